/*
 * Binds the new_tracks_tab_layout layout, whose only view is a RecyclerView at the root. inflate
 * creates it, and bind wraps that root without any id lookup.
 */
package com.elbenia.ctc.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.elbenia.ctc.app.R;

public final class NewTracksTabLayoutBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private NewTracksTabLayoutBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewTracksTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewTracksTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_tracks_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewTracksTabLayoutBinding bind(@NonNull View rootView) {
    // Checked explicitly because no child lookup touches rootView here. Casting null succeeds, so
    // without this check a binding with null fields could be created.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the RecyclerView itself, so recyclerView and getRoot return the same object. A
    // root of any other class throws ClassCastException.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new NewTracksTabLayoutBinding((RecyclerView) rootView, recyclerView);
  }
}
