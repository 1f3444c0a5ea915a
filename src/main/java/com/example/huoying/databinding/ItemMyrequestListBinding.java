/*
 * Binds item_myrequest_list, a ConstraintLayout row holding the llfrom LinearLayout and eight
 * TextViews. inflate creates the tree and bind collects the nine children in a fixed order. If any
 * is absent, no instance is built and a NullPointerException names the first missing ID. The
 * private constructor keeps bind as the only way to obtain a holder.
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

public final class ItemMyrequestListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as LinearLayout, so the view with ID llfrom must be that class or a subclass.
   */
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

  private ItemMyrequestListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llfrom, @NonNull TextView tvAuthor, @NonNull TextView tvHot,
      @NonNull TextView tvMake, @NonNull TextView tvMode, @NonNull TextView tvName,
      @NonNull TextView tvNum, @NonNull TextView tvReward, @NonNull TextView tvType) {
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
    return rootView;
  }

  @NonNull
  public static ItemMyrequestListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyrequestListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the row is returned unattached, leaving the container to add it
    // later.
    View root = inflater.inflate(R.layout.item_myrequest_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyrequestListBinding bind(@NonNull View rootView) {
    // id is reassigned before each of the nine lookups; after a break it holds the ID that was not
    // found.
    int id;
    missingId: {
      id = R.id.llfrom;
      LinearLayout llfrom = rootView.findViewById(id);
      if (llfrom == null) {
        break missingId;
      }

      // The layout IDs use underscores, for example tv_author, while the fields use camel case,
      // for example tvAuthor.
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

      // Argument order must match the constructor's parameter list, since every TextView argument
      // has the same type and a swap would still compile.
      return new ItemMyrequestListBinding((ConstraintLayout) rootView, llfrom, tvAuthor, tvHot,
          tvMake, tvMode, tvName, tvNum, tvReward, tvType);
    }
    // Reached only by a break; for example, if only tv_reward is absent, id equals R.id.tv_reward
    // and the message shows its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
