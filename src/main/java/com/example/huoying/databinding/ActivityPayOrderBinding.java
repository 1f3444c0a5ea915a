/*
 * Binds the activity_pay_order layout to eight final fields. One field, title, is a nested
 * CommonTitleBinding and not a plain view. Either inflate overload inflates the layout and
 * delegates to bind. bind checks each id in a fixed order, wraps the title view as it reaches it,
 * and either returns the holder or throws a NullPointerException that names the first absent id.
 */
package com.example.huoying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.huoying.R;

public final class ActivityPayOrderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView iv0;

    @NonNull
    public final ImageView iv1;

    @NonNull
    public final LinearLayout llWX;

    @NonNull
    public final LinearLayout llZFB;

    /**
     * Holds a nested binding object, not a View; bind builds it from the view found under
     * R.id.title.
     */
    @NonNull
    public final CommonTitleBinding title;

    @NonNull
    public final TextView tv0;

    @NonNull
    public final TextView tvOK;

    @NonNull
    public final TextView tvPrices;

    /**
     * Private, so every instance passes through bind's null checks first.
     */
    private ActivityPayOrderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iv0,
            @NonNull ImageView iv1, @NonNull LinearLayout llWX, @NonNull LinearLayout llZFB,
            @NonNull CommonTitleBinding title, @NonNull TextView tv0, @NonNull TextView tvOK,
            @NonNull TextView tvPrices) {
        this.rootView = rootView;
        this.iv0 = iv0;
        this.iv1 = iv1;
        this.llWX = llWX;
        this.llZFB = llZFB;
        this.title = title;
        this.tv0 = tv0;
        this.tvOK = tvOK;
        this.tvPrices = tvPrices;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPayOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPayOrderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and calling addView afterwards means the returned view is always the
        // inflated layout root, which bind then casts to ConstraintLayout.
        View root = inflater.inflate(R.layout.activity_pay_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPayOrderBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The first null lookup breaks out with id still set to that lookup's id. Later ids are
        // not searched, so each failure reports only one missing view.
        missingId: {
            id = R.id.iv0;
            ImageView iv0 = rootView.findViewById(id);
            if (iv0 == null) {
                break missingId;
            }

            id = R.id.iv1;
            ImageView iv1 = rootView.findViewById(id);
            if (iv1 == null) {
                break missingId;
            }

            id = R.id.llWX;
            LinearLayout llWX = rootView.findViewById(id);
            if (llWX == null) {
                break missingId;
            }

            id = R.id.llZFB;
            LinearLayout llZFB = rootView.findViewById(id);
            if (llZFB == null) {
                break missingId;
            }

            id = R.id.title;
            // Looked up as a plain View because it is passed to CommonTitleBinding.bind instead of
            // being stored directly.
            View title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }
            // Runs before tv0, tvOK and tvPrices are checked, so any exception thrown inside
            // CommonTitleBinding.bind surfaces ahead of a missing-view error for those later ids.
            CommonTitleBinding binding_title = CommonTitleBinding.bind(title);

            id = R.id.tv0;
            TextView tv0 = rootView.findViewById(id);
            if (tv0 == null) {
                break missingId;
            }

            id = R.id.tvOK;
            TextView tvOK = rootView.findViewById(id);
            if (tvOK == null) {
                break missingId;
            }

            id = R.id.tvPrices;
            TextView tvPrices = rootView.findViewById(id);
            if (tvPrices == null) {
                break missingId;
            }

            // All eight lookups have succeeded at this point. The cast still throws
            // ClassCastException if the root is not a ConstraintLayout.
            return new ActivityPayOrderBinding((ConstraintLayout) rootView, iv0, iv1, llWX, llZFB,
                    binding_title, tv0, tvOK, tvPrices);
        }
        // The id is rendered as package:type/entry. For example, a missing tvOK yields a message
        // ending in ':id/tvOK'.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
