/*
 * Binds the fragment_main_2 layout, whose ConstraintLayout root holds a bottom navigation view, a
 * constraint Barrier, two FrameLayouts, a progress bar, a circular image view and a plain view.
 * inflate builds the view tree and passes its root to bind. bind resolves the seven children by id
 * in a fixed order. It either returns a binding holding all of them or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.elbenia.ctc.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbenia.ctc.app.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentMain2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final BottomNavigationView bottomNavView;

  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final FrameLayout specProjectBack;

  @NonNull
  public final ProgressBar specProjectProgress;

  @NonNull
  public final CircleImageView specialProjectIcon;

  @NonNull
  public final View specialProjectIconShadow;

  /**
   * Reachable only from bind, which has already rejected any null child before calling here.
   */
  private FragmentMain2Binding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull BottomNavigationView bottomNavView, @NonNull FrameLayout mainContainer,
      @NonNull FrameLayout specProjectBack, @NonNull ProgressBar specProjectProgress,
      @NonNull CircleImageView specialProjectIcon, @NonNull View specialProjectIconShadow) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.bottomNavView = bottomNavView;
    this.mainContainer = mainContainer;
    this.specProjectBack = specProjectBack;
    this.specProjectProgress = specProjectProgress;
    this.specialProjectIcon = specialProjectIcon;
    this.specialProjectIconShadow = specialProjectIconShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false). The root comes back detached and without layout
   * params derived from a parent.
   */
  @NonNull
  public static FragmentMain2Binding inflate(@NonNull LayoutInflater inflater) {
    return FragmentMain2Binding.inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main_2, parent, false);
    // Attaching happens here rather than inside the inflater, after the layout params were taken
    // from parent. attachToParent true with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return FragmentMain2Binding.bind(root);
  }

  @NonNull
  public static FragmentMain2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The Barrier is a ConstraintLayout helper, yet it is resolved and required like any other
      // child, so dropping it from the layout makes bind throw.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.bottom_nav_view;
      // The result is cast to the declared type on assignment. A view of another class under this
      // id throws ClassCastException here instead of being reported as missing.
      BottomNavigationView bottomNavView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavView == null) {
        break missingId;
      }

      id = R.id.main_container;
      FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.spec_project_back;
      FrameLayout specProjectBack = ViewBindings.findChildViewById(rootView, id);
      if (specProjectBack == null) {
        break missingId;
      }

      id = R.id.spec_project_progress;
      ProgressBar specProjectProgress = ViewBindings.findChildViewById(rootView, id);
      if (specProjectProgress == null) {
        break missingId;
      }

      id = R.id.special_project_icon;
      CircleImageView specialProjectIcon = ViewBindings.findChildViewById(rootView, id);
      if (specialProjectIcon == null) {
        break missingId;
      }

      id = R.id.special_project_icon_shadow;
      View specialProjectIconShadow = ViewBindings.findChildViewById(rootView, id);
      if (specialProjectIconShadow == null) {
        break missingId;
      }

      return new FragmentMain2Binding((ConstraintLayout) rootView, barrier, bottomNavView,
          mainContainer, specProjectBack, specProjectProgress, specialProjectIcon,
          specialProjectIconShadow);
    }
    // Reached only through a break, while id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
