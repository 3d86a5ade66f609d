/*
 * Wraps the onboarding_slide layout in a holder with typed, final references to its views. inflate
 * builds the view tree and passes its root to bind. bind looks up each required child by id and
 * returns a complete holder, or throws if any child is absent, so a partly filled holder is never
 * returned. The root must be a ConstraintLayout, and slideContainer is that same root object, not
 * a separate child.
 */
package com.elbenia.ctc.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbenia.ctc.app.R;
import com.elbenia.ctc.view.guide.RippleLayout;

public final class OnboardingSlideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout cardContainerFrame;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView rippleImage;

  @NonNull
  public final RippleLayout rippleLayout;

  /**
   * Holds the same object as rootView, because bind assigns the cast root here instead of looking
   * up a child, so this field and getRoot() are interchangeable.
   */
  @NonNull
  public final ConstraintLayout slideContainer;

  @NonNull
  public final ImageView slideImage;

  private OnboardingSlideBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout cardContainerFrame, @NonNull CardView cardView,
      @NonNull ImageView rippleImage, @NonNull RippleLayout rippleLayout,
      @NonNull ConstraintLayout slideContainer, @NonNull ImageView slideImage) {
    this.rootView = rootView;
    this.cardContainerFrame = cardContainerFrame;
    this.cardView = cardView;
    this.rippleImage = rippleImage;
    this.rippleLayout = rippleLayout;
    this.slideContainer = slideContainer;
    this.slideImage = slideImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingSlideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when a parent is given, so the parent only supplies layout
    // parameters and the returned view is the layout's own root. Calling inflate with true would
    // return the parent, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.onboarding_slide, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingSlideBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labelled block while id still holds the id just
    // searched, so the code after the block reports the first missing view in lookup order. For
    // example, if card_container_frame is found but card_view is not, the message names card_view
    // and the later views are never searched.
    missingId: {
      id = R.id.card_container_frame;
      FrameLayout cardContainerFrame = ViewBindings.findChildViewById(rootView, id);
      if (cardContainerFrame == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.ripple_image;
      ImageView rippleImage = ViewBindings.findChildViewById(rootView, id);
      if (rippleImage == null) {
        break missingId;
      }

      id = R.id.ripple_layout;
      RippleLayout rippleLayout = ViewBindings.findChildViewById(rootView, id);
      if (rippleLayout == null) {
        break missingId;
      }

      // Takes the root itself rather than a child; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      ConstraintLayout slideContainer = (ConstraintLayout) rootView;

      id = R.id.slide_image;
      ImageView slideImage = ViewBindings.findChildViewById(rootView, id);
      if (slideImage == null) {
        break missingId;
      }

      return new OnboardingSlideBinding((ConstraintLayout) rootView, cardContainerFrame, cardView,
          rippleImage, rippleLayout, slideContainer, slideImage);
    }
    // Runs only after a break. getResourceName turns the numeric id into its package:type/entry
    // name so the message can name the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
