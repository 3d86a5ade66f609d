/*
 * Binds the new_tracks_layout layout, a LinearLayout root with a header text, a tab layout and a
 * view pager. inflate builds the tree and passes its root to bind. bind looks up the three ids in
 * order and throws a NullPointerException naming the first one missing. If all three are found,
 * bind builds the instance through the private constructor.
 */
package com.elbenia.ctc.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.elbenia.ctc.app.R;
import com.google.android.material.tabs.TabLayout;

public final class NewTracksLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView newTracksHeader;

  @NonNull
  public final TabLayout newTracksTabLayout;

  @NonNull
  public final ViewPager newTracksViewPager;

  private NewTracksLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView newTracksHeader,
      @NonNull TabLayout newTracksTabLayout, @NonNull ViewPager newTracksViewPager) {
    this.rootView = rootView;
    this.newTracksHeader = newTracksHeader;
    this.newTracksTabLayout = newTracksTabLayout;
    this.newTracksViewPager = newTracksViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewTracksLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewTracksLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning this layout's root rather than the parent. addView runs only
    // when attachToParent is true, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.new_tracks_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewTracksLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so on a break it names the view that was not found. For
    // example, a missing new_tracks_tab_layout leaves new_tracks_view_pager unsearched.
    missingId: {
      id = R.id.new_tracks_header;
      TextView newTracksHeader = ViewBindings.findChildViewById(rootView, id);
      if (newTracksHeader == null) {
        break missingId;
      }

      id = R.id.new_tracks_tab_layout;
      TabLayout newTracksTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (newTracksTabLayout == null) {
        break missingId;
      }

      id = R.id.new_tracks_view_pager;
      ViewPager newTracksViewPager = ViewBindings.findChildViewById(rootView, id);
      if (newTracksViewPager == null) {
        break missingId;
      }

      // Casting requires a LinearLayout root. With any other root type, this throws
      // ClassCastException after the lookups succeed.
      return new NewTracksLayoutBinding((LinearLayout) rootView, newTracksHeader, newTracksTabLayout,
          newTracksViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
