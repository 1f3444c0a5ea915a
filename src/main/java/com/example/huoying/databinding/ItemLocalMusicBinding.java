/*
 * Binds item_local_music, a ConstraintLayout row with two plain ImageViews, an OvalImageView,
 * three TextViews, and a bare View. bind checks the seven IDs in declaration order and builds the
 * holder only when every one is found, so a layout edit that drops any of them fails at bind time.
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

import com.norbenor.widget.OvalImageView;
import com.example.huoying.R;

public final class ItemLocalMusicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivColl;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final OvalImageView ivLogo;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvName;

  /**
   * Typed as plain View, so any widget class with ID vBg satisfies the lookup.
   */
  @NonNull
  public final View vBg;

  private ItemLocalMusicBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivColl,
      @NonNull ImageView ivDel, @NonNull OvalImageView ivLogo, @NonNull TextView tvContent,
      @NonNull TextView tvDes, @NonNull TextView tvName, @NonNull View vBg) {
    this.rootView = rootView;
    this.ivColl = ivColl;
    this.ivDel = ivDel;
    this.ivLogo = ivLogo;
    this.tvContent = tvContent;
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
  public static ItemLocalMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocalMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root rather than the parent, because attach is always false in this
    // call.
    View root = inflater.inflate(R.layout.item_local_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocalMusicBinding bind(@NonNull View rootView) {
    // The lookup order, from ivColl to vBg, decides which ID the error names when several are
    // absent.
    int id;
    missingId: {
      id = R.id.ivColl;
      ImageView ivColl = rootView.findViewById(id);
      if (ivColl == null) {
        break missingId;
      }

      id = R.id.ivDel;
      ImageView ivDel = rootView.findViewById(id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      OvalImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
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

      // Every argument is non-null here, since each failed lookup breaks out earlier.
      return new ItemLocalMusicBinding((ConstraintLayout) rootView, ivColl, ivDel, ivLogo,
          tvContent, tvDes, tvName, vBg);
    }
    // getResourceName converts the integer ID held in id into its full name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
