/*
 * Binds the auth_flow_restore_password_fragment layout under a LinearLayout root: an email
 * TextInputEditText and a TextInputLayout, a restore Button, a description TextView, a ProgressBar
 * and a MaterialToolbar. inflate builds the tree and passes its root to bind, which resolves the
 * six children in a fixed order. A binding is returned only when all six are found. Every exposed
 * field is final and set once construction succeeds, so callers need no null checks.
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

public final class AuthFlowRestorePasswordFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both the edit text and its TextInputLayout are required; a layout that drops either one makes
   * bind throw.
   */
  @NonNull
  public final TextInputEditText authFlowEmailEditText;

  @NonNull
  public final TextInputLayout authFlowEmailTextLayout;

  @NonNull
  public final Button authFlowRestore;

  @NonNull
  public final TextView authFlowRestorePassDescription;

  @NonNull
  public final ProgressBar authProgressBar;

  @NonNull
  public final MaterialToolbar toolbar;

  private AuthFlowRestorePasswordFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText authFlowEmailEditText,
      @NonNull TextInputLayout authFlowEmailTextLayout, @NonNull Button authFlowRestore,
      @NonNull TextView authFlowRestorePassDescription, @NonNull ProgressBar authProgressBar,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.authFlowEmailEditText = authFlowEmailEditText;
    this.authFlowEmailTextLayout = authFlowEmailTextLayout;
    this.authFlowRestore = authFlowRestore;
    this.authFlowRestorePassDescription = authFlowRestorePassDescription;
    this.authProgressBar = authProgressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthFlowRestorePasswordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false keeps the returned view as the layout root, which is what bind expects. The
   * parent is still used to build the root's layout parameters.
   */
  @NonNull
  public static AuthFlowRestorePasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.auth_flow_restore_password_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthFlowRestorePasswordFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, and the first null ends the walk. Later views are not checked,
      // and only one missing ID is reported per call.
      id = R.id.auth_flow_email_edit_text;
      TextInputEditText authFlowEmailEditText = ViewBindings.findChildViewById(rootView, id);
      if (authFlowEmailEditText == null) {
        break missingId;
      }

      id = R.id.auth_flow_email_text_layout;
      TextInputLayout authFlowEmailTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (authFlowEmailTextLayout == null) {
        break missingId;
      }

      id = R.id.auth_flow_restore;
      Button authFlowRestore = ViewBindings.findChildViewById(rootView, id);
      if (authFlowRestore == null) {
        break missingId;
      }

      id = R.id.auth_flow_restore_pass_description;
      TextView authFlowRestorePassDescription = ViewBindings.findChildViewById(rootView, id);
      if (authFlowRestorePassDescription == null) {
        break missingId;
      }

      id = R.id.auth_progress_bar;
      ProgressBar authProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (authProgressBar == null) {
        break missingId;
      }

      // The toolbar ID also appears in other layouts here. The search runs only under rootView, so
      // another layout's toolbar is never picked up.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new AuthFlowRestorePasswordFragmentBinding((LinearLayout) rootView,
          authFlowEmailEditText, authFlowEmailTextLayout, authFlowRestore,
          authFlowRestorePassDescription, authProgressBar, toolbar);
    }
    // For example, if only the progress bar is missing, id is auth_progress_bar at the jump, and
    // the message ends with "id/auth_progress_bar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
