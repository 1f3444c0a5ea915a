/*
 * Binds the activity_help layout: two EditTexts, two TextViews and a nested CommonTitleBinding,
 * under a ConstraintLayout root. inflate builds the tree from R.layout.activity_help and passes
 * its root to bind. bind looks up each view by id and throws NullPointerException naming the first
 * one not present.
 */
package com.example.huoying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.huoying.R;

public final class ActivityHelpBinding implements ViewBinding {
    /** The view this ActivityHelpBinding is bound to. */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Held as an EditText so callers can read and watch its text directly; nothing in this class
     * attaches listeners or sets text.
     */
    @NonNull
    public final EditText etContent;

    @NonNull
    public final EditText etPhone;

    @NonNull
    public final CommonTitleBinding title;

    @NonNull
    public final TextView tvCount;

    /**
     * A TextView under R.id.tvOK; any click handling is set up by the caller, since bind only
     * stores the reference.
     */
    @NonNull
    public final TextView tvOK;

    private ActivityHelpBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etContent,
            @NonNull EditText etPhone, @NonNull CommonTitleBinding title,
            @NonNull TextView tvCount, @NonNull TextView tvOK) {
        this.rootView = rootView;
        this.etContent = etContent;
        this.etPhone = etPhone;
        this.title = title;
        this.tvCount = tvCount;
        this.tvOK = tvOK;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout's own root, which is the view bind later
        // casts to ConstraintLayout.
        View root = inflater.inflate(R.layout.activity_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHelpBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // etContent is checked first, so a view tree from an unrelated layout reports
            // etContent as the missing id.
            id = R.id.etContent;
            EditText etContent = rootView.findViewById(id);
            if (etContent == null) {
                break missingId;
            }

            id = R.id.etPhone;
            EditText etPhone = rootView.findViewById(id);
            if (etPhone == null) {
                break missingId;
            }

            id = R.id.title;
            View title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }
            // The nested binding is created before the tvCount and tvOK checks, so if either of
            // those ids is missing, this binding is discarded along with the others.
            CommonTitleBinding binding_title = CommonTitleBinding.bind(title);

            id = R.id.tvCount;
            TextView tvCount = rootView.findViewById(id);
            if (tvCount == null) {
                break missingId;
            }

            id = R.id.tvOK;
            TextView tvOK = rootView.findViewById(id);
            if (tvOK == null) {
                break missingId;
            }

            // Every field is non-null at this point; the cast throws ClassCastException if the
            // root is not a ConstraintLayout.
            return new ActivityHelpBinding((ConstraintLayout) rootView, etContent, etPhone,
                    binding_title, tvCount, tvOK);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
