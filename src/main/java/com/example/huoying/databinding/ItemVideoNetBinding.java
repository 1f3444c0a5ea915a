/*
 * Wraps the item_video_net layout and exposes btnDownload, ivLogo, tvDes, tvName and vBg next to
 * its ConstraintLayout root. Each inflate call ends in bind, which finds the five children by id
 * in declaration order. bind throws a NullPointerException naming the first missing one, so a
 * returned holder always has every field set.
 */
package com.example.huoying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norbenor.widget.OvalImageView;
import com.example.huoying.R;

public final class ItemVideoNetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDownload;

  @NonNull
  public final OvalImageView ivLogo;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvName;

  /**
   * Typed only as View, so bind accepts any view class for vBg.
   */
  @NonNull
  public final View vBg;

  private ItemVideoNetBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnDownload,
      @NonNull OvalImageView ivLogo, @NonNull TextView tvDes, @NonNull TextView tvName,
      @NonNull View vBg) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.ivLogo = ivLogo;
    this.tvDes = tvDes;
    this.tvName = tvName;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoNetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation. The parent just gives layout params, and
    // addView runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_video_net, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoNetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // If, say, tvDes is absent, btnDownload and ivLogo have already been found, id holds
    // R.id.tvDes, and the break skips the constructor call.
    missingId: {
      id = R.id.btnDownload;
      Button btnDownload = rootView.findViewById(id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      OvalImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tvDes;
      TextView tvDes = rootView.findViewById(id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.vBg;
      View vBg = rootView.findViewById(id);
      if (vBg == null) {
        break missingId;
      }

      // Requires the bound view itself to be a ConstraintLayout; otherwise the cast throws.
      return new ItemVideoNetBinding((ConstraintLayout) rootView, btnDownload, ivLogo, tvDes,
          tvName, vBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
