/*
 * Holds typed references to the views of the activity_music_player layout, so callers read fields
 * instead of calling findViewById again. Both inflate overloads inflate the layout and pass the
 * tree to bind. bind looks up sixteen ids in a fixed order and builds the instance only when all
 * of them are present; otherwise it throws and names the first absent id. Every field is final, so
 * one instance mirrors exactly one inflated tree, and getRoot returns that tree's top-level
 * ConstraintLayout.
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

import com.norbenor.widget.MyRecyclerView;
import com.example.huoying.R;

/**
 * The private constructor sets every public field once, so a view reference taken from an instance
 * stays tied to that tree; inflating the layout again needs a new binding.
 */
public final class ActivityMusicPlayerBinding implements ViewBinding {
    /**
     * Kept private and typed as ConstraintLayout because bind casts the view it receives to that
     * class; callers reach it only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivFinish;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final ImageView ivNext;

    @NonNull
    public final ImageView ivPre;

    @NonNull
    public final ImageView ivStatus;

    @NonNull
    public final LinearLayout lySeekbar;

    /**
     * Declared with the library's MyRecyclerView type, so the layout must supply that class or a
     * subclass under rv_list; any other class fails with ClassCastException when bind assigns it.
     */
    @NonNull
    public final MyRecyclerView rvList;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final TextView tv1;

    @NonNull
    public final TextView tvListtitle;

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

    @NonNull
    public final TextView tvXunhuan;

    /**
     * Private, so instances come only from bind, which has already confirmed that none of these
     * arguments is null.
     */
    private ActivityMusicPlayerBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivFinish, @NonNull ImageView ivLogo, @NonNull ImageView ivNext,
            @NonNull ImageView ivPre, @NonNull ImageView ivStatus, @NonNull LinearLayout lySeekbar,
            @NonNull MyRecyclerView rvList, @NonNull SeekBar seekBar, @NonNull TextView tv1,
            @NonNull TextView tvListtitle, @NonNull TextView tvNowtime, @NonNull TextView tvPitch,
            @NonNull TextView tvSpeed, @NonNull TextView tvTitle, @NonNull TextView tvTotaltime,
            @NonNull TextView tvXunhuan) {
        this.rootView = rootView;
        this.ivFinish = ivFinish;
        this.ivLogo = ivLogo;
        this.ivNext = ivNext;
        this.ivPre = ivPre;
        this.ivStatus = ivStatus;
        this.lySeekbar = lySeekbar;
        this.rvList = rvList;
        this.seekBar = seekBar;
        this.tv1 = tv1;
        this.tvListtitle = tvListtitle;
        this.tvNowtime = tvNowtime;
        this.tvPitch = tvPitch;
        this.tvSpeed = tvSpeed;
        this.tvTitle = tvTitle;
        this.tvTotaltime = tvTotaltime;
        this.tvXunhuan = tvXunhuan;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the layout root's own layout parameters are not resolved against
     * any container and nothing is attached.
     */
    @NonNull
    public static ActivityMusicPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMusicPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the returned view is the layout's own root and not the
        // parent; bind needs that root to cast it. The parent, if given, only supplies layout
        // params here.
        View root = inflater.inflate(R.layout.activity_music_player, parent, false);
        // When attachToParent is true, parent must be non-null; the single-argument overload never
        // takes this branch.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMusicPlayerBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is reassigned before each lookup, so when a break leaves the block it still holds the
        // id that failed. Example: if tv_speed is absent, the lookups through tv_pitch pass, id
        // becomes R.id.tv_speed, and the message ends with ':id/tv_speed'.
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

            id = R.id.iv_next;
            ImageView ivNext = rootView.findViewById(id);
            if (ivNext == null) {
                break missingId;
            }

            id = R.id.iv_pre;
            ImageView ivPre = rootView.findViewById(id);
            if (ivPre == null) {
                break missingId;
            }

            id = R.id.iv_status;
            ImageView ivStatus = rootView.findViewById(id);
            if (ivStatus == null) {
                break missingId;
            }

            id = R.id.ly_seekbar;
            LinearLayout lySeekbar = rootView.findViewById(id);
            if (lySeekbar == null) {
                break missingId;
            }

            id = R.id.rv_list;
            MyRecyclerView rvList = rootView.findViewById(id);
            if (rvList == null) {
                break missingId;
            }

            id = R.id.seek_bar;
            SeekBar seekBar = rootView.findViewById(id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.tv_1;
            TextView tv1 = rootView.findViewById(id);
            if (tv1 == null) {
                break missingId;
            }

            id = R.id.tv_listtitle;
            TextView tvListtitle = rootView.findViewById(id);
            if (tvListtitle == null) {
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

            id = R.id.tv_xunhuan;
            TextView tvXunhuan = rootView.findViewById(id);
            if (tvXunhuan == null) {
                break missingId;
            }

            // The root is cast only after all sixteen lookups succeed; a root of any class other
            // than ConstraintLayout throws ClassCastException here.
            return new ActivityMusicPlayerBinding((ConstraintLayout) rootView, ivFinish, ivLogo,
                    ivNext, ivPre, ivStatus, lySeekbar, rvList, seekBar, tv1, tvListtitle,
                    tvNowtime, tvPitch, tvSpeed, tvTitle, tvTotaltime, tvXunhuan);
        }
        // Reached only through a break. getResourceName turns the integer id into its
        // package:type/entry form, so the exception names the view instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
