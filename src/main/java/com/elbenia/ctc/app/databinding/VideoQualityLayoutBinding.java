/*
 * Binds the video_quality_layout layout to final fields: a ConstraintLayout root with a close
 * image, a title text and a LinearLayout of quality tracks. inflate creates the layout and always
 * passes the result to bind, which searches for close_img, quality_title and quality_tracks_layout
 * in that order. The first one that cannot be found ends the search and produces a
 * NullPointerException with its resource name, so a returned binding holds all three views.
 */
package com.elbenia.ctc.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbenia.ctc.app.R;

public final class VideoQualityLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeImg;

  @NonNull
  public final TextView qualityTitle;

  @NonNull
  public final LinearLayout qualityTracksLayout;

  private VideoQualityLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeImg, @NonNull TextView qualityTitle,
      @NonNull LinearLayout qualityTracksLayout) {
    this.rootView = rootView;
    this.closeImg = closeImg;
    this.qualityTitle = qualityTitle;
    this.qualityTracksLayout = qualityTracksLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoQualityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoQualityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout root itself rather than parent, and
    // that root is what bind needs as its argument.
    View root = inflater.inflate(R.layout.video_quality_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoQualityLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, on a break, it names the view that was not
    // found; if close_img and quality_title resolve but quality_tracks_layout does not, the
    // message uses R.id.quality_tracks_layout.
    missingId: {
      id = R.id.close_img;
      ImageView closeImg = ViewBindings.findChildViewById(rootView, id);
      if (closeImg == null) {
        break missingId;
      }

      id = R.id.quality_title;
      TextView qualityTitle = ViewBindings.findChildViewById(rootView, id);
      if (qualityTitle == null) {
        break missingId;
      }

      id = R.id.quality_tracks_layout;
      LinearLayout qualityTracksLayout = ViewBindings.findChildViewById(rootView, id);
      if (qualityTracksLayout == null) {
        break missingId;
      }

      return new VideoQualityLayoutBinding((ConstraintLayout) rootView, closeImg, qualityTitle,
          qualityTracksLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
