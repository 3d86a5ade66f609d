/*
 * Connects the item_continue_watch layout to typed fields, so callers reach its card, play icon,
 * progress bar, delete icon, image and two text views without repeated lookups. A caller either
 * uses one of the two inflate methods, which both end in bind, or hands an existing view tree to
 * bind directly. bind resolves every child by ID and throws a NullPointerException naming the
 * first missing ID, so a returned instance has all seven fields set.
 */
package com.elbenia.ctc.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbenia.ctc.app.R;

public final class ItemContinueWatchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView continueWatchCardView;

  @NonNull
  public final ImageView continueWatchPlayImg;

  @NonNull
  public final ProgressBar continueWatchProgress;

  @NonNull
  public final ImageView continueWatchProjectDelete;

  @NonNull
  public final ImageView continueWatchProjectImg;

  @NonNull
  public final TextView continueWatchSubtitle;

  @NonNull
  public final TextView continueWatchTitle;

  private ItemContinueWatchBinding(@NonNull LinearLayout rootView,
      @NonNull CardView continueWatchCardView, @NonNull ImageView continueWatchPlayImg,
      @NonNull ProgressBar continueWatchProgress, @NonNull ImageView continueWatchProjectDelete,
      @NonNull ImageView continueWatchProjectImg, @NonNull TextView continueWatchSubtitle,
      @NonNull TextView continueWatchTitle) {
    this.rootView = rootView;
    this.continueWatchCardView = continueWatchCardView;
    this.continueWatchPlayImg = continueWatchPlayImg;
    this.continueWatchProgress = continueWatchProgress;
    this.continueWatchProjectDelete = continueWatchProjectDelete;
    this.continueWatchProjectImg = continueWatchProjectImg;
    this.continueWatchSubtitle = continueWatchSubtitle;
    this.continueWatchTitle = continueWatchTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContinueWatchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContinueWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can still build layout params
    // for the root from it, while attaching, if asked for, is done by the next step instead.
    View root = inflater.inflate(R.layout.item_continue_watch, parent, false);
    // With attachToParent true the parent must be non-null, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContinueWatchBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    // Each lookup stores its ID in id before searching, and a null result breaks out of this
    // block. The lookups run in field order, so only the first absent view is reported: if both
    // the progress bar and the title are missing, the message names the progress bar's ID.
    missingId: {
      id = R.id.continue_watch_card_view;
      CardView continueWatchCardView = ViewBindings.findChildViewById(rootView, id);
      if (continueWatchCardView == null) {
        break missingId;
      }

      id = R.id.continue_watch_play_img;
      ImageView continueWatchPlayImg = ViewBindings.findChildViewById(rootView, id);
      if (continueWatchPlayImg == null) {
        break missingId;
      }

      id = R.id.continue_watch_progress;
      ProgressBar continueWatchProgress = ViewBindings.findChildViewById(rootView, id);
      if (continueWatchProgress == null) {
        break missingId;
      }

      id = R.id.continue_watch_project_delete;
      ImageView continueWatchProjectDelete = ViewBindings.findChildViewById(rootView, id);
      if (continueWatchProjectDelete == null) {
        break missingId;
      }

      id = R.id.continue_watch_project_img;
      ImageView continueWatchProjectImg = ViewBindings.findChildViewById(rootView, id);
      if (continueWatchProjectImg == null) {
        break missingId;
      }

      id = R.id.continue_watch_subtitle;
      TextView continueWatchSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (continueWatchSubtitle == null) {
        break missingId;
      }

      id = R.id.continue_watch_title;
      TextView continueWatchTitle = ViewBindings.findChildViewById(rootView, id);
      if (continueWatchTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast requires the layout's root to be a
      // LinearLayout.
      return new ItemContinueWatchBinding((LinearLayout) rootView, continueWatchCardView,
          continueWatchPlayImg, continueWatchProgress, continueWatchProjectDelete,
          continueWatchProjectImg, continueWatchSubtitle, continueWatchTitle);
    }
    // getResourceName turns the numeric ID into its resource name, so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
