/*
 * Binds the register_auth_flow_fragment tree, whose root is a LinearLayout, to typed fields for a
 * progress bar, an email title, a mailing-consent checkbox, a password field and its layout, a
 * continue button and a toolbar. inflate builds the tree and passes the root to bind. bind looks
 * up all seven children in a fixed order and returns a holder only if every one is found;
 * otherwise it throws, naming the first absent view. Because the fields are final, a holder always
 * refers to the views present when it was built.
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
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class RegisterAuthFlowFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar authProgressBar;

  @NonNull
  public final TextView registerAuthFlowEmailTitle;

  @NonNull
  public final MaterialCheckBox registerAuthFlowIsMailingAllowed;

  /**
   * Looked up by its own id, separately from the layout field below, so the code does not depend
   * on how the two are nested.
   */
  @NonNull
  public final TextInputEditText registerAuthFlowPasswordEditText;

  /**
   * Filled by a separate lookup on register_auth_flow_password_text_layout; it is not derived from
   * the edit text field.
   */
  @NonNull
  public final TextInputLayout registerAuthFlowPasswordTextLayout;

  @NonNull
  public final Button startAuthFlowContinue;

  @NonNull
  public final MaterialToolbar toolbar;

  private RegisterAuthFlowFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar authProgressBar, @NonNull TextView registerAuthFlowEmailTitle,
      @NonNull MaterialCheckBox registerAuthFlowIsMailingAllowed,
      @NonNull TextInputEditText registerAuthFlowPasswordEditText,
      @NonNull TextInputLayout registerAuthFlowPasswordTextLayout,
      @NonNull Button startAuthFlowContinue, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.authProgressBar = authProgressBar;
    this.registerAuthFlowEmailTitle = registerAuthFlowEmailTitle;
    this.registerAuthFlowIsMailingAllowed = registerAuthFlowIsMailingAllowed;
    this.registerAuthFlowPasswordEditText = registerAuthFlowPasswordEditText;
    this.registerAuthFlowPasswordTextLayout = registerAuthFlowPasswordTextLayout;
    this.startAuthFlowContinue = startAuthFlowContinue;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterAuthFlowFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterAuthFlowFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout root rather than the parent. The parent, if
    // given, still supplies layout parameters.
    View root = inflater.inflate(R.layout.register_auth_flow_fragment, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, where a null parent makes addView throw
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterAuthFlowFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The seven lookups run in field order: progress bar, email title, checkbox, edit text, text
    // layout, continue button, toolbar. The first null breaks out with id still holding that
    // view's id. For example, if only the toolbar is missing, all six earlier lookups succeed, and
    // the message names toolbar.
    missingId: {
      id = R.id.auth_progress_bar;
      ProgressBar authProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (authProgressBar == null) {
        break missingId;
      }

      id = R.id.register_auth_flow_email_title;
      TextView registerAuthFlowEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (registerAuthFlowEmailTitle == null) {
        break missingId;
      }

      id = R.id.register_auth_flow_is_mailing_allowed;
      MaterialCheckBox registerAuthFlowIsMailingAllowed = ViewBindings.findChildViewById(rootView, id);
      if (registerAuthFlowIsMailingAllowed == null) {
        break missingId;
      }

      id = R.id.register_auth_flow_password_edit_text;
      TextInputEditText registerAuthFlowPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (registerAuthFlowPasswordEditText == null) {
        break missingId;
      }

      id = R.id.register_auth_flow_password_text_layout;
      TextInputLayout registerAuthFlowPasswordTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (registerAuthFlowPasswordTextLayout == null) {
        break missingId;
      }

      id = R.id.start_auth_flow_continue;
      Button startAuthFlowContinue = ViewBindings.findChildViewById(rootView, id);
      if (startAuthFlowContinue == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout; the children were already
      // found by id, so their types come from the lookups.
      return new RegisterAuthFlowFragmentBinding((LinearLayout) rootView, authProgressBar,
          registerAuthFlowEmailTitle, registerAuthFlowIsMailingAllowed,
          registerAuthFlowPasswordEditText, registerAuthFlowPasswordTextLayout,
          startAuthFlowContinue, toolbar);
    }
    // Reached only through a break; getResourceName turns the stored id into the missing view's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
