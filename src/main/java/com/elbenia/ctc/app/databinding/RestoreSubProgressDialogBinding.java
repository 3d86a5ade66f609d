/*
 * Binds the restore_sub_progress_dialog layout, giving typed access only to its LinearLayout root.
 * bind has no children to find, so it only rejects null and casts.
 */
package com.elbenia.ctc.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elbenia.ctc.app.R;

public final class RestoreSubProgressDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private RestoreSubProgressDialogBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestoreSubProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestoreSubProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so root is the layout's own LinearLayout. Attaching through addView
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.restore_sub_progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestoreSubProgressDialogBinding bind(@NonNull View rootView) {
    // A null root would pass the cast unnoticed and leave the holder empty, so it fails here with
    // the name rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not a LinearLayout.
    return new RestoreSubProgressDialogBinding((LinearLayout) rootView);
  }
}
