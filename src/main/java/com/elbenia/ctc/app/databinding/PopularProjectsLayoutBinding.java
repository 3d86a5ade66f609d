/*
 * Binds the popular_projects_layout tree, whose root is a LinearLayout holding a header TextView,
 * a TabLayout and a ViewPager. inflate creates the tree and calls bind. bind fills the three typed
 * fields by id and either returns a holder with all of them set or throws, naming the first view
 * not found. Callers get the tab strip and pager as separate fields.
 */
package com.elbenia.ctc.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.elbenia.ctc.app.R;
import com.google.android.material.tabs.TabLayout;

public final class PopularProjectsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView popularProjectsHeader;

  @NonNull
  public final TabLayout popularProjectsTabLayout;

  @NonNull
  public final ViewPager popularProjectsViewPager;

  private PopularProjectsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView popularProjectsHeader,
      @NonNull TabLayout popularProjectsTabLayout, @NonNull ViewPager popularProjectsViewPager) {
    this.rootView = rootView;
    this.popularProjectsHeader = popularProjectsHeader;
    this.popularProjectsTabLayout = popularProjectsTabLayout;
    this.popularProjectsViewPager = popularProjectsViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopularProjectsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopularProjectsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout root rather than the parent; attaching, if
    // asked for, happens through addView below.
    View root = inflater.inflate(R.layout.popular_projects_layout, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, where a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopularProjectsLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Searches the header, then the tab layout, then the view pager. A null result breaks out with
    // id still set to the view just searched. For example, if the header is found but the tab
    // layout is not, the message names popular_projects_tab_layout and the pager is never looked
    // up.
    missingId: {
      id = R.id.popular_projects_header;
      TextView popularProjectsHeader = ViewBindings.findChildViewById(rootView, id);
      if (popularProjectsHeader == null) {
        break missingId;
      }

      id = R.id.popular_projects_tab_layout;
      TabLayout popularProjectsTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (popularProjectsTabLayout == null) {
        break missingId;
      }

      id = R.id.popular_projects_view_pager;
      ViewPager popularProjectsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (popularProjectsViewPager == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new PopularProjectsLayoutBinding((LinearLayout) rootView, popularProjectsHeader,
          popularProjectsTabLayout, popularProjectsViewPager);
    }
    // getResourceName turns the id left by the break into the view's resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
