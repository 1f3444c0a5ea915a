/*
 * Binds dialog_movevideofile: a RecyclerView localRv and a TextView tvCancel inside a LinearLayout
 * root. bind requires both views; inflate inflates the layout and then calls bind.
 */
package com.example.huoying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.huoying.R;

public final class DialogMovevideofileBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView localRv;

    @NonNull
    public final TextView tvCancel;

    private DialogMovevideofileBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView localRv, @NonNull TextView tvCancel) {
        this.rootView = rootView;
        this.localRv = localRv;
        this.tvCancel = tvCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMovevideofileBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMovevideofileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_movevideofile, parent, false);
        // Valid only with a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMovevideofileBinding bind(@NonNull View rootView) {
        int id;
        // Two lookups, localRv first and then tvCancel; the first one absent is the one reported.
        missingId: {
            id = R.id.localRv;
            // The binding only finds localRv. Setting its layout manager and adapter is left to
            // the code that uses it.
            RecyclerView localRv = rootView.findViewById(id);
            if (localRv == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            TextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            // The root itself is cast to LinearLayout rather than found by ID.
            return new DialogMovevideofileBinding((LinearLayout) rootView, localRv, tvCancel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The resource name gives a readable view name in the exception message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
