/*
 * Binds the progress_bar_yellow layout, which is a lone ProgressBar. The progress field and
 * getRoot() point to the same view, so bind does no lookup and only checks for null and casts.
 */
package com.elbenia.ctc.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elbenia.ctc.app.R;

public final class ProgressBarYellowBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  @NonNull
  public final ProgressBar progress;

  private ProgressBarYellowBinding(@NonNull ProgressBar rootView, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBarYellowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressBarYellowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the ProgressBar itself is returned. Attaching via addView
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.progress_bar_yellow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressBarYellowBinding bind(@NonNull View rootView) {
    // A null root would pass the cast and leave both fields null, so it is rejected here with the
    // name rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not a ProgressBar.
    ProgressBar progress = (ProgressBar) rootView;

    return new ProgressBarYellowBinding((ProgressBar) rootView, progress);
  }
}
