/*
 * Holds direct references to the eight named views of the season_track_item layout, whose root is
 * a ConstraintLayout. inflate creates the tree from that layout and passes its root to bind. bind
 * looks up each child id in a fixed order and throws at the first one that is absent, so a
 * returned instance never holds a null view. The fields are final and are set once by the private
 * constructor.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbenia.ctc.app.R;

public final class SeasonTrackItemBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; it is not found by id but is the view handed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgCircle;

  @NonNull
  public final ImageView playImg;

  @NonNull
  public final CardView trackCardView;

  @NonNull
  public final TextView trackDate;

  @NonNull
  public final TextView trackDescription;

  @NonNull
  public final ImageView trackImg;

  @NonNull
  public final ProgressBar trackProgress;

  /**
   * Typed as AppCompatTextView; the lookup in bind returns whatever view carries track_title, so a
   * view of another type makes that assignment throw ClassCastException.
   */
  @NonNull
  public final AppCompatTextView trackTitle;

  /**
   * Only bind calls this, after confirming every child view is present.
   */
  private SeasonTrackItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgCircle,
      @NonNull ImageView playImg, @NonNull CardView trackCardView, @NonNull TextView trackDate,
      @NonNull TextView trackDescription, @NonNull ImageView trackImg,
      @NonNull ProgressBar trackProgress, @NonNull AppCompatTextView trackTitle) {
    this.rootView = rootView;
    this.imgCircle = imgCircle;
    this.playImg = playImg;
    this.trackCardView = trackCardView;
    this.trackDate = trackDate;
    this.trackDescription = trackDescription;
    this.trackImg = trackImg;
    this.trackProgress = trackProgress;
    this.trackTitle = trackTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching; the returned root has no
   * container layout params yet.
   */
  @NonNull
  public static SeasonTrackItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeasonTrackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the item root, which bind needs,
    // and attaches it separately only when asked; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.season_track_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is reassigned before each lookup so that, after a break, it holds the first missing id. If
   * img_circle and play_img exist but track_card_view does not, the exception names
   * track_card_view and the remaining five ids are never searched.
   */
  @NonNull
  public static SeasonTrackItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.img_circle;
      ImageView imgCircle = ViewBindings.findChildViewById(rootView, id);
      if (imgCircle == null) {
        break missingId;
      }

      id = R.id.play_img;
      ImageView playImg = ViewBindings.findChildViewById(rootView, id);
      if (playImg == null) {
        break missingId;
      }

      id = R.id.track_card_view;
      CardView trackCardView = ViewBindings.findChildViewById(rootView, id);
      if (trackCardView == null) {
        break missingId;
      }

      id = R.id.track_date;
      TextView trackDate = ViewBindings.findChildViewById(rootView, id);
      if (trackDate == null) {
        break missingId;
      }

      id = R.id.track_description;
      TextView trackDescription = ViewBindings.findChildViewById(rootView, id);
      if (trackDescription == null) {
        break missingId;
      }

      id = R.id.track_img;
      ImageView trackImg = ViewBindings.findChildViewById(rootView, id);
      if (trackImg == null) {
        break missingId;
      }

      id = R.id.track_progress;
      ProgressBar trackProgress = ViewBindings.findChildViewById(rootView, id);
      if (trackProgress == null) {
        break missingId;
      }

      id = R.id.track_title;
      AppCompatTextView trackTitle = ViewBindings.findChildViewById(rootView, id);
      if (trackTitle == null) {
        break missingId;
      }

      // The root cast happens only after all eight children are found, so a wrong root type
      // surfaces as ClassCastException rather than a missing-id error.
      return new SeasonTrackItemBinding((ConstraintLayout) rootView, imgCircle, playImg,
          trackCardView, trackDate, trackDescription, trackImg, trackProgress, trackTitle);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
