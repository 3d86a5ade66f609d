/*
 * Binds item_search_result, a ConstraintLayout with a project image, a genre text and a name text.
 * bind searches the three IDs in order and stops at the first miss, turning that ID into its
 * resource name for a NullPointerException. Otherwise it builds the binding with the root cast to
 * ConstraintLayout.
 */
package com.elbenia.ctc.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbenia.ctc.app.R;

public final class ItemSearchResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * image, projectGenre and projectName are each looked up under rootView, so they come from this
   * row only.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView projectGenre;

  @NonNull
  public final TextView projectName;

  private ItemSearchResultBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull TextView projectGenre, @NonNull TextView projectName) {
    this.rootView = rootView;
    this.image = image;
    this.projectGenre = projectGenre;
    this.projectName = projectName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_result, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent for this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchResultBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Reached only after image was found; if genre and name are both missing, only project_genre
      // appears in the message.
      id = R.id.project_genre;
      TextView projectGenre = ViewBindings.findChildViewById(rootView, id);
      if (projectGenre == null) {
        break missingId;
      }

      id = R.id.project_name;
      TextView projectName = ViewBindings.findChildViewById(rootView, id);
      if (projectName == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout makes this cast throw ClassCastException.
      return new ItemSearchResultBinding((ConstraintLayout) rootView, image, projectGenre,
          projectName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
