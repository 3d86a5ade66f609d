/*
 * Gives typed access to one item of the live_screen_time_line_item_2 layout: a ConstraintLayout
 * root with image, text, progress and overlay children. inflate creates the tree and passes its
 * root to bind. bind searches the nine child ids in order and throws a NullPointerException naming
 * the first one missing. If all are found, it builds the instance through the private constructor,
 * whose fields are then fixed for the object's life.
 */
package com.elbenia.ctc.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbenia.ctc.app.R;

public final class LiveScreenTimeLineItem2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared only as View, so any view class placed under bottom_view in the layout fits. Narrower
   * fields such as cardProgress need the matching class, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final View bottomView;

  @NonNull
  public final ProgressBar cardProgress;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView liveNowTv;

  @NonNull
  public final ImageView playBtn;

  @NonNull
  public final TextView projectSubtitle;

  @NonNull
  public final TextView projectTitle;

  @NonNull
  public final View shadowView;

  @NonNull
  public final TextView startTimeTv;

  private LiveScreenTimeLineItem2Binding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomView, @NonNull ProgressBar cardProgress, @NonNull ImageView image,
      @NonNull TextView liveNowTv, @NonNull ImageView playBtn, @NonNull TextView projectSubtitle,
      @NonNull TextView projectTitle, @NonNull View shadowView, @NonNull TextView startTimeTv) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.cardProgress = cardProgress;
    this.image = image;
    this.liveNowTv = liveNowTv;
    this.playBtn = playBtn;
    this.projectSubtitle = projectSubtitle;
    this.projectTitle = projectTitle;
    this.shadowView = shadowView;
    this.startTimeTv = startTimeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveScreenTimeLineItem2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the item's XML layout params are not resolved and the view is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveScreenTimeLineItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the item root instead of the parent. When attachToParent is
    // true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.live_screen_time_line_item_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveScreenTimeLineItem2Binding bind(@NonNull View rootView) {
    int id;
    // id holds the current lookup's id before each search, so breaking out leaves the missing id
    // for the message. Lookups stop at the first absent view, so later ids are not checked.
    missingId: {
      id = R.id.bottom_view;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.card_progress;
      ProgressBar cardProgress = ViewBindings.findChildViewById(rootView, id);
      if (cardProgress == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.live_now_tv;
      TextView liveNowTv = ViewBindings.findChildViewById(rootView, id);
      if (liveNowTv == null) {
        break missingId;
      }

      id = R.id.play_btn;
      ImageView playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      // These two ids are written in camelCase, unlike the snake_case ids around them. The strings
      // must match the layout exactly, or the lookup returns null and bind throws.
      id = R.id.projectSubtitle;
      TextView projectSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (projectSubtitle == null) {
        break missingId;
      }

      id = R.id.projectTitle;
      TextView projectTitle = ViewBindings.findChildViewById(rootView, id);
      if (projectTitle == null) {
        break missingId;
      }

      id = R.id.shadow_view;
      View shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.start_time_tv;
      TextView startTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (startTimeTv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new LiveScreenTimeLineItem2Binding((ConstraintLayout) rootView, bottomView,
          cardProgress, image, liveNowTv, playBtn, projectSubtitle, projectTitle, shadowView,
          startTimeTv);
    }
    // Example: if shadow_view is absent, the seven views found before it are discarded, and the
    // message ends in id/shadow_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
