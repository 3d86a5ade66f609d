/*
 * Holds direct references to sixteen views of the start_auth_flow_fragment layout, whose root is a
 * LinearLayout. inflate builds the tree from that layout and passes its root to bind. bind looks
 * up every child id in a fixed order and stops at the first one missing, so a returned instance
 * has no null view fields. The root is cast only after all lookups succeed. Instances are
 * immutable: every field is final and is set once in the private constructor.
 */
package com.elbenia.ctc.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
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

public final class StartAuthFlowFragmentBinding implements ViewBinding {
  /**
   * Layout root, handed to bind and exposed through getRoot; it is separate from the linearLayout
   * and linearLayout2 children.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as ImageView; bind assigns whatever view carries auth_close_button, so a view that is
   * not an ImageView (or a subclass of it) throws ClassCastException there.
   */
  @NonNull
  public final ImageView authCloseButton;

  @NonNull
  public final ImageButton authMail;

  @NonNull
  public final ImageButton authOdnoklassniki;

  @NonNull
  public final ProgressBar authProgressBar;

  @NonNull
  public final ImageButton authVk;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout2;

  /**
   * Typed as plain View, so any view type with pulsate_animation_1 satisfies the lookup; only its
   * presence is checked.
   */
  @NonNull
  public final View pulsateAnimation1;

  @NonNull
  public final View pulsateAnimation2;

  @NonNull
  public final MaterialCheckBox startAuthFlowConfirmUa;

  @NonNull
  public final TextView startAuthFlowConfirmUaText;

  @NonNull
  public final Button startAuthFlowContinue;

  /**
   * The text field and its TextInputLayout below are looked up separately by their own ids, and
   * each must exist on its own for bind to succeed.
   */
  @NonNull
  public final TextInputEditText startAuthFlowEmailEditText;

  @NonNull
  public final TextInputLayout startAuthFlowEmailTextLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Called only from bind, after each of the sixteen children has been found.
   */
  private StartAuthFlowFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView authCloseButton, @NonNull ImageButton authMail,
      @NonNull ImageButton authOdnoklassniki, @NonNull ProgressBar authProgressBar,
      @NonNull ImageButton authVk, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout linearLayout2, @NonNull View pulsateAnimation1,
      @NonNull View pulsateAnimation2, @NonNull MaterialCheckBox startAuthFlowConfirmUa,
      @NonNull TextView startAuthFlowConfirmUaText, @NonNull Button startAuthFlowContinue,
      @NonNull TextInputEditText startAuthFlowEmailEditText,
      @NonNull TextInputLayout startAuthFlowEmailTextLayout, @NonNull TextView textView,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.authCloseButton = authCloseButton;
    this.authMail = authMail;
    this.authOdnoklassniki = authOdnoklassniki;
    this.authProgressBar = authProgressBar;
    this.authVk = authVk;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.pulsateAnimation1 = pulsateAnimation1;
    this.pulsateAnimation2 = pulsateAnimation2;
    this.startAuthFlowConfirmUa = startAuthFlowConfirmUa;
    this.startAuthFlowConfirmUaText = startAuthFlowConfirmUaText;
    this.startAuthFlowContinue = startAuthFlowContinue;
    this.startAuthFlowEmailEditText = startAuthFlowEmailEditText;
    this.startAuthFlowEmailTextLayout = startAuthFlowEmailTextLayout;
    this.textView = textView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a null parent with no attaching; the caller is responsible for placing getRoot()
   * in a hierarchy.
   */
  @NonNull
  public static StartAuthFlowFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartAuthFlowFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root rather than the parent, which
    // is what bind needs; attachToParent true with a null parent then throws at addView.
    View root = inflater.inflate(R.layout.start_auth_flow_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is updated before each search, so after a break it still holds the id that was not found.
   * For instance, if the first five ids resolve but linearLayout is absent, the message names
   * linearLayout and the later ten lookups are skipped.
   */
  @NonNull
  public static StartAuthFlowFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.auth_close_button;
      ImageView authCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (authCloseButton == null) {
        break missingId;
      }

      id = R.id.auth_mail;
      ImageButton authMail = ViewBindings.findChildViewById(rootView, id);
      if (authMail == null) {
        break missingId;
      }

      id = R.id.auth_odnoklassniki;
      ImageButton authOdnoklassniki = ViewBindings.findChildViewById(rootView, id);
      if (authOdnoklassniki == null) {
        break missingId;
      }

      id = R.id.auth_progress_bar;
      ProgressBar authProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (authProgressBar == null) {
        break missingId;
      }

      id = R.id.auth_vk;
      ImageButton authVk = ViewBindings.findChildViewById(rootView, id);
      if (authVk == null) {
        break missingId;
      }

      // Unlike most ids here, this one and linearLayout2 use camel case, and the lookup uses them
      // exactly as written.
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.pulsate_animation_1;
      View pulsateAnimation1 = ViewBindings.findChildViewById(rootView, id);
      if (pulsateAnimation1 == null) {
        break missingId;
      }

      id = R.id.pulsate_animation_2;
      View pulsateAnimation2 = ViewBindings.findChildViewById(rootView, id);
      if (pulsateAnimation2 == null) {
        break missingId;
      }

      id = R.id.start_auth_flow_confirm_ua;
      MaterialCheckBox startAuthFlowConfirmUa = ViewBindings.findChildViewById(rootView, id);
      if (startAuthFlowConfirmUa == null) {
        break missingId;
      }

      id = R.id.start_auth_flow_confirm_ua_text;
      TextView startAuthFlowConfirmUaText = ViewBindings.findChildViewById(rootView, id);
      if (startAuthFlowConfirmUaText == null) {
        break missingId;
      }

      id = R.id.start_auth_flow_continue;
      Button startAuthFlowContinue = ViewBindings.findChildViewById(rootView, id);
      if (startAuthFlowContinue == null) {
        break missingId;
      }

      id = R.id.start_auth_flow_email_edit_text;
      TextInputEditText startAuthFlowEmailEditText = ViewBindings.findChildViewById(rootView, id);
      if (startAuthFlowEmailEditText == null) {
        break missingId;
      }

      id = R.id.start_auth_flow_email_text_layout;
      TextInputLayout startAuthFlowEmailTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (startAuthFlowEmailTextLayout == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null views; a root that is not a
      // LinearLayout throws ClassCastException on this cast.
      return new StartAuthFlowFragmentBinding((LinearLayout) rootView, authCloseButton, authMail,
          authOdnoklassniki, authProgressBar, authVk, linearLayout, linearLayout2,
          pulsateAnimation1, pulsateAnimation2, startAuthFlowConfirmUa, startAuthFlowConfirmUaText,
          startAuthFlowContinue, startAuthFlowEmailEditText, startAuthFlowEmailTextLayout, textView,
          toolbar);
    }
    // Converts the missing id into its resource name; the thrown type is NullPointerException, not
    // an error about inflation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
