/*
 * Binds the login_auth_flow_fragment layout, whose LinearLayout root holds a toolbar, an email
 * title, a password field with its wrapping input layout, two buttons and a progress bar. Both
 * inflate overloads create the tree and pass its root to bind. bind looks up the seven child ids
 * one after another. A missing child ends the search with a NullPointerException naming its id. If
 * all are found, bind calls the private constructor, so instances only exist once every field
 * refers to a found view.
 */
package com.elbenia.ctc.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbenia.ctc.app.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class LoginAuthFlowFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar authProgressBar;

  @NonNull
  public final TextView loginAuthFlowEmailTitle;

  @NonNull
  public final Button loginAuthFlowEnter;

  /**
   * The inner edit text and its TextInputLayout wrapper are separate fields under separate ids.
   * Text is read from this field, while the wrapper is a different view object.
   */
  @NonNull
  public final TextInputEditText loginAuthFlowPasswordEditText;

  @NonNull
  public final TextInputLayout loginAuthFlowPasswordTextLayout;

  @NonNull
  public final Button loginAuthFlowRestore;

  @NonNull
  public final MaterialToolbar toolbar;

  private LoginAuthFlowFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar authProgressBar, @NonNull TextView loginAuthFlowEmailTitle,
      @NonNull Button loginAuthFlowEnter, @NonNull TextInputEditText loginAuthFlowPasswordEditText,
      @NonNull TextInputLayout loginAuthFlowPasswordTextLayout, @NonNull Button loginAuthFlowRestore,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.authProgressBar = authProgressBar;
    this.loginAuthFlowEmailTitle = loginAuthFlowEmailTitle;
    this.loginAuthFlowEnter = loginAuthFlowEnter;
    this.loginAuthFlowPasswordEditText = loginAuthFlowPasswordEditText;
    this.loginAuthFlowPasswordTextLayout = loginAuthFlowPasswordTextLayout;
    this.loginAuthFlowRestore = loginAuthFlowRestore;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginAuthFlowFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the result is a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginAuthFlowFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops LayoutInflater from returning the parent in place of the inflated root.
    // Attaching with attachToParent true is done by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.login_auth_flow_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginAuthFlowFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each assignment to id comes before its lookup, so a break carries the failing id out of the
    // block. The order below is the order in which missing views are detected.
    missingId: {
      id = R.id.auth_progress_bar;
      ProgressBar authProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (authProgressBar == null) {
        break missingId;
      }

      id = R.id.login_auth_flow_email_title;
      TextView loginAuthFlowEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginAuthFlowEmailTitle == null) {
        break missingId;
      }

      id = R.id.login_auth_flow_enter;
      Button loginAuthFlowEnter = ViewBindings.findChildViewById(rootView, id);
      if (loginAuthFlowEnter == null) {
        break missingId;
      }

      // The edit text is found directly among the root's descendants by its own id, not through
      // the layout on the next lookup. Both ids must therefore exist in the inflated tree.
      id = R.id.login_auth_flow_password_edit_text;
      TextInputEditText loginAuthFlowPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (loginAuthFlowPasswordEditText == null) {
        break missingId;
      }

      id = R.id.login_auth_flow_password_text_layout;
      TextInputLayout loginAuthFlowPasswordTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginAuthFlowPasswordTextLayout == null) {
        break missingId;
      }

      id = R.id.login_auth_flow_restore;
      Button loginAuthFlowRestore = ViewBindings.findChildViewById(rootView, id);
      if (loginAuthFlowRestore == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Another root type throws ClassCastException here, after
      // all child lookups have passed.
      return new LoginAuthFlowFragmentBinding((LinearLayout) rootView, authProgressBar,
          loginAuthFlowEmailTitle, loginAuthFlowEnter, loginAuthFlowPasswordEditText,
          loginAuthFlowPasswordTextLayout, loginAuthFlowRestore, toolbar);
    }
    // Example: if login_auth_flow_restore is absent, the toolbar is never searched, and the
    // message ends in id/login_auth_flow_restore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
