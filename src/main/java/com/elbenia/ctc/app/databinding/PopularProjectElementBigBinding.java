/*
 * Wraps the popular_project_element_big layout, whose whole tree is a single ImageView. The image
 * field and getRoot() therefore return the same object, and bind needs no child lookup.
 */
package com.elbenia.ctc.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elbenia.ctc.app.R;

public final class PopularProjectElementBigBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView image;

  private PopularProjectElementBigBinding(@NonNull ImageView rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopularProjectElementBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopularProjectElementBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view, so root is the ImageView itself. When attaching is
    // requested it goes through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.popular_project_element_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopularProjectElementBigBinding bind(@NonNull View rootView) {
    // A cast accepts null, so without this check a holder with null fields would be built. A null
    // root is rejected here by name instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not an ImageView.
    ImageView image = (ImageView) rootView;

    return new PopularProjectElementBigBinding((ImageView) rootView, image);
  }
}
