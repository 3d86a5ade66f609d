/*
 * Binds the view tree of R.layout.catalog_fragment_2, rooted at a FrameLayout, to typed fields.
 * These are plain views such as the scroll view, swipe refresh, tab layout and view pager, plus
 * five nested bindings for included sub-layouts. Both inflate overloads funnel into bind. bind
 * looks each view up by id in a fixed order, wraps each included view with that layout's own bind,
 * and only then constructs the instance. The first id not found stops the lookup and is reported
 * by its resource name.
 */
package com.elbenia.ctc.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.elbenia.ctc.app.R;
import com.google.android.material.tabs.TabLayout;

public final class CatalogFragment2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NestedScrollView catalogFragmentScrollView;

  /**
   * Built by LMainErrorBinding.bind on the included view, so its own children are already resolved
   * by the time this binding exists.
   */
  @NonNull
  public final LMainErrorBinding includeError;

  @NonNull
  public final NewTracksLayoutBinding newTracksLayout;

  @NonNull
  public final PopularProjectsLayoutBinding popularProjectsLayout;

  @NonNull
  public final ProgressBarYellowBinding progressBarYellow;

  @NonNull
  public final FrameLayout progressLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final WidgetToolbar2Binding toolbar;

  @NonNull
  public final TabLayout topProjectsTabLayout;

  @NonNull
  public final ViewPager topProjectsViewPager;

  private CatalogFragment2Binding(@NonNull FrameLayout rootView,
      @NonNull NestedScrollView catalogFragmentScrollView, @NonNull LMainErrorBinding includeError,
      @NonNull NewTracksLayoutBinding newTracksLayout,
      @NonNull PopularProjectsLayoutBinding popularProjectsLayout,
      @NonNull ProgressBarYellowBinding progressBarYellow, @NonNull FrameLayout progressLayout,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull WidgetToolbar2Binding toolbar,
      @NonNull TabLayout topProjectsTabLayout, @NonNull ViewPager topProjectsViewPager) {
    this.rootView = rootView;
    this.catalogFragmentScrollView = catalogFragmentScrollView;
    this.includeError = includeError;
    this.newTracksLayout = newTracksLayout;
    this.popularProjectsLayout = popularProjectsLayout;
    this.progressBarYellow = progressBarYellow;
    this.progressLayout = progressLayout;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.topProjectsTabLayout = topProjectsTabLayout;
    this.topProjectsViewPager = topProjectsViewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogFragment2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-derived layout parameters and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogFragment2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater compute layout parameters from it without
    // attaching. When attachToParent is true the view is added afterwards, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.catalog_fragment_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogFragment2Binding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block with id still holding the missing id. Code
    // after the block therefore runs only on failure, while the success path returns from inside
    // it.
    missingId: {
      id = R.id.catalog_fragment_scroll_view;
      NestedScrollView catalogFragmentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (catalogFragmentScrollView == null) {
        break missingId;
      }

      id = R.id.include_error;
      View includeError = ViewBindings.findChildViewById(rootView, id);
      if (includeError == null) {
        break missingId;
      }
      // If a child inside the included layout is missing, LMainErrorBinding.bind throws its own
      // exception here, before any later lookup in this method runs.
      LMainErrorBinding binding_includeError = LMainErrorBinding.bind(includeError);

      id = R.id.new_tracks_layout;
      View newTracksLayout = ViewBindings.findChildViewById(rootView, id);
      if (newTracksLayout == null) {
        break missingId;
      }
      NewTracksLayoutBinding binding_newTracksLayout = NewTracksLayoutBinding.bind(newTracksLayout);

      id = R.id.popular_projects_layout;
      View popularProjectsLayout = ViewBindings.findChildViewById(rootView, id);
      if (popularProjectsLayout == null) {
        break missingId;
      }
      PopularProjectsLayoutBinding binding_popularProjectsLayout = PopularProjectsLayoutBinding.bind(popularProjectsLayout);

      id = R.id.progress_bar_yellow;
      View progressBarYellow = ViewBindings.findChildViewById(rootView, id);
      if (progressBarYellow == null) {
        break missingId;
      }
      ProgressBarYellowBinding binding_progressBarYellow = ProgressBarYellowBinding.bind(progressBarYellow);

      id = R.id.progress_layout;
      FrameLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The view found under R.id.toolbar is wrapped as a WidgetToolbar2Binding, and callers reach
      // the toolbar's children through that binding.
      WidgetToolbar2Binding binding_toolbar = WidgetToolbar2Binding.bind(toolbar);

      id = R.id.top_projects_tab_layout;
      TabLayout topProjectsTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (topProjectsTabLayout == null) {
        break missingId;
      }

      id = R.id.top_projects_view_pager;
      ViewPager topProjectsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (topProjectsViewPager == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. The root cast throws
      // ClassCastException if the layout root is not a FrameLayout.
      return new CatalogFragment2Binding((FrameLayout) rootView, catalogFragmentScrollView,
          binding_includeError, binding_newTracksLayout, binding_popularProjectsLayout,
          binding_progressBarYellow, progressLayout, swipeRefresh, binding_toolbar,
          topProjectsTabLayout, topProjectsViewPager);
    }
    // Reached only through a break. For example, if swipe_refresh is absent while all earlier
    // views exist, id is R.id.swipe_refresh and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
