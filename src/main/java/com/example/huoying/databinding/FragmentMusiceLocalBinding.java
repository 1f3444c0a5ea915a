/*
 * Binds the fragment_musice_local layout. inflate loads it and gives the root to bind, which
 * requires three children by id, emptyLayout, rv and searchLayout, in that order. The emptyLayout
 * and searchLayout views are wrapped in their own bindings through EmptyBinding.bind and
 * CommonSearchBinding.bind, so callers reach their contents through those nested objects. A
 * missing id makes bind throw a NullPointerException with that id's resource name.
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

public final class FragmentMusiceLocalBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EmptyBinding emptyLayout;

    @NonNull
    public final MyRecyclerView rv;

    @NonNull
    public final CommonSearchBinding searchLayout;

    /**
     * Private; bind is the only caller, and it runs only after every lookup succeeds.
     */
    private FragmentMusiceLocalBinding(@NonNull LinearLayout rootView,
            @NonNull EmptyBinding emptyLayout, @NonNull MyRecyclerView rv,
            @NonNull CommonSearchBinding searchLayout) {
        this.rootView = rootView;
        this.emptyLayout = emptyLayout;
        this.rv = rv;
        this.searchLayout = searchLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMusiceLocalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMusiceLocalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout parameters even when the view is not attached; addView attaches
        // it only on request.
        View root = inflater.inflate(R.layout.fragment_musice_local, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMusiceLocalBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.emptyLayout;
            View emptyLayout = rootView.findViewById(id);
            if (emptyLayout == null) {
                break missingId;
            }
            // Wrapping happens as soon as emptyLayout is found, so any exception from
            // EmptyBinding.bind is thrown before rv and searchLayout are checked.
            EmptyBinding binding_emptyLayout = EmptyBinding.bind(emptyLayout);

            id = R.id.rv;
            MyRecyclerView rv = rootView.findViewById(id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.searchLayout;
            View searchLayout = rootView.findViewById(id);
            if (searchLayout == null) {
                break missingId;
            }
            CommonSearchBinding binding_searchLayout = CommonSearchBinding.bind(searchLayout);

            // The root is cast to LinearLayout, which throws ClassCastException for any other root
            // type.
            return new FragmentMusiceLocalBinding((LinearLayout) rootView, binding_emptyLayout, rv,
                    binding_searchLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
