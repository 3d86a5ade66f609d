/*
 * Holds the day tab strip and the day pager of fragment_tv_program_week under a LinearLayout root.
 * The inflate overloads both end in bind, which searches beneath the root for the tabs first and
 * the pager second. It returns a binding only when both exist. A missing view ends in a
 * NullPointerException whose message carries that id's resource name.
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
 * Binds R.layout.fragment_tv_program_week: the day tabs over the pager of the days.
 */
public final class FragmentTvProgramWeekBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tlTvProgram;

  @NonNull
  public final ViewPager vpTvProgram;

  private FragmentTvProgramWeekBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tlTvProgram, @NonNull ViewPager vpTvProgram) {
    this.rootView = rootView;
    this.tlTvProgram = tlTvProgram;
    this.vpTvProgram = vpTvProgram;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTvProgramWeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTvProgramWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; a true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_tv_program_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTvProgramWeekBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tl_tv_program;
      TabLayout tlTvProgram = ViewBindings.findChildViewById(rootView, id);
      if (tlTvProgram == null) {
        break missingId;
      }

      id = R.id.vp_tv_program;
      ViewPager vpTvProgram = ViewBindings.findChildViewById(rootView, id);
      if (vpTvProgram == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a layout whose root is another view type
      // throws ClassCastException here even after both children were found.
      return new FragmentTvProgramWeekBinding((LinearLayout) rootView, tlTvProgram, vpTvProgram);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
