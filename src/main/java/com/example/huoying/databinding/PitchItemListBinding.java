/*
 * Binds the pitch_item_list layout, a RelativeLayout whose single required child is the
 * pitch-value TextView. inflate and bind follow the same path as the other bindings: inflate the
 * layout, then look up the child by id and throw if it is absent.
 */
package com.example.huoying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.huoying.R;

public final class PitchItemListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvPitchValue;

  private PitchItemListBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvPitchValue) {
    this.rootView = rootView;
    this.tvPitchValue = tvPitchValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PitchItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PitchItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params. Attaching happens
    // separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.pitch_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PitchItemListBinding bind(@NonNull View rootView) {
    int id;
    // With only one child there is a single exit from this block, so a failure here always names
    // tv_pitch_value. The root must be a RelativeLayout, or the cast throws.
    missingId: {
      id = R.id.tv_pitch_value;
      TextView tvPitchValue = rootView.findViewById(id);
      if (tvPitchValue == null) {
        break missingId;
      }

      return new PitchItemListBinding((RelativeLayout) rootView, tvPitchValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
