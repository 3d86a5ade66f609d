/*
 * Wraps the paywall_container_layout tree, whose root is a FrameLayout, in a holder with typed
 * fields for its close button, close frame, fragment container and progress bar. inflate builds
 * the tree and delegates to bind. bind looks up the four children in a fixed order and either
 * returns a holder holding all of them or throws, naming the first one not found. Because the
 * fields are final, a holder keeps pointing at the views found when it was built.
 */
package com.elbenia.ctc.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbenia.ctc.app.R;

public final class PaywallContainerLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final FrameLayout closeFrame;

  @NonNull
  public final FragmentContainerView paywallFragmentContainer;

  @NonNull
  public final ProgressBar progress;

  private PaywallContainerLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull Button closeButton, @NonNull FrameLayout closeFrame,
      @NonNull FragmentContainerView paywallFragmentContainer, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.closeFrame = closeFrame;
    this.paywallFragmentContainer = paywallFragmentContainer;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaywallContainerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaywallContainerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so the returned view stays the layout root. Attaching is done
    // separately below, so bind never receives the parent instead of the root.
    View root = inflater.inflate(R.layout.paywall_container_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, because addView on null throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaywallContainerLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in the order close_button, close_frame, paywall_fragment_container, progress.
    // The first null breaks out with id set to that view's id, so if only progress were missing
    // the exception would name progress.
    missingId: {
      id = R.id.close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.close_frame;
      FrameLayout closeFrame = ViewBindings.findChildViewById(rootView, id);
      if (closeFrame == null) {
        break missingId;
      }

      id = R.id.paywall_fragment_container;
      FragmentContainerView paywallFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (paywallFragmentContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new PaywallContainerLayoutBinding((FrameLayout) rootView, closeButton, closeFrame,
          paywallFragmentContainer, progress);
    }
    // getResourceName turns the id left by the break into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
