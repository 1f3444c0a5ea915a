/*
 * Holds typed references to the views of the activity_about layout, so callers reach them as final
 * fields instead of looking them up each time. Both inflate overloads end in bind. bind looks up
 * each required view under the root in a fixed order and wraps the title view in a
 * CommonTitleBinding. It then either builds the holder or throws, naming the first id it could not
 * find. The root is expected to be a LinearLayout, and getRoot returns that same object.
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

public final class ActivityAboutBinding implements ViewBinding {
    /** The view this ActivityAboutBinding is bound to. */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llAgreement;

    @NonNull
    public final LinearLayout llPrivate;

    /**
     * Holds a nested binding built from the view found under R.id.title, not that view itself.
     */
    @NonNull
    public final CommonTitleBinding title;

    @NonNull
    public final TextView tvAppName;

    private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llAgreement,
            @NonNull LinearLayout llPrivate, @NonNull CommonTitleBinding title,
            @NonNull TextView tvAppName) {
        this.rootView = rootView;
        this.llAgreement = llAgreement;
        this.llPrivate = llPrivate;
        this.title = title;
        this.tvAppName = tvAppName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /** Inflate, consume and bind the View for this ActivityAboutBinding. */
    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToParent false, the layout_ attributes on the XML root are
        // ignored, and the view is not added to any container.
        return inflate(inflater, null, false);
    }

    /** Inflate and bind the View for this ActivityAboutBinding. */
    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the inflated root rather than
        // the parent. bind therefore gets the layout's own root either way, and a non-null parent
        // still lets the inflater build matching layout params.
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true; otherwise this call
            // throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /** Bind the View for this ActivityAboutBinding. */
    @NonNull
    public static ActivityAboutBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so breaking out of this labeled block leaves it holding
        // the first required view that was absent.
        missingId: {
            id = R.id.llAgreement;
            LinearLayout llAgreement = rootView.findViewById(id);
            if (llAgreement == null) {
                break missingId;
            }

            id = R.id.llPrivate;
            LinearLayout llPrivate = rootView.findViewById(id);
            if (llPrivate == null) {
                break missingId;
            }

            id = R.id.title;
            View title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }
            CommonTitleBinding binding_title = CommonTitleBinding.bind(title);

            id = R.id.tvAppName;
            TextView tvAppName = rootView.findViewById(id);
            if (tvAppName == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new ActivityAboutBinding((LinearLayout) rootView, llAgreement, llPrivate,
                    binding_title, tvAppName);
        }
        // getResourceName turns the int id into its package:type/entry name, so the message shows
        // the id's name rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
