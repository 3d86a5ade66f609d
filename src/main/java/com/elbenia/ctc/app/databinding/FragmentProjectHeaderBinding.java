/*
 * Binds the fragment_project_header layout by inflating it straight into a caller-supplied parent
 * and then treating that parent as the root. inflate adds the layout's content to the parent
 * before binding, so every id searched for must be found below the parent. bind resolves eight
 * required views in order and throws a NullPointerException naming the first one it cannot find.
 */
package com.elbenia.ctc.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbenia.ctc.app.R;
import com.elbenia.ctc.view.TopCropImageView;
import com.google.android.material.button.MaterialButton;

public final class FragmentProjectHeaderBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root is whatever view bind received; no cast is applied to
   * it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton btnWhite;

  @NonNull
  public final MaterialButton btnYellow;

  @NonNull
  public final TextView fakeProjectTitle;

  @NonNull
  public final View headerGradient;

  @NonNull
  public final TopCropImageView imageBackground;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView projectDescription;

  @NonNull
  public final TextView projectInfo;

  private FragmentProjectHeaderBinding(@NonNull View rootView, @NonNull MaterialButton btnWhite,
      @NonNull MaterialButton btnYellow, @NonNull TextView fakeProjectTitle,
      @NonNull View headerGradient, @NonNull TopCropImageView imageBackground,
      @NonNull ProgressBar progress, @NonNull TextView projectDescription,
      @NonNull TextView projectInfo) {
    this.rootView = rootView;
    this.btnWhite = btnWhite;
    this.btnYellow = btnYellow;
    this.fakeProjectTitle = fakeProjectTitle;
    this.headerGradient = headerGradient;
    this.imageBackground = imageBackground;
    this.progress = progress;
    this.projectDescription = projectDescription;
    this.projectInfo = projectInfo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Only a parent-taking overload exists; the inflated content always ends up inside that parent.
   */
  @NonNull
  public static FragmentProjectHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so a null parent is rejected here, before the inflater
    // sees it, with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the views are already in its hierarchy when
    // bind runs. Each call adds the layout's content to the parent again.
    inflater.inflate(R.layout.fragment_project_header, parent);
    // The parent, not a freshly inflated view, is bound, so getRoot returns the caller's own
    // container.
    return FragmentProjectHeaderBinding.bind(parent);
  }

  @NonNull
  public static FragmentProjectHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Setting id before each search lets the break below report exactly which view was missing.
      id = R.id.btn_white;
      MaterialButton btnWhite = ViewBindings.findChildViewById(rootView, id);
      if (btnWhite == null) {
        break missingId;
      }

      id = R.id.btn_yellow;
      MaterialButton btnYellow = ViewBindings.findChildViewById(rootView, id);
      if (btnYellow == null) {
        break missingId;
      }

      id = R.id.fake_project_title;
      TextView fakeProjectTitle = ViewBindings.findChildViewById(rootView, id);
      if (fakeProjectTitle == null) {
        break missingId;
      }

      id = R.id.header_gradient;
      View headerGradient = ViewBindings.findChildViewById(rootView, id);
      if (headerGradient == null) {
        break missingId;
      }

      id = R.id.image_background;
      TopCropImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      // The progress id constant may occur in other layouts; only descendants of rootView are
      // searched.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.project_description;
      TextView projectDescription = ViewBindings.findChildViewById(rootView, id);
      if (projectDescription == null) {
        break missingId;
      }

      id = R.id.project_info;
      TextView projectInfo = ViewBindings.findChildViewById(rootView, id);
      if (projectInfo == null) {
        break missingId;
      }

      // rootView is stored exactly as given, so reaching this line always yields a binding with no
      // cast that could fail.
      return new FragmentProjectHeaderBinding(rootView, btnWhite, btnYellow, fakeProjectTitle,
          headerGradient, imageBackground, progress, projectDescription, projectInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
