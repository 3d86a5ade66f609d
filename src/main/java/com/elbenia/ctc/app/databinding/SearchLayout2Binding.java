/*
 * Holds direct references to the views of the search_layout_2 layout, so callers can reach them
 * without doing their own lookups. Both inflate methods build the view tree from that layout and
 * pass its root to bind. bind resolves thirteen child ids in a fixed order and throws at the first
 * one that is absent, so every public view field of a returned instance is non-null. bind can also
 * be called on its own for a tree inflated elsewhere, as long as that tree's root is a
 * ConstraintLayout. All fields are final and are set once by the private constructor.
 */
package com.elbenia.ctc.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbenia.ctc.app.R;
import com.google.android.material.appbar.AppBarLayout;

public final class SearchLayout2Binding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed only through getRoot; it is the same object that was passed
   * to bind, cast after every child lookup has succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView emptyListTv;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgClear;

  @NonNull
  public final TextView popularProjectsHeader;

  @NonNull
  public final RecyclerView popularProjectsRv;

  @NonNull
  public final ProgressBar progressPopularProjects;

  @NonNull
  public final ProgressBar progressSearch;

  @NonNull
  public final TextView recentSearchHeader;

  @NonNull
  public final RecyclerView recentSearchRv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppBarLayout searchAppbar;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument
   * except the root.
   */
  private SearchLayout2Binding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull EditText editText, @NonNull TextView emptyListTv, @NonNull ImageView imgBack,
      @NonNull ImageView imgClear, @NonNull TextView popularProjectsHeader,
      @NonNull RecyclerView popularProjectsRv, @NonNull ProgressBar progressPopularProjects,
      @NonNull ProgressBar progressSearch, @NonNull TextView recentSearchHeader,
      @NonNull RecyclerView recentSearchRv, @NonNull RecyclerView recyclerView,
      @NonNull AppBarLayout searchAppbar) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.editText = editText;
    this.emptyListTv = emptyListTv;
    this.imgBack = imgBack;
    this.imgClear = imgClear;
    this.popularProjectsHeader = popularProjectsHeader;
    this.popularProjectsRv = popularProjectsRv;
    this.progressPopularProjects = progressPopularProjects;
    this.progressSearch = progressSearch;
    this.recentSearchHeader = recentSearchHeader;
    this.recentSearchRv = recentSearchRv;
    this.recyclerView = recyclerView;
    this.searchAppbar = searchAppbar;
  }

  /**
   * Returns the same root object on every call, narrowed to ConstraintLayout, which still
   * satisfies the View return type of ViewBinding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static SearchLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true requires a non-null parent, because the parent is then used for
   * addView.
   */
  @NonNull
  public static SearchLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater gets false here even when attaching, so it returns the layout root rather
    // than the parent, which is the view bind must receive; the parent still supplies layout
    // params.
    View root = inflater.inflate(R.layout.search_layout_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step writes its id into id before searching, so when a lookup returns null and breaks out
   * of the labeled block, id names exactly that view. For example, if barrier and edit_text are
   * found but empty_list_tv is not, the block exits with id equal to R.id.empty_list_tv, and the
   * ten later lookups never run.
   */
  @NonNull
  public static SearchLayout2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.empty_list_tv;
      TextView emptyListTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyListTv == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_clear;
      ImageView imgClear = ViewBindings.findChildViewById(rootView, id);
      if (imgClear == null) {
        break missingId;
      }

      id = R.id.popular_projects_header;
      TextView popularProjectsHeader = ViewBindings.findChildViewById(rootView, id);
      if (popularProjectsHeader == null) {
        break missingId;
      }

      id = R.id.popular_projects_rv;
      RecyclerView popularProjectsRv = ViewBindings.findChildViewById(rootView, id);
      if (popularProjectsRv == null) {
        break missingId;
      }

      id = R.id.progress_popular_projects;
      ProgressBar progressPopularProjects = ViewBindings.findChildViewById(rootView, id);
      if (progressPopularProjects == null) {
        break missingId;
      }

      id = R.id.progress_search;
      ProgressBar progressSearch = ViewBindings.findChildViewById(rootView, id);
      if (progressSearch == null) {
        break missingId;
      }

      id = R.id.recent_search_header;
      TextView recentSearchHeader = ViewBindings.findChildViewById(rootView, id);
      if (recentSearchHeader == null) {
        break missingId;
      }

      id = R.id.recent_search_rv;
      RecyclerView recentSearchRv = ViewBindings.findChildViewById(rootView, id);
      if (recentSearchRv == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_appbar;
      AppBarLayout searchAppbar = ViewBindings.findChildViewById(rootView, id);
      if (searchAppbar == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException if
      // the root is not a ConstraintLayout, and that is checked only here, after the children.
      return new SearchLayout2Binding((ConstraintLayout) rootView, barrier, editText, emptyListTv,
          imgBack, imgClear, popularProjectsHeader, popularProjectsRv, progressPopularProjects,
          progressSearch, recentSearchHeader, recentSearchRv, recyclerView, searchAppbar);
    }
    // Turns the numeric id left by the break into its resource name for the message; the exception
    // is a NullPointerException even though the cause is a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
