/*
 * Gives typed access to twelve views of the activity_user_center layout under a ConstraintLayout
 * root. Unlike the other screens here, it has no nested binding. inflate creates the tree and
 * passes its root to bind. bind looks up each id in a fixed order and throws on the first one
 * absent. Only when every view is present does bind call the private constructor, which fills the
 * public fields that callers use directly.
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

import com.example.huoying.R;

public final class ActivityUserCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Typed as plain View, so any kind of view with id line satisfies the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llAbout;

  @NonNull
  public final LinearLayout llApps;

  @NonNull
  public final LinearLayout llCheckVersion;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final LinearLayout llPay;

  @NonNull
  public final LinearLayout llWX;

  /**
   * The element with id tcTime must be a TextClock or a subclass. Otherwise the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final TextClock tcTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUser;

  /**
   * Arguments are matched by position from bind. The six LinearLayout parameters sit side by side,
   * so reordering them here without changing the call would compile yet swap which row each field
   * refers to.
   */
  private ActivityUserCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFinish, @NonNull ImageView ivIcon, @NonNull View line,
      @NonNull LinearLayout llAbout, @NonNull LinearLayout llApps,
      @NonNull LinearLayout llCheckVersion, @NonNull LinearLayout llFeedback,
      @NonNull LinearLayout llPay, @NonNull LinearLayout llWX, @NonNull TextClock tcTime,
      @NonNull TextView tvTitle, @NonNull TextView tvUser) {
    this.rootView = rootView;
    this.ivFinish = ivFinish;
    this.ivIcon = ivIcon;
    this.line = line;
    this.llAbout = llAbout;
    this.llApps = llApps;
    this.llCheckVersion = llCheckVersion;
    this.llFeedback = llFeedback;
    this.llPay = llPay;
    this.llWX = llWX;
    this.tcTime = tcTime;
    this.tvTitle = tvTitle;
    this.tvUser = tvUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null and false yields a detached root with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that attaching is done only by the addView call below. That call
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_user_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserCenterBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // The lookups go from ivFinish to tvUser. A null at any step skips the remaining searches and
    // jumps to the error path with id set to that step's id.
    missingId: {
      id = R.id.ivFinish;
      ImageView ivFinish = rootView.findViewById(id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.llAbout;
      LinearLayout llAbout = rootView.findViewById(id);
      if (llAbout == null) {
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

      id = R.id.llWX;
      LinearLayout llWX = rootView.findViewById(id);
      if (llWX == null) {
        break missingId;
      }

      id = R.id.tcTime;
      TextClock tcTime = rootView.findViewById(id);
      if (tcTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUser;
      TextView tvUser = rootView.findViewById(id);
      if (tvUser == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens last. A root of another class throws
      // ClassCastException only after all twelve views have been found.
      return new ActivityUserCenterBinding((ConstraintLayout) rootView, ivFinish, ivIcon, line,
          llAbout, llApps, llCheckVersion, llFeedback, llPay, llWX, tcTime, tvTitle, tvUser);
    }
    // For example, if ivFinish through llPay are found but llWX is not, id is R.id.llWX and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
