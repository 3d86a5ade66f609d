/*
 * Binds R.layout.dialog_age_agreement, whose root is a LinearLayout, to its two MaterialButton
 * fields, negative and positive. Each inflate overload inflates the layout and calls bind. bind
 * finds both buttons under the root and throws naming the first missing id. Click handling is left
 * to callers.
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

import com.elbenia.ctc.app.R;
import com.google.android.material.button.MaterialButton;

public final class DialogAgeAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton ageAgreementButtonNegative;

  @NonNull
  public final MaterialButton ageAgreementButtonPositive;

  private DialogAgeAgreementBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton ageAgreementButtonNegative,
      @NonNull MaterialButton ageAgreementButtonPositive) {
    this.rootView = rootView;
    this.ageAgreementButtonNegative = ageAgreementButtonNegative;
    this.ageAgreementButtonPositive = ageAgreementButtonPositive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAgeAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAgeAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is hard-coded to false here, which keeps one code path. A true flag then adds
    // the root separately, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.dialog_age_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAgeAgreementBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // The negative button is searched first, so when both buttons are absent the message names
    // age_agreement_button_negative.
    missingId: {
      id = R.id.age_agreement_button_negative;
      MaterialButton ageAgreementButtonNegative = ViewBindings.findChildViewById(rootView, id);
      if (ageAgreementButtonNegative == null) {
        break missingId;
      }

      id = R.id.age_agreement_button_positive;
      MaterialButton ageAgreementButtonPositive = ViewBindings.findChildViewById(rootView, id);
      if (ageAgreementButtonPositive == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise it throws
      // ClassCastException.
      return new DialogAgeAgreementBinding((LinearLayout) rootView, ageAgreementButtonNegative,
          ageAgreementButtonPositive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
