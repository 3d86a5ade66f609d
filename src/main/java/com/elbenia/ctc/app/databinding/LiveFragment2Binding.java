/*
 * Binds the live_fragment_2 layout to typed fields, and builds three nested bindings for included
 * sub-layouts: error, popular projects and progress. The FrameLayout-rooted tree that inflate
 * produces is passed to bind. bind walks a fixed order of ids among the root's descendants and
 * passes each included root to its own binding's bind. The first absent view aborts with a
 * NullPointerException naming its resource. Only bind reaches the private constructor, so every
 * field of a created instance refers to a view that was found.
 */
package com.elbenia.ctc.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbenia.ctc.app.R;
import com.google.android.material.button.MaterialButton;

public final class LiveFragment2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adBanner;

  @NonNull
  public final TextView descriptionTv;

  /**
   * Holds the binding for the view found under include_error rather than that view itself, so the
   * included layout's children are reached through this object.
   */
  @NonNull
  public final LMainErrorBinding includeError;

  @NonNull
  public final NestedScrollView lifeFragmentScrollView;

  @NonNull
  public final TextView liveSubtitleTv;

  @NonNull
  public final TextView liveTitleTv;

  @NonNull
  public final ImageView playBtn;

  /**
   * Like includeError, this is a nested binding built from the view found under
   * popular_projects_layout, not a plain view.
   */
  @NonNull
  public final PopularProjectsLayoutBinding popularProjectsLayout;

  /**
   * Nested binding for the view under the progress id, built the same way as the other two
   * includes.
   */
  @NonNull
  public final ProgressBarYellowBinding progress;

  @NonNull
  public final RecyclerView rvLiveSchedule;

  @NonNull
  public final ImageView valvoroPlayerImg;

  @NonNull
  public final MaterialButton watchFromStartButton;

  private LiveFragment2Binding(@NonNull FrameLayout rootView, @NonNull FrameLayout adBanner,
      @NonNull TextView descriptionTv, @NonNull LMainErrorBinding includeError,
      @NonNull NestedScrollView lifeFragmentScrollView, @NonNull TextView liveSubtitleTv,
      @NonNull TextView liveTitleTv, @NonNull ImageView playBtn,
      @NonNull PopularProjectsLayoutBinding popularProjectsLayout,
      @NonNull ProgressBarYellowBinding progress, @NonNull RecyclerView rvLiveSchedule,
      @NonNull ImageView valvoroPlayerImg, @NonNull MaterialButton watchFromStartButton) {
    this.rootView = rootView;
    this.adBanner = adBanner;
    this.descriptionTv = descriptionTv;
    this.includeError = includeError;
    this.lifeFragmentScrollView = lifeFragmentScrollView;
    this.liveSubtitleTv = liveSubtitleTv;
    this.liveTitleTv = liveTitleTv;
    this.playBtn = playBtn;
    this.popularProjectsLayout = popularProjectsLayout;
    this.progress = progress;
    this.rvLiveSchedule = rvLiveSchedule;
    this.valvoroPlayerImg = valvoroPlayerImg;
    this.watchFromStartButton = watchFromStartButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveFragment2Binding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree with no parent, suitable for passing to a later setContentView or
    // for a fragment to return.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveFragment2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps LayoutInflater from returning the parent instead of the new root. When
    // attachToParent is true, the root is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.live_fragment_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveFragment2Binding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so a break leaves the failing id behind for
    // the message below. The order of the steps decides which missing view is reported when
    // several are absent.
    missingId: {
      id = R.id.ad_banner;
      FrameLayout adBanner = ViewBindings.findChildViewById(rootView, id);
      if (adBanner == null) {
        break missingId;
      }

      id = R.id.description_tv;
      TextView descriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTv == null) {
        break missingId;
      }

      id = R.id.include_error;
      // Found as a plain View because only the included root is needed here; typed access to its
      // children comes from the nested bind call that follows.
      View includeError = ViewBindings.findChildViewById(rootView, id);
      if (includeError == null) {
        break missingId;
      }
      // Runs before the later lookups. If this nested bind throws, the ids after it are never
      // checked, and the exception comes from the nested binding rather than from the message at
      // the end of this method.
      LMainErrorBinding binding_includeError = LMainErrorBinding.bind(includeError);

      id = R.id.life_fragment_scroll_view;
      NestedScrollView lifeFragmentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (lifeFragmentScrollView == null) {
        break missingId;
      }

      id = R.id.live_subtitle_tv;
      TextView liveSubtitleTv = ViewBindings.findChildViewById(rootView, id);
      if (liveSubtitleTv == null) {
        break missingId;
      }

      id = R.id.live_title_tv;
      TextView liveTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (liveTitleTv == null) {
        break missingId;
      }

      id = R.id.play_btn;
      ImageView playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.popular_projects_layout;
      View popularProjectsLayout = ViewBindings.findChildViewById(rootView, id);
      if (popularProjectsLayout == null) {
        break missingId;
      }
      // Same two-step pattern as the error include: find the included root by id, then wrap it
      // before continuing.
      PopularProjectsLayoutBinding binding_popularProjectsLayout = PopularProjectsLayoutBinding.bind(popularProjectsLayout);

      id = R.id.progress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      ProgressBarYellowBinding binding_progress = ProgressBarYellowBinding.bind(progress);

      id = R.id.rv_live_schedule;
      RecyclerView rvLiveSchedule = ViewBindings.findChildViewById(rootView, id);
      if (rvLiveSchedule == null) {
        break missingId;
      }

      id = R.id.valvoroPlayerImg;
      ImageView valvoroPlayerImg = ViewBindings.findChildViewById(rootView, id);
      if (valvoroPlayerImg == null) {
        break missingId;
      }

      id = R.id.watch_from_start_button;
      MaterialButton watchFromStartButton = ViewBindings.findChildViewById(rootView, id);
      if (watchFromStartButton == null) {
        break missingId;
      }

      // Casting the root requires it to be a FrameLayout. Any other root type ends in
      // ClassCastException, even after every child was found.
      return new LiveFragment2Binding((FrameLayout) rootView, adBanner, descriptionTv,
          binding_includeError, lifeFragmentScrollView, liveSubtitleTv, liveTitleTv, playBtn,
          binding_popularProjectsLayout, binding_progress, rvLiveSchedule, valvoroPlayerImg,
          watchFromStartButton);
    }
    // Example: if play_btn is absent, the views already found are dropped, the three later ids and
    // the last two includes are skipped, and the message names a resource ending in id/play_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
