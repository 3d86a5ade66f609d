/*
 * Both inflate overloads end in bind, which looks up nine views beneath the FrameLayout root in a
 * fixed order and builds the binding only when every one is found. The progress widget is found as
 * a plain view and then wrapped by its own binding, so callers reach its inner views through
 * rootProgress. The retry button, exclamation icon and two texts are found separately from lError,
 * so each can be shown or changed on its own. Any gap ends in a NullPointerException naming the
 * first missing id.
 */
package com.elbenia.ctc.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbenia.ctc.app.R;
import com.elbenia.ctc.view.newplayer.exoplayer.ExoPlayerView;
import com.google.android.material.button.MaterialButton;

/**
 * Holds the views of fragment_video: the player, its ad container, progress, and the block that tells
 * of an error, a geo block or a paid track; the root is a FrameLayout.
 */
public final class FragmentVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adViewRoot;

  @NonNull
  public final MaterialButton btnErrorRetry;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView ivExclamation;

  @NonNull
  public final LinearLayout lError;

  @NonNull
  public final ExoPlayerView playerView;

  @NonNull
  public final WidgetProgressBinding rootProgress;

  @NonNull
  public final TextView tvErrorDescription;

  @NonNull
  public final TextView tvErrorText;

  private FragmentVideoBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adViewRoot,
      @NonNull MaterialButton btnErrorRetry,
      @NonNull ImageView closeButton,
      @NonNull ImageView ivExclamation,
      @NonNull LinearLayout lError,
      @NonNull ExoPlayerView playerView,
      @NonNull WidgetProgressBinding rootProgress,
      @NonNull TextView tvErrorDescription,
      @NonNull TextView tvErrorText) {
    this.rootView = rootView;
    this.adViewRoot = adViewRoot;
    this.btnErrorRetry = btnErrorRetry;
    this.closeButton = closeButton;
    this.ivExclamation = ivExclamation;
    this.lError = lError;
    this.playerView = playerView;
    this.rootProgress = rootProgress;
    this.tvErrorDescription = tvErrorDescription;
    this.tvErrorText = tvErrorText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so the binding always wraps the layout's own root.
    View root = inflater.inflate(R.layout.fragment_video, parent, false);
    // Adding the root by hand needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the first missing view.
    missingId: {
      id = R.id.ad_view_root;
      FrameLayout adViewRoot = ViewBindings.findChildViewById(rootView, id);
      if (adViewRoot == null) {
        break missingId;
      }

      id = R.id.btn_error_retry;
      MaterialButton btnErrorRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnErrorRetry == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.iv_exclamation;
      ImageView ivExclamation = ViewBindings.findChildViewById(rootView, id);
      if (ivExclamation == null) {
        break missingId;
      }

      id = R.id.l_error;
      LinearLayout lError = ViewBindings.findChildViewById(rootView, id);
      if (lError == null) {
        break missingId;
      }

      id = R.id.player_view;
      // The found view is assigned to an ExoPlayerView variable, so if the layout holds a
      // different class under player_view, the cast fails with ClassCastException rather than
      // taking the missing-id path.
      ExoPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.root_progress;
      View rootProgressView = ViewBindings.findChildViewById(rootView, id);
      if (rootProgressView == null) {
        break missingId;
      }
      // WidgetProgressBinding.bind runs before the remaining lookups, so a fault inside the
      // progress widget's own layout is reported ahead of a missing error text.
      WidgetProgressBinding rootProgressBinding = WidgetProgressBinding.bind(rootProgressView);

      id = R.id.tv_error_description;
      TextView tvErrorDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorDescription == null) {
        break missingId;
      }

      id = R.id.tv_error_text;
      TextView tvErrorText = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorText == null) {
        break missingId;
      }

      // The constructor takes the views in the same order as the lookups. rootView is cast to
      // FrameLayout, which must match the layout's root type.
      return new FragmentVideoBinding((FrameLayout) rootView, adViewRoot, btnErrorRetry,
          closeButton, ivExclamation, lError, playerView, rootProgressBinding,
          tvErrorDescription, tvErrorText);
    }
    // id still holds the value set just before the failed lookup. For example, when only
    // tv_error_text is absent, the message ends with the resource name of tv_error_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
