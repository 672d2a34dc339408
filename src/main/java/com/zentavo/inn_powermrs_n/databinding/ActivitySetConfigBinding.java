/*
 * Holds typed references to the views of the activity_set_config layout, so callers read them as
 * fields instead of looking each one up by ID. Either inflate variant builds the view tree and
 * hands it to bind. bind finds every required child, checks that it exists and passes them all to
 * the private constructor. bind can also wrap a tree that was inflated elsewhere. All fields are
 * final and set once, so a binding always matches the tree it was built from. If any required view
 * is absent, no binding is made and a NullPointerException names the missing resource.
 */
package com.zentavo.inn_powermrs_n.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentavo.inn_powermrs_n.R;

public final class ActivitySetConfigBinding implements ViewBinding {
    /**
     * Top of the inflated tree. bind casts it to LinearLayout, so a layout whose root is another
     * view type fails there with a ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button btnDlgSetConfigOk;
    @NonNull
    public final CheckBox chkSendAutoMode;
    @NonNull
    public final CheckBox chkUseDataNetwork;
    @NonNull
    public final EditText edtDBServerIP;
    @NonNull
    public final TextView textView10;
    @NonNull
    public final TextView textView11;
    @NonNull
    public final TextView textView17;
    @NonNull
    public final TextView textView18;
    @NonNull
    public final TextView textView20;
    @NonNull
    public final TextView textView7;
    @NonNull
    public final TextView textView9;
    @NonNull
    public final TextView txtAutoRecordPath;
    @NonNull
    public final TextView txtModel;
    @NonNull
    public final TextView txtOSVersion;
    @NonNull
    public final TextView txtPhoneNumber;

    /**
     * Private, so instances only come from bind, which has already checked that every argument is
     * non-null. The parameter order must match the constructor call in bind.
     */
    private ActivitySetConfigBinding(@NonNull LinearLayout rootView, @NonNull Button btnDlgSetConfigOk,
            @NonNull CheckBox chkSendAutoMode, @NonNull CheckBox chkUseDataNetwork, @NonNull EditText edtDBServerIP,
            @NonNull TextView textView10, @NonNull TextView textView11, @NonNull TextView textView17,
            @NonNull TextView textView18, @NonNull TextView textView20, @NonNull TextView textView7,
            @NonNull TextView textView9, @NonNull TextView txtAutoRecordPath, @NonNull TextView txtModel,
            @NonNull TextView txtOSVersion, @NonNull TextView txtPhoneNumber) {
        this.rootView = rootView;
        this.btnDlgSetConfigOk = btnDlgSetConfigOk;
        this.chkSendAutoMode = chkSendAutoMode;
        this.chkUseDataNetwork = chkUseDataNetwork;
        this.edtDBServerIP = edtDBServerIP;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.textView17 = textView17;
        this.textView18 = textView18;
        this.textView20 = textView20;
        this.textView7 = textView7;
        this.textView9 = textView9;
        this.txtAutoRecordPath = txtAutoRecordPath;
        this.txtModel = txtModel;
        this.txtOSVersion = txtOSVersion;
        this.txtPhoneNumber = txtPhoneNumber;
    }

    /**
     * Returns the same root view on every call. That view sits under a parent only if inflate was
     * asked to attach it or the caller adds it.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and stays
     * detached until the caller places it.
     */
    @NonNull
    public static ActivitySetConfigBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, and parent only serves to produce fitting layout
     * params. When attachToParent is true, the root is added afterwards with addView, which needs
     * a non-null parent or a NullPointerException follows. bind then runs on the root either way.
     */
    @NonNull
    public static ActivitySetConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_set_config, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks children in a fixed order, from the OK button to txtPhoneNumber, setting id before
     * each lookup so a break names the exact missing view. For example, if txtModel is absent,
     * every lookup before it succeeds, id is R.id.txtModel, and the exception message ends with
     * that resource's full name.
     */
    @NonNull
    public static ActivitySetConfigBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then holds that view's ID.
        int id;
        // Any break skips the return and falls through to the throw below. Reaching the return
        // means all fifteen children were found.
        missingId: {
            id = R.id.btn_dlg_set_config_ok;
            Button btnDlgSetConfigOk = ViewBindings.findChildViewById(rootView, id);
            if (btnDlgSetConfigOk == null) {
                break missingId;
            }

            id = R.id.chkSendAutoMode;
            CheckBox chkSendAutoMode = ViewBindings.findChildViewById(rootView, id);
            if (chkSendAutoMode == null) {
                break missingId;
            }

            id = R.id.chkUseDataNetwork;
            CheckBox chkUseDataNetwork = ViewBindings.findChildViewById(rootView, id);
            if (chkUseDataNetwork == null) {
                break missingId;
            }

            id = R.id.edtDBServerIP;
            EditText edtDBServerIP = ViewBindings.findChildViewById(rootView, id);
            if (edtDBServerIP == null) {
                break missingId;
            }

            id = R.id.textView10;
            TextView textView10 = ViewBindings.findChildViewById(rootView, id);
            if (textView10 == null) {
                break missingId;
            }

            id = R.id.textView11;
            TextView textView11 = ViewBindings.findChildViewById(rootView, id);
            if (textView11 == null) {
                break missingId;
            }

            id = R.id.textView17;
            TextView textView17 = ViewBindings.findChildViewById(rootView, id);
            if (textView17 == null) {
                break missingId;
            }

            id = R.id.textView18;
            TextView textView18 = ViewBindings.findChildViewById(rootView, id);
            if (textView18 == null) {
                break missingId;
            }

            id = R.id.textView20;
            TextView textView20 = ViewBindings.findChildViewById(rootView, id);
            if (textView20 == null) {
                break missingId;
            }

            id = R.id.textView7;
            TextView textView7 = ViewBindings.findChildViewById(rootView, id);
            if (textView7 == null) {
                break missingId;
            }

            id = R.id.textView9;
            TextView textView9 = ViewBindings.findChildViewById(rootView, id);
            if (textView9 == null) {
                break missingId;
            }

            id = R.id.txtAutoRecordPath;
            TextView txtAutoRecordPath = ViewBindings.findChildViewById(rootView, id);
            if (txtAutoRecordPath == null) {
                break missingId;
            }

            id = R.id.txtModel;
            TextView txtModel = ViewBindings.findChildViewById(rootView, id);
            if (txtModel == null) {
                break missingId;
            }

            id = R.id.txtOSVersion;
            TextView txtOSVersion = ViewBindings.findChildViewById(rootView, id);
            if (txtOSVersion == null) {
                break missingId;
            }

            id = R.id.txtPhoneNumber;
            TextView txtPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (txtPhoneNumber == null) {
                break missingId;
            }

            return new ActivitySetConfigBinding((LinearLayout) rootView, btnDlgSetConfigOk, chkSendAutoMode,
                    chkUseDataNetwork, edtDBServerIP, textView10, textView11, textView17, textView18, textView20,
                    textView7, textView9, txtAutoRecordPath, txtModel, txtOSVersion, txtPhoneNumber);
        }
        // getResourceName turns the numeric ID into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
