/*
 * Binds the item_request_list layout: a ConstraintLayout root holding the LinearLayout llfrom and
 * eight TextViews. inflate builds the view tree and hands it to bind, which looks up the nine
 * children in a fixed order and returns a holder only when all are present. A missing child stops
 * the search and raises NullPointerException naming it, so layout edits that drop or rename an id
 * fail on the first bind rather than later on a null field.
 */
package com.example.huoying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.huoying.R;

public final class ItemRequestListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llfrom;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvHot;

  @NonNull
  public final TextView tvMake;

  @NonNull
  public final TextView tvMode;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvReward;

  @NonNull
  public final TextView tvType;

  /**
   * Private, and bind is its only caller; it passes views it has already checked for null.
   */
  private ItemRequestListBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llfrom,
      @NonNull TextView tvAuthor, @NonNull TextView tvHot, @NonNull TextView tvMake,
      @NonNull TextView tvMode, @NonNull TextView tvName, @NonNull TextView tvNum,
      @NonNull TextView tvReward, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.llfrom = llfrom;
    this.tvAuthor = tvAuthor;
    this.tvHot = tvHot;
    this.tvMake = tvMake;
    this.tvMode = tvMode;
    this.tvName = tvName;
    this.tvNum = tvNum;
    this.tvReward = tvReward;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root given to bind, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ItemRequestListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRequestListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only shapes the layout
    // params. Adding to the parent is a separate step and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_request_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRequestListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // Lookups run in field order and stop at the first null. With two ids missing, say tv_hot and
    // tv_num, only the earlier one, tv_hot, is reported.
    missingId: {
      id = R.id.llfrom;
      LinearLayout llfrom = rootView.findViewById(id);
      if (llfrom == null) {
        break missingId;
      }

      id = R.id.tv_author;
      TextView tvAuthor = rootView.findViewById(id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_hot;
      TextView tvHot = rootView.findViewById(id);
      if (tvHot == null) {
        break missingId;
      }

      id = R.id.tv_make;
      TextView tvMake = rootView.findViewById(id);
      if (tvMake == null) {
        break missingId;
      }

      id = R.id.tv_mode;
      TextView tvMode = rootView.findViewById(id);
      if (tvMode == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_reward;
      TextView tvReward = rootView.findViewById(id);
      if (tvReward == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other type throws
      // ClassCastException.
      return new ItemRequestListBinding((ConstraintLayout) rootView, llfrom, tvAuthor, tvHot,
          tvMake, tvMode, tvName, tvNum, tvReward, tvType);
    }
    // getResourceName gives the full name of the failing id in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
