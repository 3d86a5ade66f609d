/*
 * Binds the item_lenta_slider card: an included description layout, an included top bar layout and
 * an AdjustableViewPager. The two included views are found by ID and passed at once to their own
 * bind methods, and the pager is found last. Any ID that is not found ends the block and produces
 * a NullPointerException carrying its resource name.
 */
package com.elbenia.ctc.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbenia.ctc.app.R;
import com.elbenia.ctc.view.AdjustableViewPager;

public final class ItemLentaSliderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Uses the same item_lenta_description ID and nested binding type as the single image item, so
   * both lenta items expose their description the same way.
   */
  @NonNull
  public final ItemLentaDescriptionBinding itemLentaDescription;

  @NonNull
  public final LentaTopBarBinding lentaTopBar;

  @NonNull
  public final AdjustableViewPager vpSlider;

  private ItemLentaSliderBinding(@NonNull CardView rootView,
      @NonNull ItemLentaDescriptionBinding itemLentaDescription,
      @NonNull LentaTopBarBinding lentaTopBar, @NonNull AdjustableViewPager vpSlider) {
    this.rootView = rootView;
    this.itemLentaDescription = itemLentaDescription;
    this.lentaTopBar = lentaTopBar;
    this.vpSlider = vpSlider;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLentaSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLentaSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_lenta_slider, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLentaSliderBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.item_lenta_description;
      View itemLentaDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemLentaDescription == null) {
        break missingId;
      }
      // Built before lenta_top_bar is searched, so a wrong view type under the description ID
      // throws before any later ID is checked.
      ItemLentaDescriptionBinding binding_itemLentaDescription = ItemLentaDescriptionBinding.bind(itemLentaDescription);

      id = R.id.lenta_top_bar;
      View lentaTopBar = ViewBindings.findChildViewById(rootView, id);
      if (lentaTopBar == null) {
        break missingId;
      }
      LentaTopBarBinding binding_lentaTopBar = LentaTopBarBinding.bind(lentaTopBar);

      id = R.id.vp_slider;
      AdjustableViewPager vpSlider = ViewBindings.findChildViewById(rootView, id);
      if (vpSlider == null) {
        break missingId;
      }

      // Assumes the layout's root is a CardView; another root type fails this cast.
      return new ItemLentaSliderBinding((CardView) rootView, binding_itemLentaDescription,
          binding_lentaTopBar, vpSlider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
