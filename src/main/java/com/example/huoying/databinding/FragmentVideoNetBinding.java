/*
 * Binds the fragment_video_net layout under a LinearLayout root. It holds the same button, edit
 * field, list, and empty-wrapper set as the local video layout, plus three TextViews: tvHot,
 * tvNew, and tvNum. bind looks up all nine children in declaration order and builds the instance
 * only when every one is found. Otherwise it throws with the name of the first missing ID.
 */
package com.example.huoying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norbenor.widget.MyRecyclerView;
import com.example.huoying.R;

public final class FragmentVideoNetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btn;

  @NonNull
  public final EditText et;

  @NonNull
  public final EmptyBinding localEmpty;

  @NonNull
  public final MyRecyclerView localRv;

  @NonNull
  public final EmptyBinding netEmpty;

  @NonNull
  public final MyRecyclerView netRv;

  @NonNull
  public final TextView tvHot;

  @NonNull
  public final TextView tvNew;

  @NonNull
  public final TextView tvNum;

  private FragmentVideoNetBinding(@NonNull LinearLayout rootView, @NonNull Button btn,
      @NonNull EditText et, @NonNull EmptyBinding localEmpty, @NonNull MyRecyclerView localRv,
      @NonNull EmptyBinding netEmpty, @NonNull MyRecyclerView netRv, @NonNull TextView tvHot,
      @NonNull TextView tvNew, @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.btn = btn;
    this.et = et;
    this.localEmpty = localEmpty;
    this.localRv = localRv;
    this.netEmpty = netEmpty;
    this.netRv = netRv;
    this.tvHot = tvHot;
    this.tvNew = tvNew;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoNetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view as the layout root rather than the parent, which is
    // what bind expects to search and cast.
    View root = inflater.inflate(R.layout.fragment_video_net, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoNetBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that the throw after it can read whichever ID
    // failed last.
    int id;
    missingId: {
      id = R.id.btn;
      Button btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.et;
      EditText et = rootView.findViewById(id);
      if (et == null) {
        break missingId;
      }

      id = R.id.localEmpty;
      View localEmpty = rootView.findViewById(id);
      if (localEmpty == null) {
        break missingId;
      }
      EmptyBinding binding_localEmpty = EmptyBinding.bind(localEmpty);

      id = R.id.localRv;
      MyRecyclerView localRv = rootView.findViewById(id);
      if (localRv == null) {
        break missingId;
      }

      id = R.id.netEmpty;
      View netEmpty = rootView.findViewById(id);
      if (netEmpty == null) {
        break missingId;
      }
      // Both included sections, localEmpty and netEmpty, go through EmptyBinding.bind; they share
      // that type but are found under separate IDs, so each keeps its own child views.
      EmptyBinding binding_netEmpty = EmptyBinding.bind(netEmpty);

      id = R.id.netRv;
      MyRecyclerView netRv = rootView.findViewById(id);
      if (netRv == null) {
        break missingId;
      }

      // The tv_hot, tv_new and tv_num lookups come last, so a layout missing both tv_hot and an
      // earlier view reports the earlier one.
      id = R.id.tv_hot;
      TextView tvHot = rootView.findViewById(id);
      if (tvHot == null) {
        break missingId;
      }

      id = R.id.tv_new;
      TextView tvNew = rootView.findViewById(id);
      if (tvNew == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      // All ten constructor arguments are non-null here, because every null path breaks out before
      // reaching this line.
      return new FragmentVideoNetBinding((LinearLayout) rootView, btn, et, binding_localEmpty,
          localRv, binding_netEmpty, netRv, tvHot, tvNew, tvNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
