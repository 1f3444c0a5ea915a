/*
 * Binds vp_img, a layout whose root is itself an ImageView. getRoot therefore returns the
 * ImageView directly, with no child fields to look up.
 */
package com.example.huoying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.huoying.R;

public final class VpImgBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private VpImgBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static VpImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VpImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here. It is used for addView only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.vp_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VpImgBinding bind(@NonNull View rootView) {
    // After the null check, the cast below throws ClassCastException if the given root is not an
    // ImageView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new VpImgBinding((ImageView) rootView);
  }
}
