/*
 * Wraps a dialog layout whose root is a ConstraintLayout and exposes its children as typed final
 * fields: five EditText fields, one ImageView, two TextViews and two plain Views. Both inflate
 * overloads inflate the layout and pass the result to bind. bind finds each child by id, stops at
 * the first one that is absent and throws with that id's resource name. When every child is found
 * it calls the private constructor, so no field of a returned instance is null.
 */
package com.example.huoying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.huoying.R;

public final class DialogMyrequestaddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etAuthor;

  @NonNull
  public final EditText etMode;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etReward;

  @NonNull
  public final EditText etType;

  @NonNull
  public final ImageView ivCancle;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final View vBg;

  @NonNull
  public final View vTop;

  /**
   * Private, so instances come only from bind, which has already null-checked each argument. The
   * values are stored as given, with no further checks.
   */
  private DialogMyrequestaddBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etAuthor, @NonNull EditText etMode, @NonNull EditText etName,
      @NonNull EditText etReward, @NonNull EditText etType, @NonNull ImageView ivCancle,
      @NonNull TextView tvConfirm, @NonNull TextView tvReset, @NonNull View vBg,
      @NonNull View vTop) {
    this.rootView = rootView;
    this.etAuthor = etAuthor;
    this.etMode = etMode;
    this.etName = etName;
    this.etReward = etReward;
    this.etType = etType;
    this.ivCancle = ivCancle;
    this.tvConfirm = tvConfirm;
    this.tvReset = tvReset;
    this.vBg = vBg;
    this.vTop = vTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMyrequestaddBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root takes no layout params from a container and is left unattached,
    // so the caller must place getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMyrequestaddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout's own root rather than
    // parent, and bind receives that root. A non-null parent still supplies layout params for it.
    View root = inflater.inflate(R.layout.dialog_myrequestadd, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMyrequestaddBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // findViewById searches rootView and its descendants, so the same ids used in other layouts do
    // not clash here.
    missingId: {
      id = R.id.et_author;
      EditText etAuthor = rootView.findViewById(id);
      if (etAuthor == null) {
        break missingId;
      }

      id = R.id.et_mode;
      EditText etMode = rootView.findViewById(id);
      if (etMode == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_reward;
      EditText etReward = rootView.findViewById(id);
      if (etReward == null) {
        break missingId;
      }

      id = R.id.et_type;
      EditText etType = rootView.findViewById(id);
      if (etType == null) {
        break missingId;
      }

      id = R.id.iv_cancle;
      ImageView ivCancle = rootView.findViewById(id);
      if (ivCancle == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = rootView.findViewById(id);
      if (tvReset == null) {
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

      // The cast requires the layout's top element to be a ConstraintLayout. Any other type throws
      // ClassCastException here, and only after all ten lookups have passed.
      return new DialogMyrequestaddBinding((ConstraintLayout) rootView, etAuthor, etMode, etName,
          etReward, etType, ivCancle, tvConfirm, tvReset, vBg, vTop);
    }
    // This line is reached only through a break, so id holds the first id that was not found. For
    // example, if et_author and et_mode exist but et_name does not, id is R.id.et_name and the
    // message ends with its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
