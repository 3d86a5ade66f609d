/*
 * Binds the popular_projects_tab_layout layout, whose entire tree is a RecyclerView. The
 * recyclerView field and getRoot() are the same object, so bind needs no child lookup and only
 * rejects null and casts the root.
 */
package com.elbenia.ctc.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.elbenia.ctc.app.R;

public final class PopularProjectsTabLayoutBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private PopularProjectsTabLayoutBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopularProjectsTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopularProjectsTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false, so root is the RecyclerView itself. If attachToParent is true, the
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.popular_projects_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopularProjectsTabLayoutBinding bind(@NonNull View rootView) {
    // Casting null would succeed and build a holder with null fields, so a null root is rejected
    // here with the name rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not a RecyclerView.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new PopularProjectsTabLayoutBinding((RecyclerView) rootView, recyclerView);
  }
}
