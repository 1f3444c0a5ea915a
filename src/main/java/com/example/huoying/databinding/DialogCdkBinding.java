/*
 * Typed view holder for dialog_cdk: an EditText etContent and the tvCancel and tvOk TextViews
 * under a LinearLayout root. inflate builds the view tree and hands it to bind. bind either finds
 * all three views or throws, naming the first one it could not find.
 */
package com.example.huoying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.huoying.R;

public final class DialogCdkBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etContent;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvOk;

    private DialogCdkBinding(@NonNull LinearLayout rootView, @NonNull EditText etContent,
            @NonNull TextView tvCancel, @NonNull TextView tvOk) {
        this.rootView = rootView;
        this.etContent = etContent;
        this.tvCancel = tvCancel;
        this.tvOk = tvOk;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCdkBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false).
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCdkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_cdk, parent, false);
        // Attaching needs a non-null parent; parent is optional only when attachToParent is false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCdkBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.etContent;
            // findViewById's generic return lands straight in an EditText. A view of another type
            // with this ID would throw ClassCastException here.
            EditText etContent = rootView.findViewById(id);
            if (etContent == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            TextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvOk;
            TextView tvOk = rootView.findViewById(id);
            if (tvOk == null) {
                break missingId;
            }

            // Reached only when all three lookups succeed.
            return new DialogCdkBinding((LinearLayout) rootView, etContent, tvCancel, tvOk);
        }
        // Reached only through a break, so id holds the missing view's ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
