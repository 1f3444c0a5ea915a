/*
 * Binds the dialog_upgrade layout. inflate loads it and hands the root to bind, which finds five
 * required TextViews by id in the order cancel, confirm, tvContent, tvUpdateTime, tvVersion. If
 * one is absent, bind stops there and throws a NullPointerException with that id's resource name.
 * Otherwise it returns a binding whose getRoot is the layout root cast to LinearLayout.
 */
package com.example.huoying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.huoying.R;

public final class DialogUpgradeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final TextView confirm;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvUpdateTime;

    @NonNull
    public final TextView tvVersion;

    /**
     * Private; bind is the only path that creates an instance, so every field is non-null.
     */
    private DialogUpgradeBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
            @NonNull TextView confirm, @NonNull TextView tvContent, @NonNull TextView tvUpdateTime,
            @NonNull TextView tvVersion) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.confirm = confirm;
        this.tvContent = tvContent;
        this.tvUpdateTime = tvUpdateTime;
        this.tvVersion = tvVersion;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUpgradeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and then calling addView gives the same parent-derived
        // layout parameters either way; a true flag with a null parent fails at addView.
        View root = inflater.inflate(R.layout.dialog_upgrade, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUpgradeBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out of this labeled block with id still holding the failed lookup's
        // id; for example, a layout lacking tvContent reports tvContent even though cancel and
        // confirm were found.
        missingId: {
            id = R.id.cancel;
            TextView cancel = rootView.findViewById(id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.confirm;
            TextView confirm = rootView.findViewById(id);
            if (confirm == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvUpdateTime;
            TextView tvUpdateTime = rootView.findViewById(id);
            if (tvUpdateTime == null) {
                break missingId;
            }

            id = R.id.tvVersion;
            TextView tvVersion = rootView.findViewById(id);
            if (tvVersion == null) {
                break missingId;
            }

            // Casting to LinearLayout throws ClassCastException if the layout root has another
            // type.
            return new DialogUpgradeBinding((LinearLayout) rootView, cancel, confirm, tvContent,
                    tvUpdateTime, tvVersion);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
