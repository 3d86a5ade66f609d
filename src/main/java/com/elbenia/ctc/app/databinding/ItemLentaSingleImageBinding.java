/*
 * Binds the item_lenta_single_image card layout: a nested description binding, a nested top bar
 * binding, a play icon, an AdjustableImageView and a video name text. bind looks up each child by
 * ID. For the two included layouts it wraps the found view in its own binding through that type's
 * bind, so a failure inside a nested bind surfaces from here. Any missing ID ends in a
 * NullPointerException naming that ID, and the root must be a CardView.
 */
package com.elbenia.ctc.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbenia.ctc.app.R;
import com.elbenia.ctc.view.AdjustableImageView;

public final class ItemLentaSingleImageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Nested binding for the included description layout, built by ItemLentaDescriptionBinding.bind
   * from the view found under item_lenta_description.
   */
  @NonNull
  public final ItemLentaDescriptionBinding itemLentaDescription;

  @NonNull
  public final LentaTopBarBinding lentaTopBar;

  @NonNull
  public final ImageView playImg;

  @NonNull
  public final AdjustableImageView singleImage;

  @NonNull
  public final TextView videoName;

  private ItemLentaSingleImageBinding(@NonNull CardView rootView,
      @NonNull ItemLentaDescriptionBinding itemLentaDescription,
      @NonNull LentaTopBarBinding lentaTopBar, @NonNull ImageView playImg,
      @NonNull AdjustableImageView singleImage, @NonNull TextView videoName) {
    this.rootView = rootView;
    this.itemLentaDescription = itemLentaDescription;
    this.lentaTopBar = lentaTopBar;
    this.playImg = playImg;
    this.singleImage = singleImage;
    this.videoName = videoName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLentaSingleImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLentaSingleImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_lenta_single_image, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLentaSingleImageBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.item_lenta_description;
      View itemLentaDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemLentaDescription == null) {
        break missingId;
      }
      // The included view is turned into its own binding at once, so it must be a TextView, or a
      // ClassCastException is thrown before the remaining IDs are checked.
      ItemLentaDescriptionBinding binding_itemLentaDescription = ItemLentaDescriptionBinding.bind(itemLentaDescription);

      id = R.id.lenta_top_bar;
      View lentaTopBar = ViewBindings.findChildViewById(rootView, id);
      if (lentaTopBar == null) {
        break missingId;
      }
      LentaTopBarBinding binding_lentaTopBar = LentaTopBarBinding.bind(lentaTopBar);

      // Lookups run in a fixed order, so with both play_img and video_name absent only play_img is
      // reported.
      id = R.id.play_img;
      ImageView playImg = ViewBindings.findChildViewById(rootView, id);
      if (playImg == null) {
        break missingId;
      }

      id = R.id.single_image;
      AdjustableImageView singleImage = ViewBindings.findChildViewById(rootView, id);
      if (singleImage == null) {
        break missingId;
      }

      id = R.id.video_name;
      TextView videoName = ViewBindings.findChildViewById(rootView, id);
      if (videoName == null) {
        break missingId;
      }

      // The CardView cast assumes the layout's root type.
      return new ItemLentaSingleImageBinding((CardView) rootView, binding_itemLentaDescription,
          binding_lentaTopBar, playImg, singleImage, videoName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
