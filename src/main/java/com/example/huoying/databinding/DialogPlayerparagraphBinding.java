/*
 * Wraps a dialog layout whose root is a ConstraintLayout and exposes ten children as typed final
 * fields: two ImageViews, a SeekBarPressure widget, five TextViews and two plain Views. Both
 * inflate overloads inflate the layout unattached by default, optionally add it to a parent, and
 * then call bind. bind checks the children one by one in a fixed order, and the first absent id
 * aborts with a NullPointerException that names it. Otherwise the private constructor stores the
 * full set, so callers can use each field without a null check.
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

import com.norbenor.widget.SeekBarPressure;
import com.example.huoying.R;

public final class DialogPlayerparagraphBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCancle;

  @NonNull
  public final ImageView ivOk;

  @NonNull
  public final SeekBarPressure progressBarSpeed;

  @NonNull
  public final TextView tvCenter;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vBg;

  @NonNull
  public final View vTop;

  /**
   * Private so that the only way to get an instance is through bind's per-child checks. It takes
   * the ten children in the same order that bind resolves them.
   */
  private DialogPlayerparagraphBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCancle, @NonNull ImageView ivOk,
      @NonNull SeekBarPressure progressBarSpeed, @NonNull TextView tvCenter, @NonNull TextView tvEnd,
      @NonNull TextView tvStart, @NonNull TextView tvTime, @NonNull TextView tvTitle,
      @NonNull View vBg, @NonNull View vTop) {
    this.rootView = rootView;
    this.ivCancle = ivCancle;
    this.ivOk = ivOk;
    this.progressBarSpeed = progressBarSpeed;
    this.tvCenter = tvCenter;
    this.tvEnd = tvEnd;
    this.tvStart = tvStart;
    this.tvTime = tvTime;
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
  public static DialogPlayerparagraphBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, so the root keeps no layout params from
    // a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlayerparagraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater. That way the returned view is always the
    // layout root that bind expects, not the parent.
    View root = inflater.inflate(R.layout.dialog_playerparagraph, parent, false);
    // This step needs a non-null parent whenever attachToParent is true, because addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlayerparagraphBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_cancle;
      ImageView ivCancle = rootView.findViewById(id);
      if (ivCancle == null) {
        break missingId;
      }

      id = R.id.iv_ok;
      ImageView ivOk = rootView.findViewById(id);
      if (ivOk == null) {
        break missingId;
      }

      // The field is typed SeekBarPressure, so a view with this id of any other class throws
      // ClassCastException at this assignment rather than being treated as missing.
      id = R.id.progress_bar_speed;
      SeekBarPressure progressBarSpeed = rootView.findViewById(id);
      if (progressBarSpeed == null) {
        break missingId;
      }

      id = R.id.tv_center;
      TextView tvCenter = rootView.findViewById(id);
      if (tvCenter == null) {
        break missingId;
      }

      id = R.id.tv_end;
      TextView tvEnd = rootView.findViewById(id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = rootView.findViewById(id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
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

      // Casting after the lookups means a missing child is reported before a wrong root type would
      // be. A root that is not a ConstraintLayout throws ClassCastException here.
      return new DialogPlayerparagraphBinding((ConstraintLayout) rootView, ivCancle, ivOk,
          progressBarSpeed, tvCenter, tvEnd, tvStart, tvTime, tvTitle, vBg, vTop);
    }
    // Because every break happens right after id is set, this resolves the exact id that failed.
    // For example, if only tv_end is absent, the message carries R.id.tv_end's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
