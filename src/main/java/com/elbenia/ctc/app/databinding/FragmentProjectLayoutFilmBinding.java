/*
 * Gives typed, non-null access to the views of the fragment_project_layout_film layout, all of
 * them plain views with no nested bindings. inflate creates the layout unattached, adds it to the
 * parent only on request, and hands the layout's root to bind. bind searches below that root for
 * each ID in field order. It stops at the first missing ID and throws a NullPointerException
 * naming it; otherwise it builds the binding with the root cast to CoordinatorLayout.
 */
package com.elbenia.ctc.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbenia.ctc.app.R;
import com.elbenia.ctc.view.TopCropImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

/**
 * Holds the views of fragment_project_layout_film: the project page of a film, whose root is a
 * CoordinatorLayout.
 */
public final class FragmentProjectLayoutFilmBinding implements ViewBinding {
  /**
   * Always the layout's CoordinatorLayout root, returned by getRoot. bind casts to this type, so a
   * root of any other class throws a ClassCastException there.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout adBanner;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton btnWhite;

  @NonNull
  public final MaterialButton btnYellow;

  @NonNull
  public final TextView fakeProjectTitle;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView image2;

  /**
   * Typed as TopCropImageView, so the view under image_background must be of that class. Otherwise
   * bind fails with a ClassCastException at the lookup, not with the missing-view message.
   */
  @NonNull
  public final TopCropImageView imageBackground;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView projectDescription;

  @NonNull
  public final TextView projectInfo;

  @NonNull
  public final TextView projectTitle;

  @NonNull
  public final RecyclerView recommendationsRv;

  @NonNull
  public final WebView specBlockWebview;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so only bind calls it, once all sixteen lookups have found a view. It stores the
   * arguments in the same order and checks nothing.
   */
  private FragmentProjectLayoutFilmBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout adBanner,
      @NonNull AppBarLayout appBarLayout,
      @NonNull MaterialButton btnWhite,
      @NonNull MaterialButton btnYellow,
      @NonNull TextView fakeProjectTitle,
      @NonNull ImageView image,
      @NonNull ImageView image2,
      @NonNull TopCropImageView imageBackground,
      @NonNull ProgressBar progress,
      @NonNull TextView projectDescription,
      @NonNull TextView projectInfo,
      @NonNull TextView projectTitle,
      @NonNull RecyclerView recommendationsRv,
      @NonNull WebView specBlockWebview,
      @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.adBanner = adBanner;
    this.appBarLayout = appBarLayout;
    this.btnWhite = btnWhite;
    this.btnYellow = btnYellow;
    this.fakeProjectTitle = fakeProjectTitle;
    this.image = image;
    this.image2 = image2;
    this.imageBackground = imageBackground;
    this.progress = progress;
    this.projectDescription = projectDescription;
    this.projectInfo = projectInfo;
    this.projectTitle = projectTitle;
    this.recommendationsRv = recommendationsRv;
    this.specBlockWebview = specBlockWebview;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Returns the root that bind received, not any parent that root may have been added to.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProjectLayoutFilmBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's own layout params are not built, so its layout attributes take
    // effect only once the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProjectLayoutFilmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so the binding always wraps the layout's own root.
    View root = inflater.inflate(R.layout.fragment_project_layout_film, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all sixteen IDs and whose own class is
   * CoordinatorLayout. The root itself is not searched, because findChildViewById looks only at
   * the root's children and their descendants.
   */
  @NonNull
  public static FragmentProjectLayoutFilmBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the code after the block can still read the last ID
    // tried.
    int id;
    // Each lookup sets id first, so a break leaves id naming the first missing view.
    missingId: {
      id = R.id.ad_banner;
      FrameLayout adBanner = ViewBindings.findChildViewById(rootView, id);
      if (adBanner == null) {
        // The break skips the rest of the block, including its return, and goes straight to the
        // throw after it.
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btn_white;
      MaterialButton btnWhite = ViewBindings.findChildViewById(rootView, id);
      if (btnWhite == null) {
        break missingId;
      }

      id = R.id.btn_yellow;
      MaterialButton btnYellow = ViewBindings.findChildViewById(rootView, id);
      if (btnYellow == null) {
        break missingId;
      }

      id = R.id.fake_project_title;
      TextView fakeProjectTitle = ViewBindings.findChildViewById(rootView, id);
      if (fakeProjectTitle == null) {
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

      id = R.id.image_background;
      TopCropImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.project_description;
      TextView projectDescription = ViewBindings.findChildViewById(rootView, id);
      if (projectDescription == null) {
        break missingId;
      }

      id = R.id.project_info;
      TextView projectInfo = ViewBindings.findChildViewById(rootView, id);
      if (projectInfo == null) {
        break missingId;
      }

      id = R.id.project_title;
      TextView projectTitle = ViewBindings.findChildViewById(rootView, id);
      if (projectTitle == null) {
        break missingId;
      }

      id = R.id.recommendations_rv;
      RecyclerView recommendationsRv = ViewBindings.findChildViewById(rootView, id);
      if (recommendationsRv == null) {
        break missingId;
      }

      id = R.id.spec_block_webview;
      WebView specBlockWebview = ViewBindings.findChildViewById(rootView, id);
      if (specBlockWebview == null) {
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

      // Reached only when no break fired, so each argument is non-null. The root cast is the last
      // point where bind can fail.
      return new FragmentProjectLayoutFilmBinding((CoordinatorLayout) rootView, adBanner,
          appBarLayout, btnWhite, btnYellow, fakeProjectTitle, image, image2, imageBackground,
          progress, projectDescription, projectInfo, projectTitle, recommendationsRv,
          specBlockWebview, toolbar, toolbarTitle);
    }
    // For example, if project_info is missing, id still holds R.id.project_info, getResourceName
    // gives its package:id/project_info name, and the message ends in that name.
    String missingId = rootView.getResources().getResourceName(id);
    // For any missing view, callers of bind see a NullPointerException, not a resource error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
