/*
 * Binds layout_cast's views into typed fields: inflate builds the view tree and hands it to bind,
 * which looks up the list and the two text views by id and throws with the missing id's resource
 * name if any is absent. Callers use getRoot as the content view and the public fields to reach
 * the children.
 */
package com.gardelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.gardelia.R;

public final class LayoutCastBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final TextView tvClose;

    @NonNull
    public final TextView tvRefresh;

    private LayoutCastBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rv,
            @NonNull TextView tvClose, @NonNull TextView tvRefresh) {
        this.rootView = rootView;
        this.rv = rv;
        this.tvClose = tvClose;
        this.tvRefresh = tvRefresh;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCastBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCastBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false and adds the root by hand, so the binding always wraps the
        // inflated layout and not the parent that an attaching inflate would return.
        View root = inflater.inflate(R.layout.layout_cast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCastBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before the null check, so breaking out leaves id naming the
        // first missing view; e.g. with tvClose absent, the message names R.id.tvClose and
        // tvRefresh is never looked up.
        missingId: {
            id = R.id.rv;
            RecyclerView rv = rootView.findViewById(id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.tvClose;
            TextView tvClose = rootView.findViewById(id);
            if (tvClose == null) {
                break missingId;
            }

            id = R.id.tvRefresh;
            TextView tvRefresh = rootView.findViewById(id);
            if (tvRefresh == null) {
                break missingId;
            }

            // The cast means bind needs a LinearLayout root.
            return new LayoutCastBinding((LinearLayout) rootView, rv, tvClose, tvRefresh);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
