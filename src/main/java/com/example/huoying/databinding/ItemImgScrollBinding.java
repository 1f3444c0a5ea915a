/*
 * Binds item_img_scroll, whose ConstraintLayout root holds one FitImageView. bind fails unless
 * that view is present.
 */
package com.example.huoying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norbenor.ui.view.imgscroll.FitImageView;
import com.example.huoying.R;

public final class ItemImgScrollBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FitImageView itemBg;

  /**
   * Private, so every instance passes through bind's lookup.
   */
  private ItemImgScrollBinding(@NonNull ConstraintLayout rootView, @NonNull FitImageView itemBg) {
    this.rootView = rootView;
    this.itemBg = itemBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImgScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImgScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_img_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImgScrollBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The layout ID is item_bg while the field is itemBg; keep the two in step when renaming.
      id = R.id.item_bg;
      FitImageView itemBg = rootView.findViewById(id);
      if (itemBg == null) {
        break missingId;
      }

      return new ItemImgScrollBinding((ConstraintLayout) rootView, itemBg);
    }
    // Reached only when item_bg is absent, so the message always names that single ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
