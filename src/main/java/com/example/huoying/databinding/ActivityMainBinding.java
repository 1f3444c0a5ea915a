/*
 * Exposes the views of the activity_main layout, rooted at a ConstraintLayout, as thirteen typed
 * fields. They are six LinearLayouts, an ImageView, a plain View, a TextClock, three TextViews and
 * an AutoScrollTextView. Callers inflate through either overload or bind an existing tree. bind
 * resolves the ids one by one in field order and throws at the first id not found under the root.
 * Beyond the root and these references, the class keeps no state.
 */
package com.example.huoying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norbenor.widget.AutoScrollTextView;
import com.example.huoying.R;

public final class ActivityMainBinding implements ViewBinding {
    /** The view this ActivityMainBinding is bound to. */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout fl0;

    @NonNull
    public final LinearLayout fl1;

    @NonNull
    public final LinearLayout fl3;

    @NonNull
    public final LinearLayout fl4;

    @NonNull
    public final LinearLayout fl5;

    @NonNull
    public final LinearLayout flK;

    @NonNull
    public final ImageView ivUserCenter;

    @NonNull
    public final View line;

    /**
     * Only this field is a TextClock; tcWeek and tcYear are plain TextViews, and this class sets
     * no text on any of them.
     */
    @NonNull
    public final TextClock tcTime;

    @NonNull
    public final TextView tcWeek;

    @NonNull
    public final TextView tcYear;

    /**
     * Typed as AutoScrollTextView; bind checks only that the view under R.id.tv_gonggao exists and
     * can be assigned to that type.
     */
    @NonNull
    public final AutoScrollTextView tvGonggao;

    @NonNull
    public final TextView tvUserDes;

    private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout fl0,
            @NonNull LinearLayout fl1, @NonNull LinearLayout fl3, @NonNull LinearLayout fl4,
            @NonNull LinearLayout fl5, @NonNull LinearLayout flK, @NonNull ImageView ivUserCenter,
            @NonNull View line, @NonNull TextClock tcTime, @NonNull TextView tcWeek,
            @NonNull TextView tcYear, @NonNull AutoScrollTextView tvGonggao,
            @NonNull TextView tvUserDes) {
        this.rootView = rootView;
        this.fl0 = fl0;
        this.fl1 = fl1;
        this.fl3 = fl3;
        this.fl4 = fl4;
        this.fl5 = fl5;
        this.flK = flK;
        this.ivUserCenter = ivUserCenter;
        this.line = line;
        this.tcTime = tcTime;
        this.tcWeek = tcWeek;
        this.tcYear = tcYear;
        this.tvGonggao = tvGonggao;
        this.tvUserDes = tvUserDes;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the returned binding's root is not in any
        // container yet.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching happens below, so the returned
        // root is always the inflated layout.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // If fl0 and fl1 exist but fl3 does not, id is R.id.fl3 at the break. The message then
            // names fl3, even if later ids such as flK are also missing.
            id = R.id.fl0;
            LinearLayout fl0 = rootView.findViewById(id);
            if (fl0 == null) {
                break missingId;
            }

            id = R.id.fl1;
            LinearLayout fl1 = rootView.findViewById(id);
            if (fl1 == null) {
                break missingId;
            }

            id = R.id.fl3;
            LinearLayout fl3 = rootView.findViewById(id);
            if (fl3 == null) {
                break missingId;
            }

            id = R.id.fl4;
            LinearLayout fl4 = rootView.findViewById(id);
            if (fl4 == null) {
                break missingId;
            }

            id = R.id.fl5;
            LinearLayout fl5 = rootView.findViewById(id);
            if (fl5 == null) {
                break missingId;
            }

            id = R.id.flK;
            LinearLayout flK = rootView.findViewById(id);
            if (flK == null) {
                break missingId;
            }

            id = R.id.ivUserCenter;
            ImageView ivUserCenter = rootView.findViewById(id);
            if (ivUserCenter == null) {
                break missingId;
            }

            // line is typed as plain View, so only its presence is checked.
            id = R.id.line;
            View line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }

            id = R.id.tcTime;
            TextClock tcTime = rootView.findViewById(id);
            if (tcTime == null) {
                break missingId;
            }

            id = R.id.tcWeek;
            TextView tcWeek = rootView.findViewById(id);
            if (tcWeek == null) {
                break missingId;
            }

            id = R.id.tcYear;
            TextView tcYear = rootView.findViewById(id);
            if (tcYear == null) {
                break missingId;
            }

            // The only snake_case id in this class; the field tvGonggao carries its camelCase
            // form.
            id = R.id.tv_gonggao;
            AutoScrollTextView tvGonggao = rootView.findViewById(id);
            if (tvGonggao == null) {
                break missingId;
            }

            id = R.id.tvUserDes;
            TextView tvUserDes = rootView.findViewById(id);
            if (tvUserDes == null) {
                break missingId;
            }

            // All thirteen references are non-null here; the cast fails with ClassCastException
            // unless the root is a ConstraintLayout.
            return new ActivityMainBinding((ConstraintLayout) rootView, fl0, fl1, fl3, fl4, fl5,
                    flK, ivUserCenter, line, tcTime, tcWeek, tcYear, tvGonggao, tvUserDes);
        }
        // id still holds the constant of the failed lookup, because each step assigns it before
        // calling findViewById.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
