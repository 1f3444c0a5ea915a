/*
 * Wraps a dialog layout whose root is a ConstraintLayout and exposes five children as typed final
 * fields: an ImageView, a SeekBar, a TextView and two plain Views. inflate inflates the layout
 * without attaching it, adds it to a parent only on request, and passes the root to bind. bind
 * resolves each child in a fixed order and throws with the resource name of the first one absent.
 * Otherwise it builds the binding through the private constructor, so no field is null.
 */
package com.example.huoying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.huoying.R;

public final class DialogPlayerspeedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCancle;

  @NonNull
  public final SeekBar progressBarSpeed;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vBg;

  @NonNull
  public final View vTop;

  /**
   * Private, because bind has already null-checked each argument it receives.
   */
  private DialogPlayerspeedBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCancle,
      @NonNull SeekBar progressBarSpeed, @NonNull TextView tvTitle, @NonNull View vBg,
      @NonNull View vTop) {
    this.rootView = rootView;
    this.ivCancle = ivCancle;
    this.progressBarSpeed = progressBarSpeed;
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
  public static DialogPlayerspeedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes have no container to resolve against, and
    // the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlayerspeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is always the layout root that bind needs.
    // A non-null parent still provides layout params for that root.
    View root = inflater.inflate(R.layout.dialog_playerspeed, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlayerspeedBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_cancle;
      ImageView ivCancle = rootView.findViewById(id);
      if (ivCancle == null) {
        break missingId;
      }

      id = R.id.progress_bar_speed;
      // A view with this id that is not a SeekBar throws ClassCastException here, because the
      // generic findViewById result is cast to the variable's type.
      SeekBar progressBarSpeed = rootView.findViewById(id);
      if (progressBarSpeed == null) {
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

      // The root cast comes after the five lookups. A root that is not a ConstraintLayout still
      // throws ClassCastException here.
      return new DialogPlayerspeedBinding((ConstraintLayout) rootView, ivCancle, progressBarSpeed,
          tvTitle, vBg, vTop);
    }
    // For example, if iv_cancle is present but progress_bar_speed is not, the break leaves id at
    // R.id.progress_bar_speed, and that name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
