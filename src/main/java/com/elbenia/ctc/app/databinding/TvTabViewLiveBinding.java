/*
 * Wraps the tv_tab_view_live layout, whose root is itself an AppCompatTextView, so there are no
 * child lookups and both rootView and tab point to that one view. inflate builds the view and
 * delegates to bind, which only checks for null and casts.
 */
package com.elbenia.ctc.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.elbenia.ctc.app.R;

public final class TvTabViewLiveBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tab;

  private TvTabViewLiveBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tab) {
    this.rootView = rootView;
    this.tab = tab;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TvTabViewLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvTabViewLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tv_tab_view_live, parent, false);
    // When attachToParent is true, parent must be non-null; the inflater itself never attaches,
    // because false is passed above.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvTabViewLiveBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast throws ClassCastException when the given view is not an AppCompatTextView.
    AppCompatTextView tab = (AppCompatTextView) rootView;

    return new TvTabViewLiveBinding((AppCompatTextView) rootView, tab);
  }
}
