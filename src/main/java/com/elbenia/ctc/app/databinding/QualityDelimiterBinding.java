/*
 * Binds the quality_delimiter layout, exposing only its root view. The root is kept as a plain
 * View with no cast, so bind accepts a root of any View type and fails only on null.
 */
package com.elbenia.ctc.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elbenia.ctc.app.R;

public final class QualityDelimiterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private QualityDelimiterBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QualityDelimiterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QualityDelimiterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so the layout's own root comes back. If attachToParent is true, the
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.quality_delimiter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QualityDelimiterBinding bind(@NonNull View rootView) {
    // There is no cast or lookup to fail on null, so without this check a holder wrapping null
    // would be returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new QualityDelimiterBinding(rootView);
  }
}
