/*
 * Binds the auth_flow_restore_password_message_fragment layout: a close Button, an ImageView, two
 * TextViews and a MaterialToolbar under a LinearLayout root. inflate builds the tree with
 * attachment deferred and hands the root to bind. bind resolves the five children in order and
 * either returns a binding holding all of them or throws with the first missing ID.
 */
package com.elbenia.ctc.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbenia.ctc.app.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class AuthFlowRestorePasswordMessageFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button authFlowRestoreClose;

  @NonNull
  public final ImageView imageView;

  /**
   * textView2 and textView4 are separate views, bound by the IDs used in the layout, and both are
   * required.
   */
  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final MaterialToolbar toolbar;

  private AuthFlowRestorePasswordMessageFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button authFlowRestoreClose, @NonNull ImageView imageView,
      @NonNull TextView textView2, @NonNull TextView textView4, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.authFlowRestoreClose = authFlowRestoreClose;
    this.imageView = imageView;
    this.textView2 = textView2;
    this.textView4 = textView4;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This form inflates without a parent, so the root gets no layout parameters from a parent and
   * is not attached.
   */
  @NonNull
  public static AuthFlowRestorePasswordMessageFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthFlowRestorePasswordMessageFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning parent. The root is added below instead, so
    // bind always gets the layout's own root.
    View root = inflater.inflate(R.layout.auth_flow_restore_password_message_fragment, parent,
            false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthFlowRestorePasswordMessageFragmentBinding bind(@NonNull View rootView) {
    int id;
    // If the root is not a ViewGroup, every lookup finds nothing. The first check then fails, and
    // the message names auth_flow_restore_close.
    missingId: {
      id = R.id.auth_flow_restore_close;
      Button authFlowRestoreClose = ViewBindings.findChildViewById(rootView, id);
      if (authFlowRestoreClose == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new AuthFlowRestorePasswordMessageFragmentBinding((LinearLayout) rootView,
          authFlowRestoreClose, imageView, textView2, textView4, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
