/*
 * Wraps a dialog layout whose root is a ConstraintLayout and exposes its children as typed final
 * fields: two RecyclerViews, three TextViews and two plain Views. It also exposes the root itself
 * as the public field root. inflate inflates the layout unattached, optionally adds it to a
 * parent, and hands it to bind. bind checks seven children in order and throws on the first one
 * that is absent. root and the private rootView are filled from the same object.
 */
package com.example.huoying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.huoying.R;

public final class DialogPlayerpitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, exposed publicly under the name root. It is not a
   * separate child view.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView rvNewPitch;

  @NonNull
  public final RecyclerView rvOriginalPitch;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvCurPitch;

  @NonNull
  public final TextView tvReduce;

  @NonNull
  public final View vBg;

  @NonNull
  public final View vTop;

  /**
   * Takes rootView and root separately, but bind passes the same view for both.
   */
  private DialogPlayerpitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout root, @NonNull RecyclerView rvNewPitch,
      @NonNull RecyclerView rvOriginalPitch, @NonNull TextView tvAdd, @NonNull TextView tvCurPitch,
      @NonNull TextView tvReduce, @NonNull View vBg, @NonNull View vTop) {
    this.rootView = rootView;
    this.root = root;
    this.rvNewPitch = rvNewPitch;
    this.rvOriginalPitch = rvOriginalPitch;
    this.tvAdd = tvAdd;
    this.tvCurPitch = tvCurPitch;
    this.tvReduce = tvReduce;
    this.vBg = vBg;
    this.vTop = vTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlayerpitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlayerpitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root even when a parent is supplied. The
    // parent then only provides layout params until the optional addView.
    View root = inflater.inflate(R.layout.dialog_playerpitch, parent, false);
    // addView is called on parent directly, so true is valid only with a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlayerpitchBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The top element is taken as root without a lookup. This cast runs before any child check,
      // so a root that is not a ConstraintLayout throws ClassCastException before a missing child
      // could be reported.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.rv_new_pitch;
      RecyclerView rvNewPitch = rootView.findViewById(id);
      if (rvNewPitch == null) {
        break missingId;
      }

      id = R.id.rv_original_pitch;
      RecyclerView rvOriginalPitch = rootView.findViewById(id);
      if (rvOriginalPitch == null) {
        break missingId;
      }

      // These three ids are camelCase while the others are snake_case. Each must match the
      // layout's id exactly, or the lookup finds nothing and breaks out.
      id = R.id.tvAdd;
      TextView tvAdd = rootView.findViewById(id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tvCurPitch;
      TextView tvCurPitch = rootView.findViewById(id);
      if (tvCurPitch == null) {
        break missingId;
      }

      id = R.id.tvReduce;
      TextView tvReduce = rootView.findViewById(id);
      if (tvReduce == null) {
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

      // rootView is cast a second time here and passed next to root, so both parameters receive
      // the same ConstraintLayout.
      return new DialogPlayerpitchBinding((ConstraintLayout) rootView, root, rvNewPitch,
          rvOriginalPitch, tvAdd, tvCurPitch, tvReduce, vBg, vTop);
    }
    // id is the last one assigned before the break. For example, if v_top is the only one absent,
    // the message names R.id.v_top.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
