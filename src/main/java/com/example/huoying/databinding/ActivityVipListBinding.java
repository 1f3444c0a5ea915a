/*
 * Binds the activity_vip_list layout: a RecyclerView, a nested title section wrapped as
 * CommonTitleBinding, and two TextViews, all under a LinearLayout root. inflate builds the tree
 * and defers to bind. bind checks each id in turn and throws a NullPointerException naming the
 * first missing one, so a returned instance has every field set.
 */
package com.example.huoying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.huoying.R;

public final class ActivityVipListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rv;

  /**
   * Held as the CommonTitleBinding that bind builds from the view with id title, not as that view
   * itself.
   */
  @NonNull
  public final CommonTitleBinding title;

  @NonNull
  public final TextView tvOK;

  @NonNull
  public final TextView tvPrice;

  private ActivityVipListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rv,
      @NonNull CommonTitleBinding title, @NonNull TextView tvOK, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.rv = rv;
    this.title = title;
    this.tvOK = tvOK;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only lends LayoutParams. addView runs below only
    // on request, and throws if the parent is null.
    View root = inflater.inflate(R.layout.activity_vip_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.title;
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      // Built before tvOK and tvPrice are looked up, so an exception from CommonTitleBinding.bind
      // escapes ahead of any missing-view error for them.
      CommonTitleBinding binding_title = CommonTitleBinding.bind(title);

      id = R.id.tvOK;
      TextView tvOK = rootView.findViewById(id);
      if (tvOK == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      return new ActivityVipListBinding((LinearLayout) rootView, rv, binding_title, tvOK, tvPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
