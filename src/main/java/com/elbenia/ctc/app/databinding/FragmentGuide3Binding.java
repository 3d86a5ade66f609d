/*
 * Holds typed references to the views of the fragment_guide_3 layout: a ConstraintLayout root with
 * two MaterialButtons, two text views, a ViewPager, a TabLayout and a plain footer view. Either
 * inflate overload builds the view tree and hands its root to bind. bind looks up each child by id
 * and builds an instance only when all of them are found. Otherwise it throws, naming the first
 * absent id, so a returned binding never holds a null view.
 */
package com.elbenia.ctc.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.elbenia.ctc.app.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

public final class FragmentGuide3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final View footerView;

  @NonNull
  public final TextView guideDescription;

  @NonNull
  public final ViewPager guideSlidesViewPager;

  @NonNull
  public final TabLayout guideTabLayout;

  @NonNull
  public final TextView guideTitle;

  @NonNull
  public final MaterialButton nextButton;

  /**
   * Private, so every instance comes from bind, after each argument has passed its null check.
   */
  private FragmentGuide3Binding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton closeButton, @NonNull View footerView,
      @NonNull TextView guideDescription, @NonNull ViewPager guideSlidesViewPager,
      @NonNull TabLayout guideTabLayout, @NonNull TextView guideTitle,
      @NonNull MaterialButton nextButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.footerView = footerView;
    this.guideDescription = guideDescription;
    this.guideSlidesViewPager = guideSlidesViewPager;
    this.guideTabLayout = guideTabLayout;
    this.guideTitle = guideTitle;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is created detached and gets no layout params
   * from a container, so the caller must add it somewhere itself.
   */
  @NonNull
  public static FragmentGuide3Binding inflate(@NonNull LayoutInflater inflater) {
    return FragmentGuide3Binding.inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuide3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so the root's layout params match the parent's
    // type while adding is left to the explicit addView below. With attachToParent true the parent
    // must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_guide_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return FragmentGuide3Binding.bind(root);
  }

  @NonNull
  public static FragmentGuide3Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in the shared variable before searching, so a break out of this
    // labelled block leaves id naming the view that was not found. Checks run in field order, so
    // when several views are absent only the first, closeButton before footerView and so on, is
    // reported.
    missingId: {
      id = R.id.close_button;
      MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.footer_view;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.guide_description;
      TextView guideDescription = ViewBindings.findChildViewById(rootView, id);
      if (guideDescription == null) {
        break missingId;
      }

      id = R.id.guide_slides_view_pager;
      ViewPager guideSlidesViewPager = ViewBindings.findChildViewById(rootView, id);
      if (guideSlidesViewPager == null) {
        break missingId;
      }

      id = R.id.guide_tab_layout;
      TabLayout guideTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (guideTabLayout == null) {
        break missingId;
      }

      id = R.id.guide_title;
      TextView guideTitle = ViewBindings.findChildViewById(rootView, id);
      if (guideTitle == null) {
        break missingId;
      }

      id = R.id.next_button;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a ConstraintLayout.
      return new FragmentGuide3Binding((ConstraintLayout) rootView, closeButton, footerView,
          guideDescription, guideSlidesViewPager, guideTabLayout, guideTitle, nextButton);
    }
    // getResourceName turns the numeric id into its readable package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
