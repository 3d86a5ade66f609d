/*
 * Wraps the simple_frame layout, whose root is itself the only view exposed: getRoot and frame
 * return the same FrameLayout. No child lookups happen, so bind fails only on a null root or a
 * root that is not a FrameLayout.
 */
package com.elbenia.ctc.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elbenia.ctc.app.R;

public final class SimpleFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frame;

  private SimpleFrameBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frame) {
    this.rootView = rootView;
    this.frame = frame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the FrameLayout root, not the parent, is passed to bind;
    // attaching then happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.simple_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleFrameBinding bind(@NonNull View rootView) {
    // Needed because casting null does not throw, so without this check a null root would be
    // stored silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // frame is the root view itself, not a descendant; a root of any other type throws
    // ClassCastException here.
    FrameLayout frame = (FrameLayout) rootView;

    return new SimpleFrameBinding((FrameLayout) rootView, frame);
  }
}
