/*
 * Gives typed access to the single image view inside the top_projects_element layout, whose root
 * is a FrameLayout. inflate builds that tree and passes its root to bind. bind finds the image
 * child and throws if it is absent, so the image field is never null. The root is cast only after
 * the child has been found.
 */
package com.elbenia.ctc.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbenia.ctc.app.R;

public final class TopProjectsElementBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Child of the root found by the image id; it is a separate object from rootView.
   */
  @NonNull
  public final ImageView image;

  private TopProjectsElementBinding(@NonNull FrameLayout rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopProjectsElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopProjectsElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the FrameLayout root rather than the parent; when
    // attachToParent is true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.top_projects_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The labeled block has one lookup: on failure id still equals R.id.image, and its resource name
   * goes into the exception message.
   */
  @NonNull
  public static TopProjectsElementBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, even when the image child
      // exists.
      return new TopProjectsElementBinding((FrameLayout) rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
