/*
 * Binds the dialog_select_music layout. inflate loads it, optionally adds it to a parent, and
 * passes the root to bind, which looks up eight required children by id in a fixed order. The
 * first one not found stops the lookup and is reported by resource name in a NullPointerException;
 * a binding is built only when all are present. The root LinearLayout is stored twice, as rootView
 * for getRoot and as the public field root.
 */
package com.example.huoying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norbenor.widget.MyRecyclerView;

import com.example.huoying.R;

public final class DialogSelectMusicBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText et;

    @NonNull
    public final ImageView ivSelect;

    @NonNull
    public final LinearLayout lltInshow;

    @NonNull
    public final LinearLayout lltSelect;

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final MyRecyclerView rv;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvEmpty;

    @NonNull
    public final TextView tvName;

    /**
     * Private; bind is the only caller, so each field is set once from a view already checked
     * non-null.
     */
    private DialogSelectMusicBinding(@NonNull LinearLayout rootView, @NonNull EditText et,
            @NonNull ImageView ivSelect, @NonNull LinearLayout lltInshow,
            @NonNull LinearLayout lltSelect, @NonNull LinearLayout root, @NonNull MyRecyclerView rv,
            @NonNull TextView tvCancel, @NonNull TextView tvEmpty, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.et = et;
        this.ivSelect = ivSelect;
        this.lltInshow = lltInshow;
        this.lltSelect = lltSelect;
        this.root = root;
        this.rv = rv;
        this.tvCancel = tvCancel;
        this.tvEmpty = tvEmpty;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSelectMusicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSelectMusicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag leaves attachment to the addView call below; with attachToParent true,
        // parent must not be null.
        View root = inflater.inflate(R.layout.dialog_select_music, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSelectMusicBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the id before calling findViewById, so a null result breaks out with id
        // naming exactly the view that is missing; for example, if only tvCancel is absent, the
        // message carries its resource name.
        missingId: {
            id = R.id.et;
            EditText et = rootView.findViewById(id);
            if (et == null) {
                break missingId;
            }

            id = R.id.ivSelect;
            ImageView ivSelect = rootView.findViewById(id);
            if (ivSelect == null) {
                break missingId;
            }

            id = R.id.lltInshow;
            LinearLayout lltInshow = rootView.findViewById(id);
            if (lltInshow == null) {
                break missingId;
            }

            id = R.id.lltSelect;
            LinearLayout lltSelect = rootView.findViewById(id);
            if (lltSelect == null) {
                break missingId;
            }

            // root is the layout's own root cast to LinearLayout rather than a lookup, so it is
            // the same object getRoot returns; a root of another type throws ClassCastException
            // here, before rv and the later views are checked.
            LinearLayout root = (LinearLayout) rootView;

            id = R.id.rv;
            MyRecyclerView rv = rootView.findViewById(id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            TextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvEmpty;
            TextView tvEmpty = rootView.findViewById(id);
            if (tvEmpty == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            return new DialogSelectMusicBinding((LinearLayout) rootView, et, ivSelect, lltInshow,
                    lltSelect, root, rv, tvCancel, tvEmpty, tvName);
        }
        // Only reached through a break; getResourceName turns the int id into its
        // package-qualified name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
