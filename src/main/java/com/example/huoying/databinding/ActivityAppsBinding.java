/*
 * Gives typed access to the activity_apps layout: a MyRecyclerView found under R.id.rv and a
 * nested CommonTitleBinding for the view under R.id.title. Every path goes through bind, which
 * checks rv before title, so if both are absent the error names rv.
 */
package com.example.huoying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norbenor.widget.MyRecyclerView;
import com.example.huoying.R;

public final class ActivityAppsBinding implements ViewBinding {
    /** The view this ActivityAppsBinding is bound to. */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as MyRecyclerView; if the view under R.id.rv is of an unrelated class, bind throws
     * ClassCastException at the assignment.
     */
    @NonNull
    public final MyRecyclerView rv;

    @NonNull
    public final CommonTitleBinding title;

    private ActivityAppsBinding(@NonNull LinearLayout rootView, @NonNull MyRecyclerView rv,
            @NonNull CommonTitleBinding title) {
        this.rootView = rootView;
        this.rv = rv;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /** Inflate, consume and bind the View for this ActivityAppsBinding. */
    @NonNull
    public static ActivityAppsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflate and bind the View for this ActivityAppsBinding. */
    @NonNull
    public static ActivityAppsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by hand after inflation, so the view passed to bind is always
        // the inflated layout root, never the parent.
        View root = inflater.inflate(R.layout.activity_apps, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Bind the View for this ActivityAppsBinding. */
    @NonNull
    public static ActivityAppsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.rv;
            MyRecyclerView rv = rootView.findViewById(id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.title;
            View title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }
            // The title view is wrapped only after it is known to be non-null, so
            // CommonTitleBinding.bind never receives null from here.
            CommonTitleBinding binding_title = CommonTitleBinding.bind(title);

            return new ActivityAppsBinding((LinearLayout) rootView, rv, binding_title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only by breaking out of the block above. The lookups that succeeded are
        // discarded, and no binding is returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
