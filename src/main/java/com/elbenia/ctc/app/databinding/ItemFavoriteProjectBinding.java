/*
 * Wraps the item_favorite_project layout, whose root is itself a CircleImageView, in a binding;
 * inflate builds the view and hands it to bind, which only checks the root and casts it.
 */
package com.elbenia.ctc.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elbenia.ctc.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemFavoriteProjectBinding implements ViewBinding {
  @NonNull
  private final CircleImageView rootView;

  @NonNull
  public final CircleImageView projectIcon;

  private ItemFavoriteProjectBinding(@NonNull CircleImageView rootView,
      @NonNull CircleImageView projectIcon) {
    this.rootView = rootView;
    this.projectIcon = projectIcon;
  }

  @Override
  @NonNull
  public CircleImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavoriteProjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavoriteProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_favorite_project, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavoriteProjectBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException naming rootView instead of a failure later
    // in the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is the icon, so projectIcon and rootView reference the same object; a root of
    // any other type throws ClassCastException here.
    CircleImageView projectIcon = (CircleImageView) rootView;

    return new ItemFavoriteProjectBinding((CircleImageView) rootView, projectIcon);
  }
}
