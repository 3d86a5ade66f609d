/*
 * Wraps the tv_programs_date_line layout, whose root is a single TextView: getRoot and text1
 * return the same object. bind does no child lookups, so it fails only on a null root or a root
 * that is not a TextView.
 */
package com.elbenia.ctc.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elbenia.ctc.app.R;

public final class TvProgramsDateLineBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private TvProgramsDateLineBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TvProgramsDateLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvProgramsDateLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the TextView root itself; casting the parent
    // instead would fail in bind.
    View root = inflater.inflate(R.layout.tv_programs_date_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvProgramsDateLineBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this check is the only thing that stops a null root
    // from being stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text1 is the root itself rather than a child found by id, so the layout root must be a
    // TextView.
    TextView text1 = (TextView) rootView;

    return new TvProgramsDateLineBinding((TextView) rootView, text1);
  }
}
