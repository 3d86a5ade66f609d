/*
 * Binds the fragment_payment_2 layout, whose FrameLayout root must contain eighteen views: text
 * views, buttons, a progress bar, an image, a ScrollView, a ConstraintLayout, a LinearLayout and a
 * plain view. The inflate overloads create the tree and delegate to bind. bind resolves each view
 * by id in field order, stopping at the first lookup that returns null. A returned binding
 * therefore always has every field set, while a layout lacking any of the ids fails with a
 * NullPointerException that names it.
 */
package com.elbenia.ctc.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbenia.ctc.app.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentPayment2Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot with its FrameLayout type. It is the same object that
   * was handed to bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView asteriskTv1;

  @NonNull
  public final TextView asteriskTv2;

  @NonNull
  public final Button buyBtn;

  /**
   * Declared as AppCompatTextView, so the layout must supply that class or a subclass under this
   * id. A view of an unrelated class there makes bind fail with a ClassCastException instead of
   * the missing-id error.
   */
  @NonNull
  public final AppCompatTextView descriptionSwitchTv;

  @NonNull
  public final TextView descriptionTv;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final AppCompatTextView paymentTv1;

  @NonNull
  public final AppCompatTextView paymentTv2;

  @NonNull
  public final AppCompatTextView paymentTv3;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final MaterialButton restoreTv;

  /**
   * Container views such as this one and subDetailsLayout are looked up and null-checked just like
   * leaf views, so callers can reach them directly.
   */
  @NonNull
  public final ConstraintLayout scrollContent;

  @NonNull
  public final ScrollView subDetailsLayout;

  @NonNull
  public final View subPurchasedBackground;

  @NonNull
  public final MaterialButton subPurchasedBtn;

  @NonNull
  public final ImageView subPurchasedImg;

  @NonNull
  public final LinearLayout subPurchasedLayout;

  @NonNull
  public final TextView subPurchasedText;

  /**
   * Takes the root plus all eighteen children in field order, and stores each without further
   * checks.
   */
  private FragmentPayment2Binding(@NonNull FrameLayout rootView, @NonNull TextView asteriskTv1,
      @NonNull TextView asteriskTv2, @NonNull Button buyBtn,
      @NonNull AppCompatTextView descriptionSwitchTv, @NonNull TextView descriptionTv,
      @NonNull TextView mainTitle, @NonNull AppCompatTextView paymentTv1,
      @NonNull AppCompatTextView paymentTv2, @NonNull AppCompatTextView paymentTv3,
      @NonNull ProgressBar progress, @NonNull MaterialButton restoreTv,
      @NonNull ConstraintLayout scrollContent, @NonNull ScrollView subDetailsLayout,
      @NonNull View subPurchasedBackground, @NonNull MaterialButton subPurchasedBtn,
      @NonNull ImageView subPurchasedImg, @NonNull LinearLayout subPurchasedLayout,
      @NonNull TextView subPurchasedText) {
    this.rootView = rootView;
    this.asteriskTv1 = asteriskTv1;
    this.asteriskTv2 = asteriskTv2;
    this.buyBtn = buyBtn;
    this.descriptionSwitchTv = descriptionSwitchTv;
    this.descriptionTv = descriptionTv;
    this.mainTitle = mainTitle;
    this.paymentTv1 = paymentTv1;
    this.paymentTv2 = paymentTv2;
    this.paymentTv3 = paymentTv3;
    this.progress = progress;
    this.restoreTv = restoreTv;
    this.scrollContent = scrollContent;
    this.subDetailsLayout = subDetailsLayout;
    this.subPurchasedBackground = subPurchasedBackground;
    this.subPurchasedBtn = subPurchasedBtn;
    this.subPurchasedImg = subPurchasedImg;
    this.subPurchasedLayout = subPurchasedLayout;
    this.subPurchasedText = subPurchasedText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the caller decides where the root goes.
   */
  @NonNull
  public static FragmentPayment2Binding inflate(@NonNull LayoutInflater inflater) {
    return FragmentPayment2Binding.inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPayment2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params suited to that parent
    // without adding it yet. A null parent is accepted here but not when attachToParent is true,
    // since addView would then throw.
    View root = inflater.inflate(R.layout.fragment_payment_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return FragmentPayment2Binding.bind(root);
  }

  @NonNull
  public static FragmentPayment2Binding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it identifies exactly the view that
    // was absent; later views are not searched at all.
    missingId: {
      id = R.id.asterisk_tv_1;
      TextView asteriskTv1 = ViewBindings.findChildViewById(rootView, id);
      if (asteriskTv1 == null) {
        break missingId;
      }

      id = R.id.asterisk_tv_2;
      TextView asteriskTv2 = ViewBindings.findChildViewById(rootView, id);
      if (asteriskTv2 == null) {
        break missingId;
      }

      id = R.id.buy_btn;
      Button buyBtn = ViewBindings.findChildViewById(rootView, id);
      if (buyBtn == null) {
        break missingId;
      }

      id = R.id.description_switch_tv;
      AppCompatTextView descriptionSwitchTv = ViewBindings.findChildViewById(rootView, id);
      if (descriptionSwitchTv == null) {
        break missingId;
      }

      id = R.id.description_tv;
      TextView descriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTv == null) {
        break missingId;
      }

      id = R.id.main_title;
      TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.payment_tv_1;
      AppCompatTextView paymentTv1 = ViewBindings.findChildViewById(rootView, id);
      if (paymentTv1 == null) {
        break missingId;
      }

      id = R.id.payment_tv_2;
      AppCompatTextView paymentTv2 = ViewBindings.findChildViewById(rootView, id);
      if (paymentTv2 == null) {
        break missingId;
      }

      id = R.id.payment_tv_3;
      AppCompatTextView paymentTv3 = ViewBindings.findChildViewById(rootView, id);
      if (paymentTv3 == null) {
        break missingId;
      }

      // The progress id constant can occur in other layouts too; the search only covers
      // descendants of rootView, so only this tree's view is bound.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.restore_tv;
      MaterialButton restoreTv = ViewBindings.findChildViewById(rootView, id);
      if (restoreTv == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      ConstraintLayout scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.sub_details_layout;
      ScrollView subDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (subDetailsLayout == null) {
        break missingId;
      }

      id = R.id.sub_purchased_background;
      View subPurchasedBackground = ViewBindings.findChildViewById(rootView, id);
      if (subPurchasedBackground == null) {
        break missingId;
      }

      id = R.id.sub_purchased_btn;
      MaterialButton subPurchasedBtn = ViewBindings.findChildViewById(rootView, id);
      if (subPurchasedBtn == null) {
        break missingId;
      }

      id = R.id.sub_purchased_img;
      ImageView subPurchasedImg = ViewBindings.findChildViewById(rootView, id);
      if (subPurchasedImg == null) {
        break missingId;
      }

      id = R.id.sub_purchased_layout;
      LinearLayout subPurchasedLayout = ViewBindings.findChildViewById(rootView, id);
      if (subPurchasedLayout == null) {
        break missingId;
      }

      id = R.id.sub_purchased_text;
      TextView subPurchasedText = ViewBindings.findChildViewById(rootView, id);
      if (subPurchasedText == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout, even when every child was
      // found.
      return new FragmentPayment2Binding((FrameLayout) rootView, asteriskTv1, asteriskTv2, buyBtn,
          descriptionSwitchTv, descriptionTv, mainTitle, paymentTv1, paymentTv2, paymentTv3,
          progress, restoreTv, scrollContent, subDetailsLayout, subPurchasedBackground,
          subPurchasedBtn, subPurchasedImg, subPurchasedLayout, subPurchasedText);
    }
    // Converts the failing numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
