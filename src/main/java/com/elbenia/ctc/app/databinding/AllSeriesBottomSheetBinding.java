/*
 * Binds the all_series_bottom_sheet layout, whose root is a BottomSheetConstraintLayout holding a
 * header text, a close image, a progress bar, a RecyclerView and a TabLayout. inflate creates the
 * tree and hands its root to bind. bind walks the five children in order and throws with the
 * resource name of the first one it cannot find. Because the root itself is one of the exposed
 * views, bottomSheet and getRoot return the same object.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbenia.ctc.app.R;
import com.elbenia.ctc.view.BottomSheetConstraintLayout;
import com.google.android.material.tabs.TabLayout;

public final class AllSeriesBottomSheetBinding implements ViewBinding {
  @NonNull
  private final BottomSheetConstraintLayout rootView;

  /**
   * This is the same instance as rootView. It comes from the cast of the root in bind, not from a
   * child lookup.
   */
  @NonNull
  public final BottomSheetConstraintLayout bottomSheet;

  @NonNull
  public final TextView headerBtm;

  @NonNull
  public final ImageView imgCloseBtm;

  @NonNull
  public final ProgressBar seasonProgressBtm;

  @NonNull
  public final RecyclerView seasonsRvBtm;

  @NonNull
  public final TabLayout seasonsTlBtm;

  private AllSeriesBottomSheetBinding(@NonNull BottomSheetConstraintLayout rootView,
      @NonNull BottomSheetConstraintLayout bottomSheet, @NonNull TextView headerBtm,
      @NonNull ImageView imgCloseBtm, @NonNull ProgressBar seasonProgressBtm,
      @NonNull RecyclerView seasonsRvBtm, @NonNull TabLayout seasonsTlBtm) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.headerBtm = headerBtm;
    this.imgCloseBtm = imgCloseBtm;
    this.seasonProgressBtm = seasonProgressBtm;
    this.seasonsRvBtm = seasonsRvBtm;
    this.seasonsTlBtm = seasonsTlBtm;
  }

  @Override
  @NonNull
  public BottomSheetConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllSeriesBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is attached to parent only after inflation, so attachToParent set to true requires a
   * non-null parent.
   */
  @NonNull
  public static AllSeriesBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.all_series_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllSeriesBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // rather than the missing-ID exception.
      BottomSheetConstraintLayout bottomSheet = (BottomSheetConstraintLayout) rootView;

      id = R.id.header_btm;
      TextView headerBtm = ViewBindings.findChildViewById(rootView, id);
      if (headerBtm == null) {
        break missingId;
      }

      id = R.id.img_close_btm;
      ImageView imgCloseBtm = ViewBindings.findChildViewById(rootView, id);
      if (imgCloseBtm == null) {
        break missingId;
      }

      id = R.id.season_progress_btm;
      ProgressBar seasonProgressBtm = ViewBindings.findChildViewById(rootView, id);
      if (seasonProgressBtm == null) {
        break missingId;
      }

      id = R.id.seasons_rv_btm;
      RecyclerView seasonsRvBtm = ViewBindings.findChildViewById(rootView, id);
      if (seasonsRvBtm == null) {
        break missingId;
      }

      id = R.id.seasons_tl_btm;
      // The TabLayout is checked last. If it is the only missing view, the message ends with
      // "id/seasons_tl_btm".
      TabLayout seasonsTlBtm = ViewBindings.findChildViewById(rootView, id);
      if (seasonsTlBtm == null) {
        break missingId;
      }

      return new AllSeriesBottomSheetBinding((BottomSheetConstraintLayout) rootView, bottomSheet,
          headerBtm, imgCloseBtm, seasonProgressBtm, seasonsRvBtm, seasonsTlBtm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
