/*
 * Gives typed, non-null access to the views of the fragment_menu_2 layout through one object.
 * inflate builds the layout and passes its root to bind. bind searches below that root for each
 * required ID in field order, wraps the included l_main_error view in an LMainErrorBinding, and
 * uses the root itself as swipeRefresh. Only when every lookup succeeds does bind call the private
 * constructor. Otherwise the first missing ID ends bind with a NullPointerException naming that
 * ID, so a caller gets either a complete binding or none.
 */
package com.elbenia.ctc.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbenia.ctc.app.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for fragment_menu_2, whose root is the SwipeRefreshLayout swipe_refresh. Every view is
 * required by bind.
 */
public final class FragmentMenu2Binding implements ViewBinding {
  /**
   * The inflated root, kept private and handed out by getRoot. It is the same object as
   * swipeRefresh.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ImageView avatarImg;

  @NonNull
  public final MaterialButton buySubBtn;

  @NonNull
  public final TextView confirmUaText;

  @NonNull
  public final TextView disableSubTv;

  @NonNull
  public final TextView enterTv;

  @NonNull
  public final TextView feedbackTv;

  @NonNull
  public final LMainErrorBinding lMainError;

  @NonNull
  public final View profileBackground;

  @NonNull
  public final Group profileGroup;

  @NonNull
  public final TextView profileLogout;

  @NonNull
  public final FrameLayout progressLayout;

  @NonNull
  public final Group subDisabledGroup;

  @NonNull
  public final TextView subEnabledDuration;

  @NonNull
  public final Group subEnabledGroup;

  /**
   * Set from the root itself, so this field and getRoot return one object. A layout whose root is
   * another class fails the cast in bind with a ClassCastException, not with the missing-view
   * message.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView versionNameTv;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded. It stores the
   * arguments as given and checks nothing itself.
   */
  private FragmentMenu2Binding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ImageView avatarImg,
      @NonNull MaterialButton buySubBtn,
      @NonNull TextView confirmUaText,
      @NonNull TextView disableSubTv,
      @NonNull TextView enterTv,
      @NonNull TextView feedbackTv,
      @NonNull LMainErrorBinding lMainError,
      @NonNull View profileBackground,
      @NonNull Group profileGroup,
      @NonNull TextView profileLogout,
      @NonNull FrameLayout progressLayout,
      @NonNull Group subDisabledGroup,
      @NonNull TextView subEnabledDuration,
      @NonNull Group subEnabledGroup,
      @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView versionNameTv) {
    this.rootView = rootView;
    this.avatarImg = avatarImg;
    this.buySubBtn = buySubBtn;
    this.confirmUaText = confirmUaText;
    this.disableSubTv = disableSubTv;
    this.enterTv = enterTv;
    this.feedbackTv = feedbackTv;
    this.lMainError = lMainError;
    this.profileBackground = profileBackground;
    this.profileGroup = profileGroup;
    this.profileLogout = profileLogout;
    this.progressLayout = progressLayout;
    this.subDisabledGroup = subDisabledGroup;
    this.subEnabledDuration = subEnabledDuration;
    this.subEnabledGroup = subEnabledGroup;
    this.swipeRefresh = swipeRefresh;
    this.versionNameTv = versionNameTv;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenu2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot build layout params for the root, so the layout
    // attributes on the root tag are dropped until the caller adds the view to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenu2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent without
    // attaching. Attaching is done below, so bind always receives the layout's own root rather
    // than parent.
    View root = inflater.inflate(R.layout.fragment_menu_2, parent, false);
    // When attachToParent is true and parent is null, addView throws a NullPointerException, so a
    // parent is required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, and the first one that finds nothing breaks out. For example, with
   * both enter_tv and version_name_tv missing, the break at enter_tv leaves id equal to
   * R.id.enter_tv, and the message ends in id/enter_tv.
   */
  @NonNull
  public static FragmentMenu2Binding bind(@NonNull View rootView) {
    // id holds the ID of the lookup running, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.avatar_img;
      // The generic lookup takes its type from the variable it is assigned to. A view found under
      // the right ID but of another class therefore fails with a ClassCastException at this
      // assignment.
      ImageView avatarImg = ViewBindings.findChildViewById(rootView, id);
      if (avatarImg == null) {
        break missingId;
      }

      id = R.id.buy_sub_btn;
      MaterialButton buySubBtn = ViewBindings.findChildViewById(rootView, id);
      if (buySubBtn == null) {
        break missingId;
      }

      id = R.id.confirm_ua_text;
      TextView confirmUaText = ViewBindings.findChildViewById(rootView, id);
      if (confirmUaText == null) {
        break missingId;
      }

      id = R.id.disable_sub_tv;
      TextView disableSubTv = ViewBindings.findChildViewById(rootView, id);
      if (disableSubTv == null) {
        break missingId;
      }

      id = R.id.enter_tv;
      TextView enterTv = ViewBindings.findChildViewById(rootView, id);
      if (enterTv == null) {
        break missingId;
      }

      id = R.id.feedback_tv;
      TextView feedbackTv = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTv == null) {
        break missingId;
      }

      // The include is found as a plain View and wrapped by its own binding.
      id = R.id.l_main_error;
      View lMainError = ViewBindings.findChildViewById(rootView, id);
      if (lMainError == null) {
        break missingId;
      }
      // The nested bind runs straight away, before the lookups that follow. Its result, not the
      // include view, is what the field keeps.
      LMainErrorBinding binding_lMainError = LMainErrorBinding.bind(lMainError);

      id = R.id.profile_background;
      View profileBackground = ViewBindings.findChildViewById(rootView, id);
      if (profileBackground == null) {
        break missingId;
      }

      id = R.id.profile_group;
      Group profileGroup = ViewBindings.findChildViewById(rootView, id);
      if (profileGroup == null) {
        break missingId;
      }

      id = R.id.profile_logout;
      TextView profileLogout = ViewBindings.findChildViewById(rootView, id);
      if (profileLogout == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      FrameLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.sub_disabled_group;
      Group subDisabledGroup = ViewBindings.findChildViewById(rootView, id);
      if (subDisabledGroup == null) {
        break missingId;
      }

      id = R.id.sub_enabled_duration;
      TextView subEnabledDuration = ViewBindings.findChildViewById(rootView, id);
      if (subEnabledDuration == null) {
        break missingId;
      }

      id = R.id.sub_enabled_group;
      Group subEnabledGroup = ViewBindings.findChildViewById(rootView, id);
      if (subEnabledGroup == null) {
        break missingId;
      }

      // The root carries this ID, so it needs no lookup.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.version_name_tv;
      TextView versionNameTv = ViewBindings.findChildViewById(rootView, id);
      if (versionNameTv == null) {
        break missingId;
      }

      // Reached only when no break fired, so every argument here is non-null, as the @NonNull
      // fields promise.
      return new FragmentMenu2Binding((SwipeRefreshLayout) rootView, avatarImg, buySubBtn, confirmUaText, disableSubTv, enterTv, feedbackTv, binding_lMainError, profileBackground, profileGroup, profileLogout, progressLayout, subDisabledGroup, subEnabledDuration, subEnabledGroup, swipeRefresh, versionNameTv);
    }
    // Runs only after a break. getResourceName turns the numeric ID into its package:type/entry
    // name, so the message shows the ID as written in the XML.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
