/*
 * Gives typed access to the new_video_element_2 layout, a CardView with two text views and two
 * images. inflate builds the tree and passes its root to bind. bind finds the four children by id
 * in order and throws a NullPointerException naming the first one absent. If all four are found,
 * it creates the instance through the private constructor.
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

public final class NewVideoElement2Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView descriptionTv;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ImageView trackImage;

  private NewVideoElement2Binding(@NonNull CardView rootView, @NonNull TextView descriptionTv,
      @NonNull ImageView playButton, @NonNull TextView titleTv, @NonNull ImageView trackImage) {
    this.rootView = rootView;
    this.descriptionTv = descriptionTv;
    this.playButton = playButton;
    this.titleTv = titleTv;
    this.trackImage = trackImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewVideoElement2Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the card's XML layout params are not applied to any container and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewVideoElement2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the card root rather than the parent. Attaching is done on the
    // next lines, which require a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.new_video_element_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewVideoElement2Binding bind(@NonNull View rootView) {
    int id;
    // id records each lookup's id before the search, so a break leaves the failing id for the
    // message below. Views after the missing one are not searched.
    missingId: {
      id = R.id.description_tv;
      TextView descriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTv == null) {
        break missingId;
      }

      // This id is camelCase while the others are snake_case. The lookup only succeeds if the
      // layout uses exactly this name.
      id = R.id.playButton;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.track_image;
      ImageView trackImage = ViewBindings.findChildViewById(rootView, id);
      if (trackImage == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException.
      return new NewVideoElement2Binding((CardView) rootView, descriptionTv, playButton, titleTv,
          trackImage);
    }
    // Example: if title_tv is missing, track_image is never searched, and the message ends in
    // id/title_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
