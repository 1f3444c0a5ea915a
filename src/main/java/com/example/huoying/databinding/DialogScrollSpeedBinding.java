/*
 * Wraps a dialog layout whose root is a ConstraintLayout and exposes eight children as typed final
 * fields: an ImageView, a LinearLayout, a SeekBar, three TextViews and two plain Views. inflate
 * inflates the layout unattached, optionally adds it to a parent, and passes the result to bind.
 * bind finds the children in a fixed order and throws with the resource name of the first one
 * absent. When every child is found, the private constructor stores them all, so no field of a
 * returned binding is null.
 */
package com.example.huoying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.huoying.R;

public final class DialogScrollSpeedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCancle;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final SeekBar progressBarSpeed;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vBg;

  @NonNull
  public final View vTop;

  /**
   * Private, so construction always goes through bind's null checks. The arguments follow bind's
   * lookup order.
   */
  private DialogScrollSpeedBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCancle,
      @NonNull LinearLayout ll, @NonNull SeekBar progressBarSpeed, @NonNull TextView tvOk,
      @NonNull TextView tvSpeed, @NonNull TextView tvTitle, @NonNull View vBg, @NonNull View vTop) {
    this.rootView = rootView;
    this.ivCancle = ivCancle;
    this.ll = ll;
    this.progressBarSpeed = progressBarSpeed;
    this.tvOk = tvOk;
    this.tvSpeed = tvSpeed;
    this.tvTitle = tvTitle;
    this.vBg = vBg;
    this.vTop = vTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScrollSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach request, so the root gets no container layout params and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScrollSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the returned view is the layout root even with a
    // parent. The parent is used only to build that root's layout params.
    View root = inflater.inflate(R.layout.dialog_scroll_speed, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScrollSpeedBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_cancle;
      ImageView ivCancle = rootView.findViewById(id);
      if (ivCancle == null) {
        break missingId;
      }

      // This id and the mixed spellings below, such as tvOk next to tv_title, must match the
      // layout's ids exactly. Otherwise the lookup returns null and the binding fails.
      id = R.id.ll;
      LinearLayout ll = rootView.findViewById(id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.progress_bar_speed;
      // A view with this id that is not a SeekBar fails with ClassCastException at this
      // assignment, not at the null check.
      SeekBar progressBarSpeed = rootView.findViewById(id);
      if (progressBarSpeed == null) {
        break missingId;
      }

      id = R.id.tvOk;
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tvSpeed;
      TextView tvSpeed = rootView.findViewById(id);
      if (tvSpeed == null) {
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

      // The root cast runs only after all eight lookups succeed. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new DialogScrollSpeedBinding((ConstraintLayout) rootView, ivCancle, ll,
          progressBarSpeed, tvOk, tvSpeed, tvTitle, vBg, vTop);
    }
    // id holds the lookup that broke out. For example, if tvSpeed is absent, the message carries
    // R.id.tvSpeed's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
