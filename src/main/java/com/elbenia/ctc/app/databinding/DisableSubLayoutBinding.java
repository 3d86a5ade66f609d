/*
 * Binds R.layout.disable_sub_layout, rooted at a ConstraintLayout, to a close MaterialButton and
 * two TextViews for title and description. Inflating goes through inflate, which always ends in
 * bind. bind resolves the three children in a fixed order and aborts on the first one missing,
 * reporting its resource name.
 */
package com.elbenia.ctc.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbenia.ctc.app.R;
import com.google.android.material.button.MaterialButton;

public final class DisableSubLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton disableSubCloseButton;

  @NonNull
  public final TextView disableSubDescriptionTv;

  @NonNull
  public final TextView disableSubTitleTv;

  private DisableSubLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton disableSubCloseButton, @NonNull TextView disableSubDescriptionTv,
      @NonNull TextView disableSubTitleTv) {
    this.rootView = rootView;
    this.disableSubCloseButton = disableSubCloseButton;
    this.disableSubDescriptionTv = disableSubDescriptionTv;
    this.disableSubTitleTv = disableSubTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DisableSubLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given: the root gets default layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisableSubLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true the root is added with addView,
    // which throws if parent is null.
    View root = inflater.inflate(R.layout.disable_sub_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisableSubLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Lookup order is close button, description, then title. For example, with description and
    // title both missing, the exception names disable_sub_description_tv.
    missingId: {
      id = R.id.disable_sub_close_button;
      MaterialButton disableSubCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (disableSubCloseButton == null) {
        break missingId;
      }

      id = R.id.disable_sub_description_tv;
      TextView disableSubDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (disableSubDescriptionTv == null) {
        break missingId;
      }

      id = R.id.disable_sub_title_tv;
      TextView disableSubTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (disableSubTitleTv == null) {
        break missingId;
      }

      // The ConstraintLayout cast throws ClassCastException if the layout root is another type.
      return new DisableSubLayoutBinding((ConstraintLayout) rootView, disableSubCloseButton,
          disableSubDescriptionTv, disableSubTitleTv);
    }
    // Reached only through a break, so id is always the id whose lookup just returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
