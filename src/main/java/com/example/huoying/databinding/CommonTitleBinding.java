/*
 * View binding for the common_title layout: it holds the LinearLayout root, the ivStart image and
 * the tvTitle text. Both inflate overloads end in bind, which looks the views up once so callers
 * read fields instead of calling findViewById.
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
import androidx.viewbinding.ViewBinding;

import com.example.huoying.R;

public final class CommonTitleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivStart;

    @NonNull
    public final TextView tvTitle;

    private CommonTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivStart,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivStart = ivStart;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommonTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false and adds the view itself afterwards. Asking to
        // attach with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.common_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonTitleBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so when a view is missing, the break leaves id naming
        // exactly that view.
        missingId: {
            id = R.id.ivStart;
            ImageView ivStart = rootView.findViewById(id);
            if (ivStart == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout; any other root throws
            // ClassCastException.
            return new CommonTitleBinding((LinearLayout) rootView, ivStart, tvTitle);
        }
        // getResourceName gives the package-qualified name, such as
        // com.example.huoying:id/tvTitle, which is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
