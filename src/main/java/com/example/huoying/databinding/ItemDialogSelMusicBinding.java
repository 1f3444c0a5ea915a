/*
 * Binds item_dialog_sel_music, a ConstraintLayout row with an OvalImageView and a content
 * TextView. inflate feeds its root to bind, which fails on the first absent child.
 */
package com.example.huoying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norbenor.widget.OvalImageView;
import com.example.huoying.R;

public final class ItemDialogSelMusicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final OvalImageView ivLogo;

  @NonNull
  public final TextView tvContent;

  private ItemDialogSelMusicBinding(@NonNull ConstraintLayout rootView,
      @NonNull OvalImageView ivLogo, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogSelMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogSelMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout parameters here; the view joins it only
    // through the addView call below.
    View root = inflater.inflate(R.layout.item_dialog_sel_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogSelMusicBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so that the message after the block can name the missing view.
    int id;
    missingId: {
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

      // The root is cast without a check, so it must be a ConstraintLayout.
      return new ItemDialogSelMusicBinding((ConstraintLayout) rootView, ivLogo, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
