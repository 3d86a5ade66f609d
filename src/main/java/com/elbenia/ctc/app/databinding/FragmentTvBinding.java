/*
 * Holds the tab strip and the pager of the fragment_tv layout under their LinearLayout root.
 * Callers either inflate the layout with one of the inflate methods, which both end in bind, or
 * hand an already inflated root straight to bind. bind looks up each view by id beneath the root.
 * It returns a binding holding both views, or throws naming the first id it could not find.
 */
package com.elbenia.ctc.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.elbenia.ctc.app.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds R.layout.fragment_tv: the TV tabs ("Прямой эфир", "Передачи") over their pager.
 */
public final class FragmentTvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager tvPager;

  @NonNull
  public final TabLayout tvTabs;

  private FragmentTvBinding(@NonNull LinearLayout rootView, @NonNull ViewPager tvPager,
      @NonNull TabLayout tvTabs) {
    this.rootView = rootView;
    this.tvPager = tvPager;
    this.tvTabs = tvTabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added afterwards, so root is the layout's own root and
    // never the parent. Passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTvBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvPager;
      ViewPager tvPager = ViewBindings.findChildViewById(rootView, id);
      if (tvPager == null) {
        break missingId;
      }

      id = R.id.tvTabs;
      TabLayout tvTabs = ViewBindings.findChildViewById(rootView, id);
      if (tvTabs == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another root type throws
      // ClassCastException here even after both children were found.
      return new FragmentTvBinding((LinearLayout) rootView, tvPager, tvTabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
