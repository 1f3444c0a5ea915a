/*
 * Binds the dialog_selectsetfile layout. inflate loads it and passes the root to bind, which finds
 * five required children by id and wraps them with the LinearLayout root. The first child not
 * found ends bind with a NullPointerException that names its resource id, so a binding never holds
 * a null view.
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

public final class DialogSelectsetfileBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * line2 is typed as plain View, so the lookup needs no narrower widget type and any view
     * carrying that id is accepted.
     */
    @NonNull
    public final View line2;

    @NonNull
    public final TextView tv0;

    @NonNull
    public final TextView tv1;

    @NonNull
    public final TextView tv2;

    @NonNull
    public final TextView tvCancel;

    /**
     * Private; reached only from bind once every view is known to be non-null.
     */
    private DialogSelectsetfileBinding(@NonNull LinearLayout rootView, @NonNull View line2,
            @NonNull TextView tv0, @NonNull TextView tv1, @NonNull TextView tv2,
            @NonNull TextView tvCancel) {
        this.rootView = rootView;
        this.line2 = line2;
        this.tv0 = tv0;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tvCancel = tvCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSelectsetfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSelectsetfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so the inflater does not attach; the optional addView below does it, and
        // then parent must be non-null.
        View root = inflater.inflate(R.layout.dialog_selectsetfile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSelectsetfileBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id of the latest lookup, which the code after the block uses to name
        // the missing view.
        missingId: {
            id = R.id.line2;
            View line2 = rootView.findViewById(id);
            if (line2 == null) {
                break missingId;
            }

            id = R.id.tv0;
            TextView tv0 = rootView.findViewById(id);
            if (tv0 == null) {
                break missingId;
            }

            id = R.id.tv1;
            TextView tv1 = rootView.findViewById(id);
            if (tv1 == null) {
                break missingId;
            }

            id = R.id.tv2;
            TextView tv2 = rootView.findViewById(id);
            if (tv2 == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            TextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            return new DialogSelectsetfileBinding((LinearLayout) rootView, line2, tv0, tv1, tv2,
                    tvCancel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
