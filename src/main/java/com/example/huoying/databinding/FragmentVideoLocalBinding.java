/*
 * Binds the fragment_video_local layout, whose root is a LinearLayout. It keeps a button, an edit
 * field, two MyRecyclerView lists, a count TextView, and two EmptyBinding wrappers. bind must find
 * all of them, and it stops at the first absent ID with a NullPointerException naming it. inflate
 * only creates the tree and delegates to bind.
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

public final class FragmentVideoLocalBinding implements ViewBinding {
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
  public final TextView tvNum;

  private FragmentVideoLocalBinding(@NonNull LinearLayout rootView, @NonNull Button btn,
      @NonNull EditText et, @NonNull EmptyBinding localEmpty, @NonNull MyRecyclerView localRv,
      @NonNull EmptyBinding netEmpty, @NonNull MyRecyclerView netRv, @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.btn = btn;
    this.et = et;
    this.localEmpty = localEmpty;
    this.localRv = localRv;
    this.netEmpty = netEmpty;
    this.netRv = netRv;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoLocalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container, so size attributes on
    // its root tag are not applied when it is inflated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_video_local, parent, false);
    // The attaching is done here by hand because the inflate call above always passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoLocalBinding bind(@NonNull View rootView) {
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
      // The included view is rewrapped at once, so localEmpty exposes EmptyBinding's fields rather
      // than a bare View.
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
      EmptyBinding binding_netEmpty = EmptyBinding.bind(netEmpty);

      id = R.id.netRv;
      MyRecyclerView netRv = rootView.findViewById(id);
      if (netRv == null) {
        break missingId;
      }

      // The XML ID is tv_num while the field is tvNum; renaming the ID in the layout means
      // changing this constant, or the lookup fails at runtime.
      id = R.id.tv_num;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      // This cast throws ClassCastException if bind is handed a view that is not a LinearLayout.
      return new FragmentVideoLocalBinding((LinearLayout) rootView, btn, et, binding_localEmpty,
          localRv, binding_netEmpty, netRv, tvNum);
    }
    // The ID is turned into its resource name so the exception shows a readable name rather than a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
