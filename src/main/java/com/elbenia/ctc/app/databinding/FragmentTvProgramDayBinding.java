/*
 * Holds the views of fragment_tv_program_day under a FrameLayout root: a RecyclerView plus two
 * included layouts, the error block and the progress bar, each wrapped in its own binding. Both
 * inflate overloads inflate unattached and end in bind. bind checks the ids in a fixed order
 * (error, progress, list) and returns a binding only when all three are found. Otherwise it throws
 * with the resource name of the first missing id.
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

/**
 * Binds R.layout.fragment_tv_program_day: a list with its progress and error layouts (a day of the
 * programme, a season's tracks).
 */
public final class FragmentTvProgramDayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LMainErrorBinding lMainError;

  @NonNull
  public final ProgressBarYellowBinding progress;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentTvProgramDayBinding(@NonNull FrameLayout rootView,
      @NonNull LMainErrorBinding lMainError, @NonNull ProgressBarYellowBinding progress,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.lMainError = lMainError;
    this.progress = progress;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTvProgramDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTvProgramDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, since the root is added to it by hand
    // through addView.
    View root = inflater.inflate(R.layout.fragment_tv_program_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTvProgramDayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.l_main_error;
      View lMainError = ViewBindings.findChildViewById(rootView, id);
      if (lMainError == null) {
        break missingId;
      }
      // The included layout is bound at once, so if one of its own views is missing, its bind
      // fails here before progress or the list is even looked up.
      LMainErrorBinding binding_lMainError = LMainErrorBinding.bind(lMainError);

      id = R.id.progress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      ProgressBarYellowBinding binding_progress = ProgressBarYellowBinding.bind(progress);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentTvProgramDayBinding((FrameLayout) rootView, binding_lMainError,
          binding_progress, recyclerView);
    }
    // getResourceName gives the full name in the form package:id/entry, so the message tells which
    // view of the layout was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
