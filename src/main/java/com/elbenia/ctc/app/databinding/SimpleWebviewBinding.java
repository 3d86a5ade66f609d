/*
 * Gives typed access to the single WebView inside the simple_webview layout, whose root is a
 * FrameLayout. inflate builds the tree and passes its root to bind. bind finds web_view among the
 * root's descendants and throws if it is absent, so webView is never null. The root is cast to
 * FrameLayout only after that lookup succeeds.
 */
package com.elbenia.ctc.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbenia.ctc.app.R;

public final class SimpleWebviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The web_view child found under the root; it is a different object from rootView.
   */
  @NonNull
  public final WebView webView;

  private SimpleWebviewBinding(@NonNull FrameLayout rootView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the returned view is the FrameLayout root that bind
    // expects; attaching is done explicitly below and requires a non-null parent.
    View root = inflater.inflate(R.layout.simple_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With one lookup, the labeled block either builds the binding or exits with id still equal to
   * R.id.web_view, whose resource name then goes into the message.
   */
  @NonNull
  public static SimpleWebviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // A root that holds a web_view child but is not a FrameLayout passes the lookup and then
      // throws ClassCastException on this cast.
      return new SimpleWebviewBinding((FrameLayout) rootView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
