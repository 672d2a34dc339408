/*
 * Binds the row layout layout_select_record_file_item and exposes its checkbox and two text views
 * as final fields. inflate builds the row, optionally adds it to a parent, and hands it to bind.
 * bind looks up each child in turn and only constructs the binding when all three are present.
 * Otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.zentavo.inn_powermrs_n.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentavo.inn_powermrs_n.R;

public final class LayoutSelectRecordFileItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final TextView txtAlreadySend;
    @NonNull
    public final TextView txtFilename;

    private LayoutSelectRecordFileItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox,
            @NonNull TextView txtAlreadySend, @NonNull TextView txtFilename) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.txtAlreadySend = txtAlreadySend;
        this.txtFilename = txtFilename;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSelectRecordFileItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSelectRecordFileItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false is passed to the inflater even when attaching; parent only supplies layout params
        // and addView below does the attach. A true flag with a null parent therefore throws.
        View root = inflater.inflate(R.layout.layout_select_record_file_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSelectRecordFileItemBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; id then holds that view's ID.
        int id;
        // The order is checkBox, txtAlreadySend, txtFilename. If txtAlreadySend is missing, id
        // still holds R.id.txtAlreadySend when the break reaches the throw, so checkBox alone
        // having been found does not hide the error.
        missingId: {
            id = R.id.checkBox;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.txtAlreadySend;
            TextView txtAlreadySend = ViewBindings.findChildViewById(rootView, id);
            if (txtAlreadySend == null) {
                break missingId;
            }

            id = R.id.txtFilename;
            TextView txtFilename = ViewBindings.findChildViewById(rootView, id);
            if (txtFilename == null) {
                break missingId;
            }

            // The cast assumes the layout's top element is a LinearLayout.
            return new LayoutSelectRecordFileItemBinding((LinearLayout) rootView, checkBox, txtAlreadySend,
                    txtFilename);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
