/*
 * Binds R.layout.exo_overlay_next_view, rooted at a ConstraintLayout, to three ImageViews, three
 * TextViews and a ConstraintLayout field. Inflation goes through inflate into bind, which searches
 * six children by id and fails on the first one absent. The nextVideoLayout field is not looked up
 * at all: it is the root itself, so it and getRoot() return the same object.
 */
package com.elbenia.ctc.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbenia.ctc.app.R;

public final class ExoOverlayNextViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView nextVideoClose;

  @NonNull
  public final TextView nextVideoHint;

  @NonNull
  public final ImageView nextVideoImg;

  /**
   * This is the same instance as rootView, so changes to its visibility or layout affect the whole
   * inflated tree.
   */
  @NonNull
  public final ConstraintLayout nextVideoLayout;

  @NonNull
  public final ImageView nextVideoPlayImg;

  @NonNull
  public final TextView nextVideoSubtitle;

  @NonNull
  public final TextView nextVideoTitle;

  private ExoOverlayNextViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView nextVideoClose, @NonNull TextView nextVideoHint,
      @NonNull ImageView nextVideoImg, @NonNull ConstraintLayout nextVideoLayout,
      @NonNull ImageView nextVideoPlayImg, @NonNull TextView nextVideoSubtitle,
      @NonNull TextView nextVideoTitle) {
    this.rootView = rootView;
    this.nextVideoClose = nextVideoClose;
    this.nextVideoHint = nextVideoHint;
    this.nextVideoImg = nextVideoImg;
    this.nextVideoLayout = nextVideoLayout;
    this.nextVideoPlayImg = nextVideoPlayImg;
    this.nextVideoSubtitle = nextVideoSubtitle;
    this.nextVideoTitle = nextVideoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoOverlayNextViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoOverlayNextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching. When attachToParent is true the root is added
    // explicitly, which needs a non-null parent.
    View root = inflater.inflate(R.layout.exo_overlay_next_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExoOverlayNextViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.next_video_close;
      ImageView nextVideoClose = ViewBindings.findChildViewById(rootView, id);
      if (nextVideoClose == null) {
        break missingId;
      }

      id = R.id.next_video_hint;
      TextView nextVideoHint = ViewBindings.findChildViewById(rootView, id);
      if (nextVideoHint == null) {
        break missingId;
      }

      id = R.id.next_video_img;
      ImageView nextVideoImg = ViewBindings.findChildViewById(rootView, id);
      if (nextVideoImg == null) {
        break missingId;
      }

      // Taken from the root instead of searched, because findChildViewById skips the view it is
      // called on and could not find the root's own id. No null check is needed.
      ConstraintLayout nextVideoLayout = (ConstraintLayout) rootView;

      id = R.id.next_video_play_img;
      ImageView nextVideoPlayImg = ViewBindings.findChildViewById(rootView, id);
      if (nextVideoPlayImg == null) {
        break missingId;
      }

      id = R.id.next_video_subtitle;
      TextView nextVideoSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (nextVideoSubtitle == null) {
        break missingId;
      }

      id = R.id.next_video_title;
      TextView nextVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (nextVideoTitle == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as nextVideoLayout. A root that is not
      // a ConstraintLayout already fails with ClassCastException at the earlier cast.
      return new ExoOverlayNextViewBinding((ConstraintLayout) rootView, nextVideoClose,
          nextVideoHint, nextVideoImg, nextVideoLayout, nextVideoPlayImg, nextVideoSubtitle,
          nextVideoTitle);
    }
    // For example, if next_video_play_img is missing, id here is R.id.next_video_play_img and the
    // three earlier views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
