/*
 * Binds the record path selection layout, exposing an OK button, a list view, two text views and
 * the root LinearLayout. inflate creates the view tree and can attach it to a parent; bind then
 * finds all four children by id and throws an exception naming the first one that is absent.
 */
package com.zentavo.inn_powermrs_n.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentavo.inn_powermrs_n.R;

public final class ActivityDlgSelectRecordPathBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDlgSelectRecordPathOk;

  @NonNull
  public final ListView lstData;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView txtRecordPath;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivityDlgSelectRecordPathBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDlgSelectRecordPathOk, @NonNull ListView lstData,
      @NonNull TextView textView21, @NonNull TextView txtRecordPath) {
    this.rootView = rootView;
    this.btnDlgSelectRecordPathOk = btnDlgSelectRecordPathOk;
    this.lstData = lstData;
    this.textView21 = textView21;
    this.txtRecordPath = txtRecordPath;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDlgSelectRecordPathBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDlgSelectRecordPathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added by hand, so a null parent with attachToParent set
    // to true throws.
    View root = inflater.inflate(R.layout.activity_dlg_select_record_path, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDlgSelectRecordPathBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Views are checked in the order OK button, list, textView21, then path text. id keeps the
    // last id tried, so after a break it names the absent view.
    missingId: {
      id = R.id.btn_dlg_select_record_path_ok;
      Button btnDlgSelectRecordPathOk = ViewBindings.findChildViewById(rootView, id);
      if (btnDlgSelectRecordPathOk == null) {
        break missingId;
      }

      id = R.id.lstData;
      ListView lstData = ViewBindings.findChildViewById(rootView, id);
      if (lstData == null) {
        break missingId;
      }

      id = R.id.textView21;
      TextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.txtRecordPath;
      TextView txtRecordPath = ViewBindings.findChildViewById(rootView, id);
      if (txtRecordPath == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout here, so binding a root of another type throws
      // ClassCastException.
      return new ActivityDlgSelectRecordPathBinding((LinearLayout) rootView,
          btnDlgSelectRecordPathOk, lstData, textView21, txtRecordPath);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
