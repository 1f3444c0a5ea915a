/*
 * Binds the activity_music layout under a ConstraintLayout root. It holds two nested bindings,
 * BottomPlayBinding for the bottom_play view and CommonTitleBinding for the title view, plus three
 * TextViews and a NoScrollViewPager. bind checks each id in order and wraps each of the two nested
 * views in its own binding as soon as it is found. It throws, naming the first id that is missing.
 */
package com.example.huoying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norbenor.widget.NoScrollViewPager;
import com.example.huoying.R;

public final class ActivityMusicBinding implements ViewBinding {
    /** The view this ActivityMusicBinding is bound to. */
    @NonNull
    private final ConstraintLayout rootView;

    /** The associated binding object for the bottomPlay view. */
    @NonNull
    public final BottomPlayBinding bottomPlay;

    /** The associated binding object for the title view. */
    @NonNull
    public final CommonTitleBinding title;

    @NonNull
    public final TextView tv1;

    @NonNull
    public final TextView tv2;

    @NonNull
    public final TextView tv3;

    /**
     * Typed as NoScrollViewPager; a view of an unrelated class under R.id.viewPager fails at the
     * assignment with ClassCastException.
     */
    @NonNull
    public final NoScrollViewPager viewPager;

    private ActivityMusicBinding(@NonNull ConstraintLayout rootView,
            @NonNull BottomPlayBinding bottomPlay, @NonNull CommonTitleBinding title,
            @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tv3,
            @NonNull NoScrollViewPager viewPager) {
        this.rootView = rootView;
        this.bottomPlay = bottomPlay;
        this.title = title;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tv3 = tv3;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMusicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMusicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, so the inflater returns the layout root that bind casts to
        // ConstraintLayout.
        View root = inflater.inflate(R.layout.activity_music, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMusicBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // bottom_play is resolved first, so its nested binding is built before any other view
            // is checked. If a later id is missing, that nested binding is discarded.
            id = R.id.bottom_play;
            View bottomPlay = rootView.findViewById(id);
            if (bottomPlay == null) {
                break missingId;
            }
            BottomPlayBinding binding_bottomPlay = BottomPlayBinding.bind(bottomPlay);

            id = R.id.title;
            View title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }
            CommonTitleBinding binding_title = CommonTitleBinding.bind(title);

            // tv_1 through tv_3 are checked in order; with only tv_3 absent, id ends as R.id.tv_3
            // and the message names tv_3.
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

            id = R.id.viewPager;
            NoScrollViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // Both nested bindings and all four direct views are non-null here; the cast still
            // requires a ConstraintLayout root.
            return new ActivityMusicBinding((ConstraintLayout) rootView, binding_bottomPlay,
                    binding_title, tv1, tv2, tv3, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Every missing-view failure uses this one message format, so the id name is the only clue
        // to which view was absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
