/*
 * Collects thirteen child views of the activity_gusound layout into final fields on one holder
 * whose root is a ConstraintLayout. They are an ImageView, two LinearLayouts, a ProgressBar, a
 * MyRecyclerView, a nested title binding and seven TextViews. Callers get a holder through either
 * inflate overload or through bind on an existing view. Every path ends in bind, which resolves
 * the views in field order and stops at the first id not present under the root. Apart from the
 * root and these references, the holder keeps no state of its own.
 */
package com.example.huoying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norbenor.widget.MyRecyclerView;
import com.example.huoying.R;

public final class ActivityGusoundBinding implements ViewBinding {
    /** The view this ActivityGusoundBinding is bound to. */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivPlay;

    @NonNull
    public final LinearLayout llt;

    @NonNull
    public final LinearLayout lySeekbarSpeed;

    /**
     * Typed as ProgressBar, so a SeekBar placed under this id still binds, because SeekBar is a
     * ProgressBar subclass.
     */
    @NonNull
    public final ProgressBar progressBarSpeed;

    @NonNull
    public final MyRecyclerView recycler;

    @NonNull
    public final CommonTitleBinding title;

    @NonNull
    public final TextView tv1;

    @NonNull
    public final TextView tv2;

    @NonNull
    public final TextView tv3;

    @NonNull
    public final TextView tvBarSpeed;

    @NonNull
    public final TextView tvSpeed;

    @NonNull
    public final TextView tvSpeedAdd;

    @NonNull
    public final TextView tvSpeedReduce;

    private ActivityGusoundBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPlay,
            @NonNull LinearLayout llt, @NonNull LinearLayout lySeekbarSpeed,
            @NonNull ProgressBar progressBarSpeed, @NonNull MyRecyclerView recycler,
            @NonNull CommonTitleBinding title, @NonNull TextView tv1, @NonNull TextView tv2,
            @NonNull TextView tv3, @NonNull TextView tvBarSpeed, @NonNull TextView tvSpeed,
            @NonNull TextView tvSpeedAdd, @NonNull TextView tvSpeedReduce) {
        this.rootView = rootView;
        this.ivPlay = ivPlay;
        this.llt = llt;
        this.lySeekbarSpeed = lySeekbarSpeed;
        this.progressBarSpeed = progressBarSpeed;
        this.recycler = recycler;
        this.title = title;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tv3 = tv3;
        this.tvBarSpeed = tvBarSpeed;
        this.tvSpeed = tvSpeed;
        this.tvSpeedAdd = tvSpeedAdd;
        this.tvSpeedReduce = tvSpeedReduce;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGusoundBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGusoundBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With a non-null parent, the inflater derives layout params from it even though attach is
        // false. The addView below then keeps those params on the view.
        View root = inflater.inflate(R.layout.activity_gusound, parent, false);
        if (attachToParent) {
            // The caller must pass a non-null parent when attachToParent is true, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGusoundBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups use the snake_case ids from the layout, such as iv_play and
            // ly_seekbar_speed, while the fields carry camelCase names. Searching the layout for a
            // field name will not find its view.
            id = R.id.iv_play;
            ImageView ivPlay = rootView.findViewById(id);
            if (ivPlay == null) {
                break missingId;
            }

            id = R.id.llt;
            LinearLayout llt = rootView.findViewById(id);
            if (llt == null) {
                break missingId;
            }

            id = R.id.ly_seekbar_speed;
            LinearLayout lySeekbarSpeed = rootView.findViewById(id);
            if (lySeekbarSpeed == null) {
                break missingId;
            }

            id = R.id.progress_bar_speed;
            ProgressBar progressBarSpeed = rootView.findViewById(id);
            if (progressBarSpeed == null) {
                break missingId;
            }

            id = R.id.recycler;
            MyRecyclerView recycler = rootView.findViewById(id);
            if (recycler == null) {
                break missingId;
            }

            // R.id.title is fetched as a plain View and only then wrapped, because the views
            // inside it are reached through CommonTitleBinding rather than through fields here.
            id = R.id.title;
            View title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }
            CommonTitleBinding binding_title = CommonTitleBinding.bind(title);

            // tv_1, tv_2 and tv_3 are checked in that order. For example, if tv_2 and tv_3 are
            // both absent, id is left at R.id.tv_2 and the message names tv_2.
            id = R.id.tv_1;
            TextView tv1 = rootView.findViewById(id);
            if (tv1 == null) {
                break missingId;
            }

            id = R.id.tv_2;
            TextView tv2 = rootView.findViewById(id);
            if (tv2 == null) {
                break missingId;
            }

            id = R.id.tv_3;
            TextView tv3 = rootView.findViewById(id);
            if (tv3 == null) {
                break missingId;
            }

            id = R.id.tv_bar_speed;
            TextView tvBarSpeed = rootView.findViewById(id);
            if (tvBarSpeed == null) {
                break missingId;
            }

            id = R.id.tv_speed;
            TextView tvSpeed = rootView.findViewById(id);
            if (tvSpeed == null) {
                break missingId;
            }

            id = R.id.tv_speed_add;
            TextView tvSpeedAdd = rootView.findViewById(id);
            if (tvSpeedAdd == null) {
                break missingId;
            }

            id = R.id.tv_speed_reduce;
            TextView tvSpeedReduce = rootView.findViewById(id);
            if (tvSpeedReduce == null) {
                break missingId;
            }

            // All thirteen lookups succeeded, so every field is non-null, as the @NonNull
            // annotations promise. The cast still requires the root to be a ConstraintLayout.
            return new ActivityGusoundBinding((ConstraintLayout) rootView, ivPlay, llt,
                    lySeekbarSpeed, progressBarSpeed, recycler, binding_title, tv1, tv2, tv3,
                    tvBarSpeed, tvSpeed, tvSpeedAdd, tvSpeedReduce);
        }
        // For an id such as R.id.tv_speed, the name comes back in package:id/tv_speed form and is
        // appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
