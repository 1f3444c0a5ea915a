/*
 * Binds the activity_pu_player layout to twenty-one final view fields. Among them are a ViewPager,
 * the library's AutoScrollView and a ConstraintLayout that holds the seek bar row. Callers get an
 * instance from either inflate overload, or by calling bind on an existing tree. bind performs
 * every lookup in a fixed order and constructs the object only if none is missing; otherwise it
 * throws a NullPointerException carrying the resource name of the first missing id. getRoot
 * returns the same ConstraintLayout that bind cast from its argument.
 */
package com.example.huoying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.norbenor.ui.view.AutoScrollView;
import com.example.huoying.R;

public final class ActivityPuPlayerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivFinish;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final ImageView ivMusic;

    @NonNull
    public final ImageView ivStatus;

    @NonNull
    public final LinearLayout llGu;

    @NonNull
    public final LinearLayout llMeter;

    @NonNull
    public final LinearLayout llRecord;

    @NonNull
    public final LinearLayout lltQupuImageView;

    /**
     * Typed ConstraintLayout, so in this layout the view with id ly_seekbar must be a
     * ConstraintLayout. The music player binding holds a LinearLayout under the same id; each
     * layout decides the class for its own copy.
     */
    @NonNull
    public final ConstraintLayout lySeekbar;

    /**
     * The declared type AutoScrollView is the class the layout must supply under
     * R.id.nestedScrollView; any other class fails the assignment in bind.
     */
    @NonNull
    public final AutoScrollView nestedScrollView;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final TextView tv1;

    @NonNull
    public final TextView tvAutoScroll;

    @NonNull
    public final TextView tvIndex;

    @NonNull
    public final TextView tvMusic;

    @NonNull
    public final TextView tvNowtime;

    @NonNull
    public final TextView tvPitch;

    @NonNull
    public final TextView tvSpeed;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvTotaltime;

    /**
     * A plain androidx ViewPager. The request binding expects NoScrollViewPager under the same
     * viewPager id, so the id name alone does not fix the class.
     */
    @NonNull
    public final ViewPager viewPager;

    /**
     * Receives views that bind has already found to be non-null. The argument order in bind's
     * return statement must match this parameter list whenever a field is added or removed.
     */
    private ActivityPuPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivFinish,
            @NonNull ImageView ivLogo, @NonNull ImageView ivMusic, @NonNull ImageView ivStatus,
            @NonNull LinearLayout llGu, @NonNull LinearLayout llMeter, @NonNull LinearLayout llRecord,
            @NonNull LinearLayout lltQupuImageView, @NonNull ConstraintLayout lySeekbar,
            @NonNull AutoScrollView nestedScrollView, @NonNull SeekBar seekBar, @NonNull TextView tv1,
            @NonNull TextView tvAutoScroll, @NonNull TextView tvIndex, @NonNull TextView tvMusic,
            @NonNull TextView tvNowtime, @NonNull TextView tvPitch, @NonNull TextView tvSpeed,
            @NonNull TextView tvTitle, @NonNull TextView tvTotaltime, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.ivFinish = ivFinish;
        this.ivLogo = ivLogo;
        this.ivMusic = ivMusic;
        this.ivStatus = ivStatus;
        this.llGu = llGu;
        this.llMeter = llMeter;
        this.llRecord = llRecord;
        this.lltQupuImageView = lltQupuImageView;
        this.lySeekbar = lySeekbar;
        this.nestedScrollView = nestedScrollView;
        this.seekBar = seekBar;
        this.tv1 = tv1;
        this.tvAutoScroll = tvAutoScroll;
        this.tvIndex = tvIndex;
        this.tvMusic = tvMusic;
        this.tvNowtime = tvNowtime;
        this.tvPitch = tvPitch;
        this.tvSpeed = tvSpeed;
        this.tvTitle = tvTitle;
        this.tvTotaltime = tvTotaltime;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument overload with a null parent and no attaching.
     */
    @NonNull
    public static ActivityPuPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPuPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so the result is the layout's own root and not the
        // parent; attaching happens separately below.
        View root = inflater.inflate(R.layout.activity_pu_player, parent, false);
        // Requires a non-null parent when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPuPlayerBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // A missing view breaks to the code after this block with id still holding that view's id.
        // Example: if tvIndex is absent, the first thirteen lookups pass, id becomes R.id.tvIndex,
        // the break skips the remaining seven, and the message ends with ':id/tvIndex'.
        missingId: {
            id = R.id.ivFinish;
            ImageView ivFinish = rootView.findViewById(id);
            if (ivFinish == null) {
                break missingId;
            }

            id = R.id.iv_logo;
            ImageView ivLogo = rootView.findViewById(id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.iv_music;
            ImageView ivMusic = rootView.findViewById(id);
            if (ivMusic == null) {
                break missingId;
            }

            id = R.id.iv_status;
            ImageView ivStatus = rootView.findViewById(id);
            if (ivStatus == null) {
                break missingId;
            }

            id = R.id.ll_gu;
            LinearLayout llGu = rootView.findViewById(id);
            if (llGu == null) {
                break missingId;
            }

            id = R.id.ll_meter;
            LinearLayout llMeter = rootView.findViewById(id);
            if (llMeter == null) {
                break missingId;
            }

            id = R.id.ll_record;
            LinearLayout llRecord = rootView.findViewById(id);
            if (llRecord == null) {
                break missingId;
            }

            id = R.id.llt_qupu_image_view;
            LinearLayout lltQupuImageView = rootView.findViewById(id);
            if (lltQupuImageView == null) {
                break missingId;
            }

            id = R.id.ly_seekbar;
            ConstraintLayout lySeekbar = rootView.findViewById(id);
            if (lySeekbar == null) {
                break missingId;
            }

            id = R.id.nestedScrollView;
            AutoScrollView nestedScrollView = rootView.findViewById(id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = R.id.seek_bar;
            SeekBar seekBar = rootView.findViewById(id);
            if (seekBar == null) {
                break missingId;
            }

            // Here the field tv1 comes from R.id.tv_1. The request binding's tv1 uses the separate
            // id R.id.tv1, so the two are not interchangeable.
            id = R.id.tv_1;
            TextView tv1 = rootView.findViewById(id);
            if (tv1 == null) {
                break missingId;
            }

            id = R.id.tvAutoScroll;
            TextView tvAutoScroll = rootView.findViewById(id);
            if (tvAutoScroll == null) {
                break missingId;
            }

            id = R.id.tvIndex;
            TextView tvIndex = rootView.findViewById(id);
            if (tvIndex == null) {
                break missingId;
            }

            id = R.id.tv_music;
            TextView tvMusic = rootView.findViewById(id);
            if (tvMusic == null) {
                break missingId;
            }

            id = R.id.tv_nowtime;
            TextView tvNowtime = rootView.findViewById(id);
            if (tvNowtime == null) {
                break missingId;
            }

            id = R.id.tv_pitch;
            TextView tvPitch = rootView.findViewById(id);
            if (tvPitch == null) {
                break missingId;
            }

            id = R.id.tv_speed;
            TextView tvSpeed = rootView.findViewById(id);
            if (tvSpeed == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_totaltime;
            TextView tvTotaltime = rootView.findViewById(id);
            if (tvTotaltime == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // The root is cast only after every lookup has passed; a root of another class fails
            // here with ClassCastException.
            return new ActivityPuPlayerBinding((ConstraintLayout) rootView, ivFinish, ivLogo,
                    ivMusic, ivStatus, llGu, llMeter, llRecord, lltQupuImageView, lySeekbar,
                    nestedScrollView, seekBar, tv1, tvAutoScroll, tvIndex, tvMusic, tvNowtime,
                    tvPitch, tvSpeed, tvTitle, tvTotaltime, viewPager);
        }
        // Reached only through a break. The resource name replaces the raw integer, so the failure
        // points to the id as it appears in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
