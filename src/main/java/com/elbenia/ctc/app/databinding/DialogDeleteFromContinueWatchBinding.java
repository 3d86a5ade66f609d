/*
 * Binds R.layout.dialog_delete_from_continue_watch, rooted at a LinearLayout, to a negative and a
 * positive MaterialButton. The inflate overloads create the tree and delegate to bind. bind looks
 * both buttons up under the root and either returns the binding or throws NullPointerException
 * naming the first id not found.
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

public final class DialogDeleteFromContinueWatchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton deleteContinueWatchButtonNegative;

  @NonNull
  public final MaterialButton deleteContinueWatchButtonPositive;

  private DialogDeleteFromContinueWatchBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton deleteContinueWatchButtonNegative,
      @NonNull MaterialButton deleteContinueWatchButtonPositive) {
    this.rootView = rootView;
    this.deleteContinueWatchButtonNegative = deleteContinueWatchButtonNegative;
    this.deleteContinueWatchButtonPositive = deleteContinueWatchButtonPositive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteFromContinueWatchBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument overload with no parent, so the root is neither attached nor given
    // parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteFromContinueWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag is always false here. Adding to parent happens below only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_delete_from_continue_watch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteFromContinueWatchBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // If either lookup returns null, the block is left with id set to that button's id. Otherwise
    // the return inside the block ends the method.
    missingId: {
      id = R.id.deleteContinueWatchButtonNegative;
      MaterialButton deleteContinueWatchButtonNegative = ViewBindings.findChildViewById(rootView, id);
      if (deleteContinueWatchButtonNegative == null) {
        break missingId;
      }

      id = R.id.deleteContinueWatchButtonPositive;
      MaterialButton deleteContinueWatchButtonPositive = ViewBindings.findChildViewById(rootView, id);
      if (deleteContinueWatchButtonPositive == null) {
        break missingId;
      }

      // The LinearLayout cast assumes the layout root's type; a different root throws
      // ClassCastException.
      return new DialogDeleteFromContinueWatchBinding((LinearLayout) rootView,
          deleteContinueWatchButtonNegative, deleteContinueWatchButtonPositive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
