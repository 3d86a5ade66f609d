/*
 * Holds typed references to the two frame containers of the activity_main_2 layout, which sit
 * under a FrameLayout root. Callers either call inflate, which builds the layout and hands its
 * root to bind, or call bind on a view tree they already have. bind looks up each required child
 * by ID and builds the object only when all of them are found.
 */
package com.elbenia.ctc.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbenia.ctc.app.R;

public final class ActivityMain2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout mainFragmentContainer;

  @NonNull
  public final FrameLayout splashFrame;

  private ActivityMain2Binding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout mainFragmentContainer, @NonNull FrameLayout splashFrame) {
    this.rootView = rootView;
    this.mainFragmentContainer = mainFragmentContainer;
    this.splashFrame = splashFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always given false, and the root is added to parent afterwards, so bind
   * receives the layout's own root rather than parent. Passing true for attachToParent needs a
   * non-null parent.
   */
  @NonNull
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMain2Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends any failed lookup to one shared error path, while id still holds the
    // ID being looked up, so the message names the first missing view.
    missingId: {
      id = R.id.main_fragment_container;
      FrameLayout mainFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainFragmentContainer == null) {
        break missingId;
      }

      id = R.id.splash_frame;
      FrameLayout splashFrame = ViewBindings.findChildViewById(rootView, id);
      if (splashFrame == null) {
        break missingId;
      }

      return new ActivityMain2Binding((FrameLayout) rootView, mainFragmentContainer, splashFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
