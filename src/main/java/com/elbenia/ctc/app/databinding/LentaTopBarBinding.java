/*
 * Holds typed references to the views of the lenta_top_bar layout, so callers reach each child
 * without looking it up again. Both inflate overloads build the view tree from that layout and
 * pass its root to bind. bind finds each required child by id in a fixed order and stops at the
 * first one that is absent, throwing a NullPointerException that names it. Otherwise it creates
 * the instance through the private constructor. The root must be a ConstraintLayout, since bind
 * casts it twice.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class LentaTopBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSaveFavoriteProject;

  @NonNull
  public final CircleImageView projectImg;

  @NonNull
  public final TextView projectTitle;

  @NonNull
  public final TextView publishedTime;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topDivider;

  /**
   * Not found by id: bind fills this with the root view itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout topLayout;

  private LentaTopBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSaveFavoriteProject, @NonNull CircleImageView projectImg,
      @NonNull TextView projectTitle, @NonNull TextView publishedTime, @NonNull TextView title,
      @NonNull View topDivider, @NonNull ConstraintLayout topLayout) {
    this.rootView = rootView;
    this.ivSaveFavoriteProject = ivSaveFavoriteProject;
    this.projectImg = projectImg;
    this.projectTitle = projectTitle;
    this.publishedTime = publishedTime;
    this.title = title;
    this.topDivider = topDivider;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LentaTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so nothing is attached and the XML root's layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LentaTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false on purpose, because LayoutInflater.inflate with true returns the parent instead
    // of the inflated root, and bind needs the root. Attaching is done on the next line instead.
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.lenta_top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LentaTopBarBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a break leaves this block it still holds the id
    // that was not found. For example, if project_img is absent, the three views bound after it
    // are never searched, and the message below names a resource ending in id/project_img.
    missingId: {
      id = R.id.iv_save_favorite_project;
      ImageView ivSaveFavoriteProject = ViewBindings.findChildViewById(rootView, id);
      if (ivSaveFavoriteProject == null) {
        break missingId;
      }

      id = R.id.project_img;
      CircleImageView projectImg = ViewBindings.findChildViewById(rootView, id);
      if (projectImg == null) {
        break missingId;
      }

      id = R.id.project_title;
      TextView projectTitle = ViewBindings.findChildViewById(rootView, id);
      if (projectTitle == null) {
        break missingId;
      }

      id = R.id.published_time;
      TextView publishedTime = ViewBindings.findChildViewById(rootView, id);
      if (publishedTime == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      ConstraintLayout topLayout = (ConstraintLayout) rootView;

      return new LentaTopBarBinding((ConstraintLayout) rootView, ivSaveFavoriteProject,
          projectImg, projectTitle, publishedTime, title, topDivider, topLayout);
    }
    // getResourceName turns the failing integer id into its full package:type/entry name, which is
    // appended to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
