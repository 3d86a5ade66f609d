/*
 * Binds the views of the tv_programs_program_item_2 layout to typed final fields: a CardView root
 * holding the cover image, title texts, start time, live marker and progress bar. Callers either
 * inflate the layout through one of the two inflate overloads, which both end in bind, or pass an
 * already inflated root to bind directly. bind looks up each child by id in a fixed order and
 * stops at the first one it cannot find, so a returned binding has every field non-null. The root
 * itself fills both rootView and tvContainer.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbenia.ctc.app.R;

public final class TvProgramsProgramItem2Binding implements ViewBinding {
  /**
   * This is the same object as tvContainer; both hold the root view passed to bind.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView coverImg;

  @NonNull
  public final TextView description;

  @NonNull
  public final CardView imgCardView;

  @NonNull
  public final ImageView playBtn;

  @NonNull
  public final TextView projectTitle;

  @NonNull
  public final TextView seasonTrackInfo;

  @NonNull
  public final TextView startTimeTv;

  @NonNull
  public final CardView tvContainer;

  @NonNull
  public final TextView tvProgramLiveNow;

  @NonNull
  public final ProgressBar tvProgramProgress;

  private TvProgramsProgramItem2Binding(@NonNull CardView rootView, @NonNull ImageView coverImg,
      @NonNull TextView description, @NonNull CardView imgCardView, @NonNull ImageView playBtn,
      @NonNull TextView projectTitle, @NonNull TextView seasonTrackInfo,
      @NonNull TextView startTimeTv, @NonNull CardView tvContainer,
      @NonNull TextView tvProgramLiveNow, @NonNull ProgressBar tvProgramProgress) {
    this.rootView = rootView;
    this.coverImg = coverImg;
    this.description = description;
    this.imgCardView = imgCardView;
    this.playBtn = playBtn;
    this.projectTitle = projectTitle;
    this.seasonTrackInfo = seasonTrackInfo;
    this.startTimeTv = startTimeTv;
    this.tvContainer = tvContainer;
    this.tvProgramLiveNow = tvProgramLiveNow;
    this.tvProgramProgress = tvProgramProgress;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TvProgramsProgramItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvProgramsProgramItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot while still supplying parent lets the inflater build layout
    // params from parent without adding the view, so the view is added only when the flag below
    // asks for it.
    View root = inflater.inflate(R.layout.tv_programs_program_item_2, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvProgramsProgramItem2Binding bind(@NonNull View rootView) {
    int id;
    // Each break leaves the block with id still holding the lookup that failed, which the code
    // after the block turns into the error message; for example, if cover_img is found but
    // description is not, id is R.id.description.
    missingId: {
      id = R.id.cover_img;
      ImageView coverImg = ViewBindings.findChildViewById(rootView, id);
      if (coverImg == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.img_card_view;
      CardView imgCardView = ViewBindings.findChildViewById(rootView, id);
      if (imgCardView == null) {
        break missingId;
      }

      id = R.id.play_btn;
      ImageView playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.project_title;
      TextView projectTitle = ViewBindings.findChildViewById(rootView, id);
      if (projectTitle == null) {
        break missingId;
      }

      id = R.id.season_track_info;
      TextView seasonTrackInfo = ViewBindings.findChildViewById(rootView, id);
      if (seasonTrackInfo == null) {
        break missingId;
      }

      id = R.id.start_time_tv;
      TextView startTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (startTimeTv == null) {
        break missingId;
      }

      // The root is cast here, between lookups, so a root that is not a CardView fails with
      // ClassCastException before tv_program_live_now and tv_program_progress are checked.
      CardView tvContainer = (CardView) rootView;

      id = R.id.tv_program_live_now;
      TextView tvProgramLiveNow = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramLiveNow == null) {
        break missingId;
      }

      id = R.id.tv_program_progress;
      ProgressBar tvProgramProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramProgress == null) {
        break missingId;
      }

      return new TvProgramsProgramItem2Binding((CardView) rootView, coverImg, description,
          imgCardView, playBtn, projectTitle, seasonTrackInfo, startTimeTv, tvContainer,
          tvProgramLiveNow, tvProgramProgress);
    }
    // getResourceName turns the failing numeric id into its full resource name, so the exception
    // names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
