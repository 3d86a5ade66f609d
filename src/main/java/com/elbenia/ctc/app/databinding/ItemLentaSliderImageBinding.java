/*
 * Binds item_lenta_slider_image, a ConstraintLayout holding an image, a play icon, a scrim view,
 * and title and description texts. Callers get an instance either by inflating the layout or by
 * passing an existing root to bind. bind checks the five IDs in order and throws a
 * NullPointerException naming the first one it cannot find, so every field of a returned instance
 * is non-null.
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

public final class ItemLentaSliderImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView playImg;

  /**
   * Typed only as View, so any view class placed under scrim_view satisfies the lookup.
   */
  @NonNull
  public final View scrimView;

  @NonNull
  public final TextView videoDescription;

  @NonNull
  public final TextView videoTitle;

  private ItemLentaSliderImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull ImageView playImg, @NonNull View scrimView, @NonNull TextView videoDescription,
      @NonNull TextView videoTitle) {
    this.rootView = rootView;
    this.image = image;
    this.playImg = playImg;
    this.scrimView = scrimView;
    this.videoDescription = videoDescription;
    this.videoTitle = videoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLentaSliderImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLentaSliderImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_lenta_slider_image, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLentaSliderImageBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    missingId: {
      // The image and play_img IDs also appear in other bindings here. Lookups only search under
      // this rootView, so the same ID in another layout does not collide.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.play_img;
      ImageView playImg = ViewBindings.findChildViewById(rootView, id);
      if (playImg == null) {
        break missingId;
      }

      id = R.id.scrim_view;
      View scrimView = ViewBindings.findChildViewById(rootView, id);
      if (scrimView == null) {
        break missingId;
      }

      id = R.id.video_description;
      TextView videoDescription = ViewBindings.findChildViewById(rootView, id);
      if (videoDescription == null) {
        break missingId;
      }

      id = R.id.video_title;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; the five children are passed in
      // lookup order.
      return new ItemLentaSliderImageBinding((ConstraintLayout) rootView, image, playImg, scrimView,
          videoDescription, videoTitle);
    }
    // Converts the failed numeric ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
