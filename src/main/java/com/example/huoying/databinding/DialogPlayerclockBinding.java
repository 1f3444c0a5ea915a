/*
 * Wraps a dialog layout whose root is a ConstraintLayout and exposes its children as typed final
 * fields: an ImageView, three TextViews, two plain Views and two WheelView widgets. inflate
 * inflates the layout without attaching it and passes the result to bind. bind resolves the eight
 * children in a fixed order and throws on the first one that is absent. Only a complete set
 * reaches the private constructor, so a returned binding has no null field.
 */
package com.example.huoying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norbenor.widget.wheel.WheelView;
import com.example.huoying.R;

public final class DialogPlayerclockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCancle;

  @NonNull
  public final TextView tvCenter;

  @NonNull
  public final TextView tvGo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vBg;

  @NonNull
  public final View vTop;

  @NonNull
  public final WheelView wlHour;

  @NonNull
  public final WheelView wlSec;

  /**
   * Reachable only from bind. The arguments are stored unchanged, and each one is already known to
   * be non-null.
   */
  private DialogPlayerclockBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCancle,
      @NonNull TextView tvCenter, @NonNull TextView tvGo, @NonNull TextView tvTitle,
      @NonNull View vBg, @NonNull View vTop, @NonNull WheelView wlHour, @NonNull WheelView wlSec) {
    this.rootView = rootView;
    this.ivCancle = ivCancle;
    this.tvCenter = tvCenter;
    this.tvGo = tvGo;
    this.tvTitle = tvTitle;
    this.vBg = vBg;
    this.vTop = vTop;
    this.wlHour = wlHour;
    this.wlSec = wlSec;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlayerclockBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root's own layout
    // attributes get no container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlayerclockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the return value equal to the layout root even when a parent is given.
    // The parent is then used only for layout params until the optional addView below.
    View root = inflater.inflate(R.layout.dialog_playerclock, parent, false);
    // A true flag with a null parent ends in a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlayerclockBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_cancle;
      ImageView ivCancle = rootView.findViewById(id);
      if (ivCancle == null) {
        break missingId;
      }

      id = R.id.tv_center;
      TextView tvCenter = rootView.findViewById(id);
      if (tvCenter == null) {
        break missingId;
      }

      id = R.id.tv_go;
      TextView tvGo = rootView.findViewById(id);
      if (tvGo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_bg;
      View vBg = rootView.findViewById(id);
      if (vBg == null) {
        break missingId;
      }

      id = R.id.v_top;
      View vTop = rootView.findViewById(id);
      if (vTop == null) {
        break missingId;
      }

      // findViewById infers its return type from the variable, so if the view with this id is not
      // a WheelView the assignment throws ClassCastException instead of reaching the null check.
      id = R.id.wl_hour;
      WheelView wlHour = rootView.findViewById(id);
      if (wlHour == null) {
        break missingId;
      }

      id = R.id.wl_sec;
      WheelView wlSec = rootView.findViewById(id);
      if (wlSec == null) {
        break missingId;
      }

      // The root cast happens only after all eight children are found. A root that is not a
      // ConstraintLayout still fails here with ClassCastException.
      return new DialogPlayerclockBinding((ConstraintLayout) rootView, ivCancle, tvCenter, tvGo,
          tvTitle, vBg, vTop, wlHour, wlSec);
    }
    // id still holds the lookup that broke out. For example, a missing wl_sec gives the message
    // with the full resource name of R.id.wl_sec appended.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
