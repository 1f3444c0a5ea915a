/*
 * Wraps the item_of_pu_player layout, whose root view is itself the FitImageView, so
 * ivQupuImageView and getRoot return the same object. Inflation delegates to bind, which checks
 * only that the view is non-null.
 */
package com.example.huoying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norbenor.ui.view.imgscroll.FitImageView;
import com.example.huoying.R;

public final class ItemOfPuPlayerBinding implements ViewBinding {
  @NonNull
  private final FitImageView rootView;

  @NonNull
  public final FitImageView ivQupuImageView;

  private ItemOfPuPlayerBinding(@NonNull FitImageView rootView,
      @NonNull FitImageView ivQupuImageView) {
    this.rootView = rootView;
    this.ivQupuImageView = ivQupuImageView;
  }

  @Override
  @NonNull
  public FitImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOfPuPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOfPuPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_of_pu_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOfPuPlayerBinding bind(@NonNull View rootView) {
    // No child lookup is needed, so a null root is the only failure checked here. A root that is
    // not a FitImageView fails at the cast with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FitImageView ivQupuImageView = (FitImageView) rootView;

    return new ItemOfPuPlayerBinding((FitImageView) rootView, ivQupuImageView);
  }
}
