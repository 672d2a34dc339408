/*
 * Wraps the layout_select_record_path_item row, which has a single required child, txtPath.
 * inflate creates the row and passes it to bind. bind either returns a binding holding the
 * LinearLayout root and that text view, or throws.
 */
package com.zentavo.inn_powermrs_n.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentavo.inn_powermrs_n.R;

public final class LayoutSelectRecordPathItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView txtPath;

    private LayoutSelectRecordPathItemBinding(@NonNull LinearLayout rootView, @NonNull TextView txtPath) {
        this.rootView = rootView;
        this.txtPath = txtPath;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSelectRecordPathItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSelectRecordPathItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only shapes layout params here; attaching happens through addView. attachToParent
        // true with a null parent throws a NullPointerException.
        View root = inflater.inflate(R.layout.layout_select_record_path_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSelectRecordPathItemBinding bind(@NonNull View rootView) {
        // With one child no labelled block is needed: the lookup and the throw sit together. The
        // message carries the full resource name from getResourceName.
        int id = R.id.txtPath;
        TextView txtPath = ViewBindings.findChildViewById(rootView, id);
        if (txtPath == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new LayoutSelectRecordPathItemBinding((LinearLayout) rootView, txtPath);
    }
}
