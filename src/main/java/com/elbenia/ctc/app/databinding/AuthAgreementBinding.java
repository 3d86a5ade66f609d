/*
 * Binds the auth_agreement layout: a LinearLayout root holding a MaterialToolbar and a WebView.
 * inflate builds the tree and hands it to bind, which resolves both children and throws with the
 * missing view's resource name if either lookup fails.
 */
package com.elbenia.ctc.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbenia.ctc.app.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class AuthAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final WebView webView;

  private AuthAgreementBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.auth_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthAgreementBinding bind(@NonNull View rootView) {
    int id;
    // The toolbar is looked up first, so when both views are missing the message names toolbar,
    // not web_view. The message takes the form returned by getResourceName and ends in
    // "id/toolbar".
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // This cast requires the root to be a LinearLayout; any other root type fails with
      // ClassCastException.
      return new AuthAgreementBinding((LinearLayout) rootView, toolbar, webView);
    }
    // getResourceName itself throws Resources.NotFoundException if the ID has no name in the
    // current resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
