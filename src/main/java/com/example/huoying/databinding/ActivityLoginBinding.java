/*
 * Holds the thirteen views of the activity_login layout behind a NestedScrollView root. They are a
 * CheckBox, two EditTexts, four ImageViews, three plain Views and three TextViews. There is no
 * nested binding; every field is a direct findViewById result. Both inflate overloads end in bind,
 * which requires all thirteen ids to exist and the root to be a NestedScrollView.
 */
package com.example.huoying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.example.huoying.R;

public final class ActivityLoginBinding implements ViewBinding {
    /** The view this ActivityLoginBinding is bound to. */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * bind neither reads nor sets the checked state, so callers first see whatever state the
     * layout declares.
     */
    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final EditText etCode;

    @NonNull
    public final EditText etPhone;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivLock;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final ImageView ivUser;

    /**
     * line1 to line3 are typed as plain View, so any widget class under those ids binds without a
     * ClassCastException.
     */
    @NonNull
    public final View line1;

    @NonNull
    public final View line2;

    @NonNull
    public final View line3;

    @NonNull
    public final TextView tvLogin;

    @NonNull
    public final TextView tvLoginProtocol;

    @NonNull
    public final TextView tvSMS;

    private ActivityLoginBinding(@NonNull NestedScrollView rootView, @NonNull CheckBox checkBox,
            @NonNull EditText etCode, @NonNull EditText etPhone, @NonNull ImageView ivBack,
            @NonNull ImageView ivLock, @NonNull ImageView ivLogo, @NonNull ImageView ivUser,
            @NonNull View line1, @NonNull View line2, @NonNull View line3,
            @NonNull TextView tvLogin, @NonNull TextView tvLoginProtocol,
            @NonNull TextView tvSMS) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.etCode = etCode;
        this.etPhone = etPhone;
        this.ivBack = ivBack;
        this.ivLock = ivLock;
        this.ivLogo = ivLogo;
        this.ivUser = ivUser;
        this.line1 = line1;
        this.line2 = line2;
        this.line3 = line3;
        this.tvLogin = tvLogin;
        this.tvLoginProtocol = tvLoginProtocol;
        this.tvSMS = tvSMS;
    }

    /**
     * Narrows the ViewBinding return type to NestedScrollView, so callers can use its scrolling
     * methods without a cast.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout_ attributes on the XML root are ignored, because there is
        // nothing to build layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            // parent must be non-null here, because a null parent with attachToParent true throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups follow field order. For example, a tree holding every id except ivLock and
            // tvSMS fails at ivLock, and tvSMS is never checked.
            id = R.id.checkBox;
            CheckBox checkBox = rootView.findViewById(id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.etCode;
            EditText etCode = rootView.findViewById(id);
            if (etCode == null) {
                break missingId;
            }

            id = R.id.etPhone;
            EditText etPhone = rootView.findViewById(id);
            if (etPhone == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivLock;
            ImageView ivLock = rootView.findViewById(id);
            if (ivLock == null) {
                break missingId;
            }

            id = R.id.ivLogo;
            ImageView ivLogo = rootView.findViewById(id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.ivUser;
            ImageView ivUser = rootView.findViewById(id);
            if (ivUser == null) {
                break missingId;
            }

            // Assigning to View means only presence is checked for line1, line2 and line3, never
            // the widget type.
            id = R.id.line1;
            View line1 = rootView.findViewById(id);
            if (line1 == null) {
                break missingId;
            }

            id = R.id.line2;
            View line2 = rootView.findViewById(id);
            if (line2 == null) {
                break missingId;
            }

            id = R.id.line3;
            View line3 = rootView.findViewById(id);
            if (line3 == null) {
                break missingId;
            }

            id = R.id.tvLogin;
            TextView tvLogin = rootView.findViewById(id);
            if (tvLogin == null) {
                break missingId;
            }

            id = R.id.tvLoginProtocol;
            TextView tvLoginProtocol = rootView.findViewById(id);
            if (tvLoginProtocol == null) {
                break missingId;
            }

            // tvSMS is the last required id; if it fails, the exception comes after twelve
            // successful lookups and none of their results are kept.
            id = R.id.tvSMS;
            TextView tvSMS = rootView.findViewById(id);
            if (tvSMS == null) {
                break missingId;
            }

            // This cast is the only check on the root's own type. A root other than
            // NestedScrollView throws ClassCastException here, after all lookups have passed.
            return new ActivityLoginBinding((NestedScrollView) rootView, checkBox, etCode, etPhone,
                    ivBack, ivLock, ivLogo, ivUser, line1, line2, line3, tvLogin, tvLoginProtocol,
                    tvSMS);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException whose message carries the resource
        // name of the absent id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
