/*
 * Binds the fragment_project_appbar layout, whose AppBarLayout root contains a collapsing toolbar
 * layout, two image views, a toolbar and a title text view. The root itself also fills the
 * appBarLayout field, so bind looks up only the other four views by id. It returns the binding
 * when all four are present and otherwise throws with the resource name of the first absent id.
 */
package com.elbenia.ctc.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbenia.ctc.app.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class FragmentProjectAppbarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  /**
   * Refers to the same object as rootView; bind fills both from the one root view.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private FragmentProjectAppbarBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull ImageView image, @NonNull ImageView image2, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.image = image;
    this.image2 = image2;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProjectAppbarBinding inflate(@NonNull LayoutInflater inflater) {
    return FragmentProjectAppbarBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProjectAppbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params. The explicit addView
    // attaches when requested, and needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.fragment_project_appbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return FragmentProjectAppbarBinding.bind(root);
  }

  @NonNull
  public static FragmentProjectAppbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Obtained by casting the root, not by lookup, so it can never take the missing-id exit. A
      // root of another type throws ClassCastException here, before any id is assigned.
      AppBarLayout appBarLayout = (AppBarLayout) rootView;

      // id tracks the lookup in progress so the exception below can report it. collapsingToolbar
      // is checked first, so it is the one named when several views are absent.
      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new FragmentProjectAppbarBinding((AppBarLayout) rootView, appBarLayout,
          collapsingToolbar, image, image2, toolbar, toolbarTitle);
    }
    // Only reached through a break, with id holding the last id assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
