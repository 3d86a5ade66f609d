/*
 * Binds the widget_toolbar_2 layout, a FrameLayout root that also serves as the toolbar field and
 * holds a searchMenu ImageView. inflate hands the created view to bind, which requires searchMenu
 * to be present and otherwise throws a NullPointerException with its resource name.
 */
package com.elbenia.ctc.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbenia.ctc.app.R;

public final class WidgetToolbar2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView searchMenu;

  /**
   * This is the same view object as rootView, exposed publicly under this name.
   */
  @NonNull
  public final FrameLayout toolbar;

  private WidgetToolbar2Binding(@NonNull FrameLayout rootView, @NonNull ImageView searchMenu,
      @NonNull FrameLayout toolbar) {
    this.rootView = rootView;
    this.searchMenu = searchMenu;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetToolbar2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetToolbar2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot keeps the returned view as the layout root, so bind receives
    // the FrameLayout rather than parent.
    View root = inflater.inflate(R.layout.widget_toolbar_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetToolbar2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.searchMenu;
      ImageView searchMenu = ViewBindings.findChildViewById(rootView, id);
      if (searchMenu == null) {
        break missingId;
      }

      // The cast happens only after searchMenu is found, so a missing child is reported before a
      // wrong root type raises ClassCastException.
      FrameLayout toolbar = (FrameLayout) rootView;

      return new WidgetToolbar2Binding((FrameLayout) rootView, searchMenu, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
