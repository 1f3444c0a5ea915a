/*
 * Gives typed access to thirteen views of the activity_user_center_old layout, whose root is a
 * LinearLayout. The title view is wrapped in a CommonTitleBinding. Either inflate overload builds
 * the tree and passes its root to bind. bind checks each id in turn, stops at the first missing
 * one, and otherwise calls the private constructor. The constructor stores the results in public
 * final fields, and getRoot returns the root.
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

public final class ActivityUserCenterOldBinding implements ViewBinding {
  /**
   * The root is kept as a LinearLayout, so getRoot returns that type and callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAbout;

  @NonNull
  public final LinearLayout llActive;

  @NonNull
  public final LinearLayout llApps;

  @NonNull
  public final LinearLayout llCheckVersion;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final LinearLayout llPay;

  @NonNull
  public final LinearLayout llSetting;

  @NonNull
  public final LinearLayout llWX;

  /**
   * This field holds the binding built from the title view rather than the view, so its children
   * are reached through it.
   */
  @NonNull
  public final CommonTitleBinding title;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvVipDes;

  /**
   * bind supplies these arguments in this exact order. Eight LinearLayouts and four TextViews are
   * adjacent, so a swapped pair would compile but bind the wrong view to a field.
   */
  private ActivityUserCenterOldBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llAbout, @NonNull LinearLayout llActive, @NonNull LinearLayout llApps,
      @NonNull LinearLayout llCheckVersion, @NonNull LinearLayout llFeedback,
      @NonNull LinearLayout llPay, @NonNull LinearLayout llSetting, @NonNull LinearLayout llWX,
      @NonNull CommonTitleBinding title, @NonNull TextView tvLogin, @NonNull TextView tvLogout,
      @NonNull TextView tvVersion, @NonNull TextView tvVipDes) {
    this.rootView = rootView;
    this.llAbout = llAbout;
    this.llActive = llActive;
    this.llApps = llApps;
    this.llCheckVersion = llCheckVersion;
    this.llFeedback = llFeedback;
    this.llPay = llPay;
    this.llSetting = llSetting;
    this.llWX = llWX;
    this.title = title;
    this.tvLogin = tvLogin;
    this.tvLogout = tvLogout;
    this.tvVersion = tvVersion;
    this.tvVipDes = tvVipDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserCenterOldBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserCenterOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here. The following branch attaches the root and
    // dereferences parent, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_user_center_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserCenterOldBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // Lookups follow a fixed order. Only the first missing view is reported, and views after it
    // are not searched.
    missingId: {
      id = R.id.llAbout;
      LinearLayout llAbout = rootView.findViewById(id);
      if (llAbout == null) {
        break missingId;
      }

      id = R.id.llActive;
      LinearLayout llActive = rootView.findViewById(id);
      if (llActive == null) {
        break missingId;
      }

      id = R.id.llApps;
      LinearLayout llApps = rootView.findViewById(id);
      if (llApps == null) {
        break missingId;
      }

      id = R.id.llCheckVersion;
      LinearLayout llCheckVersion = rootView.findViewById(id);
      if (llCheckVersion == null) {
        break missingId;
      }

      id = R.id.llFeedback;
      LinearLayout llFeedback = rootView.findViewById(id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.llPay;
      LinearLayout llPay = rootView.findViewById(id);
      if (llPay == null) {
        break missingId;
      }

      id = R.id.llSetting;
      LinearLayout llSetting = rootView.findViewById(id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.llWX;
      LinearLayout llWX = rootView.findViewById(id);
      if (llWX == null) {
        break missingId;
      }

      id = R.id.title;
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      // The title binding is created as soon as its view is found. A later missing view, such as
      // tvLogin, causes it to be discarded.
      CommonTitleBinding binding_title = CommonTitleBinding.bind(title);

      id = R.id.tvLogin;
      TextView tvLogin = rootView.findViewById(id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tvLogout;
      TextView tvLogout = rootView.findViewById(id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tvVipDes;
      TextView tvVipDes = rootView.findViewById(id);
      if (tvVipDes == null) {
        break missingId;
      }

      // The LinearLayout cast is reached only after all thirteen lookups succeed. A root of
      // another type throws ClassCastException.
      return new ActivityUserCenterOldBinding((LinearLayout) rootView, llAbout, llActive, llApps,
          llCheckVersion, llFeedback, llPay, llSetting, llWX, binding_title, tvLogin, tvLogout,
          tvVersion, tvVipDes);
    }
    // For example, if every view up to tvVersion is present but tvVipDes is not, id is
    // R.id.tvVipDes and its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
