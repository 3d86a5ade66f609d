/*
 * Binds the quality_track_layout tree, whose root is a ConstraintLayout, to typed fields for a
 * label TextView and an AppCompatCheckedTextView. inflate creates the tree and calls bind. bind
 * looks up both children and returns a holder only when both are found; otherwise it throws,
 * naming the first one missing.
 */
package com.elbenia.ctc.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbenia.ctc.app.R;

public final class QualityTrackLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView qualityLabel;

  @NonNull
  public final AppCompatCheckedTextView qualityTv;

  private QualityTrackLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView qualityLabel, @NonNull AppCompatCheckedTextView qualityTv) {
    this.rootView = rootView;
    this.qualityLabel = qualityLabel;
    this.qualityTv = qualityTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QualityTrackLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QualityTrackLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root. When attachToParent is true,
    // addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.quality_track_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QualityTrackLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Looks up quality_label first, then quality_tv. If the label exists but quality_tv does not,
    // the break leaves id set to quality_tv and the message names that view.
    missingId: {
      id = R.id.quality_label;
      TextView qualityLabel = ViewBindings.findChildViewById(rootView, id);
      if (qualityLabel == null) {
        break missingId;
      }

      id = R.id.quality_tv;
      AppCompatCheckedTextView qualityTv = ViewBindings.findChildViewById(rootView, id);
      if (qualityTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new QualityTrackLayoutBinding((ConstraintLayout) rootView, qualityLabel, qualityTv);
    }
    // getResourceName turns the id left by the break into a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
