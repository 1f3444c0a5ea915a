/*
 * Binds the activity_request layout to nineteen final fields. Two of them, bottomPlay and title,
 * are nested bindings built from the views found under bottom_play and title. The rest are plain
 * widgets, including the library's NoScrollViewPager. inflate inflates the layout and hands the
 * tree to bind. bind resolves each id in turn, wraps the two nested views through
 * BottomPlayBinding.bind and CommonTitleBinding.bind as it reaches them, and throws a
 * NullPointerException that names the first id it cannot find.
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

import com.norbenor.widget.NoScrollViewPager;
import com.example.huoying.R;

public final class ActivityRequestBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A nested binding built from the view under R.id.bottom_play. That id is the first one bind
     * looks up, so a missing bottom_play is reported before any other id.
     */
    @NonNull
    public final BottomPlayBinding bottomPlay;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final LinearLayout ll1;

    @NonNull
    public final LinearLayout ll2;

    @NonNull
    public final LinearLayout ll3;

    @NonNull
    public final LinearLayout ll4;

    @NonNull
    public final LinearLayout llfrom;

    /**
     * A nested binding built from the view under R.id.title; only the binding is kept, not the
     * view itself.
     */
    @NonNull
    public final CommonTitleBinding title;

    @NonNull
    public final TextView tv1;

    @NonNull
    public final TextView tv2;

    @NonNull
    public final TextView tvAuthor;

    @NonNull
    public final TextView tvHot;

    @NonNull
    public final TextView tvMake;

    @NonNull
    public final TextView tvMode;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvNum;

    @NonNull
    public final TextView tvReward;

    @NonNull
    public final TextView tvType;

    /**
     * Declared as NoScrollViewPager, so the view under R.id.viewPager in this layout must be that
     * class or a subclass; a plain ViewPager there fails the assignment in bind.
     */
    @NonNull
    public final NoScrollViewPager viewPager;

    /**
     * Private. bind passes the nested bindings for bottomPlay and title, not their root views.
     */
    private ActivityRequestBinding(@NonNull ConstraintLayout rootView,
            @NonNull BottomPlayBinding bottomPlay, @NonNull ImageView ivBack,
            @NonNull LinearLayout ll1, @NonNull LinearLayout ll2, @NonNull LinearLayout ll3,
            @NonNull LinearLayout ll4, @NonNull LinearLayout llfrom,
            @NonNull CommonTitleBinding title, @NonNull TextView tv1, @NonNull TextView tv2,
            @NonNull TextView tvAuthor, @NonNull TextView tvHot, @NonNull TextView tvMake,
            @NonNull TextView tvMode, @NonNull TextView tvName, @NonNull TextView tvNum,
            @NonNull TextView tvReward, @NonNull TextView tvType,
            @NonNull NoScrollViewPager viewPager) {
        this.rootView = rootView;
        this.bottomPlay = bottomPlay;
        this.ivBack = ivBack;
        this.ll1 = ll1;
        this.ll2 = ll2;
        this.ll3 = ll3;
        this.ll4 = ll4;
        this.llfrom = llfrom;
        this.title = title;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tvAuthor = tvAuthor;
        this.tvHot = tvHot;
        this.tvMake = tvMake;
        this.tvMode = tvMode;
        this.tvName = tvName;
        this.tvNum = tvNum;
        this.tvReward = tvReward;
        this.tvType = tvType;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRequestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRequestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout root that bind casts to
        // ConstraintLayout. The parent, if any, only shapes layout params until the addView below.
        View root = inflater.inflate(R.layout.activity_request, parent, false);
        // A true attachToParent needs a non-null parent; the single-argument overload always
        // passes false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRequestBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Example: if tv_reward is missing, the sixteen earlier lookups succeed and both nested
        // bindings are already built. id is then set to R.id.tv_reward, the break skips tv_type
        // and viewPager, and the exception names ':id/tv_reward'.
        missingId: {
            id = R.id.bottom_play;
            // Looked up as a plain View because only the binding built from it is stored.
            View bottomPlay = rootView.findViewById(id);
            if (bottomPlay == null) {
                break missingId;
            }
            // Called before the remaining lookups, so any exception from BottomPlayBinding.bind
            // leaves this method before any later id is checked.
            BottomPlayBinding binding_bottomPlay = BottomPlayBinding.bind(bottomPlay);

            id = R.id.iv_back;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ll1;
            LinearLayout ll1 = rootView.findViewById(id);
            if (ll1 == null) {
                break missingId;
            }

            id = R.id.ll2;
            LinearLayout ll2 = rootView.findViewById(id);
            if (ll2 == null) {
                break missingId;
            }

            id = R.id.ll3;
            LinearLayout ll3 = rootView.findViewById(id);
            if (ll3 == null) {
                break missingId;
            }

            id = R.id.ll4;
            LinearLayout ll4 = rootView.findViewById(id);
            if (ll4 == null) {
                break missingId;
            }

            id = R.id.llfrom;
            LinearLayout llfrom = rootView.findViewById(id);
            if (llfrom == null) {
                break missingId;
            }

            id = R.id.title;
            View title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }
            // Like the bottom_play wrapper, this runs mid-sequence, so an exception from
            // CommonTitleBinding.bind takes precedence over missing-view errors for tv1 through
            // viewPager.
            CommonTitleBinding binding_title = CommonTitleBinding.bind(title);

            // Uses R.id.tv1 and R.id.tv2, which are separate from the tv_1 id the player bindings
            // map to their own tv1 field.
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

            id = R.id.tv_author;
            TextView tvAuthor = rootView.findViewById(id);
            if (tvAuthor == null) {
                break missingId;
            }

            id = R.id.tv_hot;
            TextView tvHot = rootView.findViewById(id);
            if (tvHot == null) {
                break missingId;
            }

            id = R.id.tv_make;
            TextView tvMake = rootView.findViewById(id);
            if (tvMake == null) {
                break missingId;
            }

            id = R.id.tv_mode;
            TextView tvMode = rootView.findViewById(id);
            if (tvMode == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_num;
            TextView tvNum = rootView.findViewById(id);
            if (tvNum == null) {
                break missingId;
            }

            id = R.id.tv_reward;
            TextView tvReward = rootView.findViewById(id);
            if (tvReward == null) {
                break missingId;
            }

            id = R.id.tv_type;
            TextView tvType = rootView.findViewById(id);
            if (tvType == null) {
                break missingId;
            }

            id = R.id.viewPager;
            NoScrollViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // The arguments must follow the constructor's parameter order. The root cast throws
            // ClassCastException if the root is not a ConstraintLayout.
            return new ActivityRequestBinding((ConstraintLayout) rootView, binding_bottomPlay,
                    ivBack, ll1, ll2, ll3, ll4, llfrom, binding_title, tv1, tv2, tvAuthor, tvHot,
                    tvMake, tvMode, tvName, tvNum, tvReward, tvType, viewPager);
        }
        // Reached only through a break, with id holding the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
