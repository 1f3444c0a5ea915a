/*
 * Holds typed references to the views of the dialog_myrequest layout. inflate loads that layout
 * and hands its root to bind, which looks up each required child by id and builds the binding only
 * when all of them are found. A missing child ends bind with a NullPointerException naming that
 * id, and a root that is not a ConstraintLayout fails the cast.
 */
package com.example.huoying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norbenor.widget.MyRecyclerView;

import com.example.huoying.R;

public final class DialogMyrequestBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivCancle;

    @NonNull
    public final MyRecyclerView rv;

    /**
     * Private, so instances only come from bind, after every child has been checked non-null.
     */
    private DialogMyrequestBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCancle,
            @NonNull MyRecyclerView rv) {
        this.rootView = rootView;
        this.ivCancle = ivCancle;
        this.rv = rv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMyrequestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMyrequestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false, so parent only supplies layout parameters; attaching
        // is done by addView below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_myrequest, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMyrequestBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so when a lookup returns null the break leaves id
        // holding that view's id for the error message.
        missingId: {
            id = R.id.ivCancle;
            ImageView ivCancle = rootView.findViewById(id);
            if (ivCancle == null) {
                break missingId;
            }

            id = R.id.rv;
            MyRecyclerView rv = rootView.findViewById(id);
            if (rv == null) {
                break missingId;
            }

            return new DialogMyrequestBinding((ConstraintLayout) rootView, ivCancle, rv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
