/*
 * Binds R.layout.dev_menu_layout, rooted at a LinearLayout, to a RadioGroup, four RadioButtons and
 * two Buttons held in public final fields. The inflate overloads create the tree and hand it to
 * bind, which resolves each view by id in a fixed order and fails on the first one absent. The
 * binding only holds references and sets no listeners or checked state.
 */
package com.elbenia.ctc.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elbenia.ctc.app.R;

public final class DevMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a separate field from the radio buttons. Each button is found by its own id search
   * from the root, not through this group.
   */
  @NonNull
  public final RadioGroup apiEnvRadioGroup;

  @NonNull
  public final Button clearLogsBtn;

  @NonNull
  public final RadioButton preprodRadioButton;

  @NonNull
  public final RadioButton prodDemoRadioButton;

  @NonNull
  public final RadioButton prodRadioButton;

  @NonNull
  public final Button shareLogsBtn;

  @NonNull
  public final RadioButton stageRadioButton;

  private DevMenuLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup apiEnvRadioGroup, @NonNull Button clearLogsBtn,
      @NonNull RadioButton preprodRadioButton, @NonNull RadioButton prodDemoRadioButton,
      @NonNull RadioButton prodRadioButton, @NonNull Button shareLogsBtn,
      @NonNull RadioButton stageRadioButton) {
    this.rootView = rootView;
    this.apiEnvRadioGroup = apiEnvRadioGroup;
    this.clearLogsBtn = clearLogsBtn;
    this.preprodRadioButton = preprodRadioButton;
    this.prodDemoRadioButton = prodDemoRadioButton;
    this.prodRadioButton = prodRadioButton;
    this.shareLogsBtn = shareLogsBtn;
    this.stageRadioButton = stageRadioButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is created with no parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed regardless of attachToParent, so the inflater never attaches. The explicit
    // addView below does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dev_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevMenuLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // With seven required views, up to seven lookups run. The first null breaks here with id
    // naming that view, and no later views are searched.
    missingId: {
      id = R.id.api_env_radio_group;
      RadioGroup apiEnvRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (apiEnvRadioGroup == null) {
        break missingId;
      }

      id = R.id.clear_logs_btn;
      Button clearLogsBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearLogsBtn == null) {
        break missingId;
      }

      id = R.id.preprod_radio_button;
      RadioButton preprodRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (preprodRadioButton == null) {
        break missingId;
      }

      id = R.id.prod_demo_radio_button;
      RadioButton prodDemoRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (prodDemoRadioButton == null) {
        break missingId;
      }

      id = R.id.prod_radio_button;
      RadioButton prodRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (prodRadioButton == null) {
        break missingId;
      }

      id = R.id.share_logs_btn;
      Button shareLogsBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareLogsBtn == null) {
        break missingId;
      }

      id = R.id.stage_radio_button;
      RadioButton stageRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (stageRadioButton == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The LinearLayout cast throws
      // ClassCastException for any other root type.
      return new DevMenuLayoutBinding((LinearLayout) rootView, apiEnvRadioGroup, clearLogsBtn,
          preprodRadioButton, prodDemoRadioButton, prodRadioButton, shareLogsBtn, stageRadioButton);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
