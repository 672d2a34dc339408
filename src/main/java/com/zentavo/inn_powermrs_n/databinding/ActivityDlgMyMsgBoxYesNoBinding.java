/*
 * Binds the yes/no dialog layout, exposing its cancel and OK buttons, its message label and the
 * root LinearLayout. inflate builds the view tree and can add it to a parent; bind then finds each
 * required child by id and throws if any is absent.
 */
package com.zentavo.inn_powermrs_n.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentavo.inn_powermrs_n.R;

public final class ActivityDlgMyMsgBoxYesNoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnMyMsgBoxYesNoCancel;

  @NonNull
  public final Button btnMyMsgBoxYesNoOK;

  @NonNull
  public final TextView lblMsg;

  private ActivityDlgMyMsgBoxYesNoBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnMyMsgBoxYesNoCancel, @NonNull Button btnMyMsgBoxYesNoOK,
      @NonNull TextView lblMsg) {
    this.rootView = rootView;
    this.btnMyMsgBoxYesNoCancel = btnMyMsgBoxYesNoCancel;
    this.btnMyMsgBoxYesNoOK = btnMyMsgBoxYesNoOK;
    this.lblMsg = lblMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDlgMyMsgBoxYesNoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDlgMyMsgBoxYesNoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added by hand, so a null parent with attachToParent set
    // to true throws.
    View root = inflater.inflate(R.layout.activity_dlg_my_msg_box_yes_no, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDlgMyMsgBoxYesNoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run cancel, then OK, then the label; the first missing one ends the block with its
    // id, and the exception names that resource.
    missingId: {
      id = R.id.btn_my_msg_box_yes_no_Cancel;
      Button btnMyMsgBoxYesNoCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnMyMsgBoxYesNoCancel == null) {
        break missingId;
      }

      id = R.id.btn_my_msg_box_yes_no_OK;
      Button btnMyMsgBoxYesNoOK = ViewBindings.findChildViewById(rootView, id);
      if (btnMyMsgBoxYesNoOK == null) {
        break missingId;
      }

      id = R.id.lblMsg;
      TextView lblMsg = ViewBindings.findChildViewById(rootView, id);
      if (lblMsg == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout here, so binding a root of another type throws
      // ClassCastException.
      return new ActivityDlgMyMsgBoxYesNoBinding((LinearLayout) rootView, btnMyMsgBoxYesNoCancel,
          btnMyMsgBoxYesNoOK, lblMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
