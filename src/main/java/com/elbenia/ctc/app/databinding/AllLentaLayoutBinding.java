/*
 * Binds the all_lenta_layout tree: a RecyclerView, a progress FrameLayout and a nested error
 * layout, all under a FrameLayout root. inflate builds the tree and passes it to bind. bind checks
 * the three children in a fixed order and builds the binding only when every one is present;
 * otherwise it throws, naming the missing ID.
 */
package com.elbenia.ctc.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbenia.ctc.app.R;

public final class AllLentaLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView allLentaListRv;

  @NonNull
  public final FrameLayout allLentaProgressLayout;

  @NonNull
  public final LMainErrorBinding lMainError;

  private AllLentaLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView allLentaListRv, @NonNull FrameLayout allLentaProgressLayout,
      @NonNull LMainErrorBinding lMainError) {
    this.rootView = rootView;
    this.allLentaListRv = allLentaListRv;
    this.allLentaProgressLayout = allLentaProgressLayout;
    this.lMainError = lMainError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllLentaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is added to parent only after inflation, so setting attachToParent to true with a
   * null parent fails at addView.
   */
  @NonNull
  public static AllLentaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.all_lenta_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllLentaLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.all_lenta_list_rv;
      RecyclerView allLentaListRv = ViewBindings.findChildViewById(rootView, id);
      if (allLentaListRv == null) {
        break missingId;
      }

      id = R.id.all_lenta_progress_layout;
      FrameLayout allLentaProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (allLentaProgressLayout == null) {
        break missingId;
      }

      // The error view is an included layout. It is found here as a plain View and then wrapped by
      // LMainErrorBinding.bind, so callers reach its children through the lMainError field.
      id = R.id.l_main_error;
      View lMainError = ViewBindings.findChildViewById(rootView, id);
      if (lMainError == null) {
        break missingId;
      }
      LMainErrorBinding binds_lMainError = LMainErrorBinding.bind(lMainError);

      return new AllLentaLayoutBinding((FrameLayout) rootView, allLentaListRv,
          allLentaProgressLayout, binds_lMainError);
    }
    // For example, if the progress layout is absent, id still holds all_lenta_progress_layout when
    // control reaches this line, and the message ends with "id/all_lenta_progress_layout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
