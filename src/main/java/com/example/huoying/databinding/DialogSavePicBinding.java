/*
 * Wraps a dialog layout whose root is a LinearLayout and exposes its children as typed final
 * fields: a nested LinearLayout, an EditText, three TextViews and a plain View. Both inflate
 * overloads inflate the layout without attaching it, add it to a parent if asked, and then call
 * bind. bind looks up the six children in order and throws with the resource name of the first one
 * absent. A returned binding therefore holds a non-null reference for every child.
 */
package com.example.huoying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.huoying.R;

public final class DialogSavePicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout butLayout;

  @NonNull
  public final EditText et;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vLine;

  /**
   * Only bind calls this, after it has checked that each of the six children exists.
   */
  private DialogSavePicBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout butLayout,
      @NonNull EditText et, @NonNull TextView tvCancel, @NonNull TextView tvOk,
      @NonNull TextView tvTitle, @NonNull View vLine) {
    this.rootView = rootView;
    this.butLayout = butLayout;
    this.et = et;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  /**
   * Unlike the ConstraintLayout-rooted dialogs, this one returns a LinearLayout, matching the cast
   * in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSavePicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSavePicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the inflater is given false, the returned view is the layout root rather than
    // parent, and the parent contributes only layout params.
    View root = inflater.inflate(R.layout.dialog_save_pic, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSavePicBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.but_layout;
      LinearLayout butLayout = rootView.findViewById(id);
      if (butLayout == null) {
        break missingId;
      }

      id = R.id.et;
      EditText et = rootView.findViewById(id);
      if (et == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      // The id here is tv_ok, which is distinct from the camelCase tvOk id used by
      // DialogScrollSpeedBinding. Each binding must use the spelling from its own layout.
      id = R.id.tv_ok;
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      // Requires the layout's top element to be a LinearLayout. Any other type throws
      // ClassCastException after the lookups pass.
      return new DialogSavePicBinding((LinearLayout) rootView, butLayout, et, tvCancel, tvOk,
          tvTitle, vLine);
    }
    // id is the failing lookup's value. For example, if but_layout is missing, the first check
    // breaks at once and the message names R.id.but_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
