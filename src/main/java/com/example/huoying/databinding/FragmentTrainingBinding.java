/*
 * Builds the view holder for the fragment_training layout: inflate creates the view tree and
 * passes its root to bind, which looks up every required child by ID in a fixed order and keeps
 * them in final fields. The two included sections are wrapped in EmptyBinding objects rather than
 * kept as raw views. Instances come only from bind, because the constructor is private.
 */
package com.example.huoying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norbenor.widget.MyRecyclerView;
import com.example.huoying.R;

public final class FragmentTrainingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btn;

  @NonNull
  public final EmptyBinding emptyLayout;

  @NonNull
  public final EditText et;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final EmptyBinding netEmpty;

  @NonNull
  public final MyRecyclerView netRv;

  @NonNull
  public final MyRecyclerView rv;

  private FragmentTrainingBinding(@NonNull ConstraintLayout rootView, @NonNull Button btn,
      @NonNull EmptyBinding emptyLayout, @NonNull EditText et, @NonNull LinearLayout ll,
      @NonNull EmptyBinding netEmpty, @NonNull MyRecyclerView netRv, @NonNull MyRecyclerView rv) {
    this.rootView = rootView;
    this.btn = btn;
    this.emptyLayout = emptyLayout;
    this.et = et;
    this.ll = ll;
    this.netEmpty = netEmpty;
    this.netRv = netRv;
    this.rv = rv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrainingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout parameters but keeps the
    // layout's own root as the return value; the explicit addView below does the attaching, and it
    // throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.fragment_training, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrainingBinding bind(@NonNull View rootView) {
    // Each step sets id before its lookup, so after a break the variable still names the view that
    // was absent; because the checks run in this order, only the first missing ID is ever
    // reported.
    int id;
    missingId: {
      id = R.id.btn;
      Button btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      View emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }
      // The emptyLayout field receives this wrapper, not the view found just above.
      EmptyBinding binding_emptyLayout = EmptyBinding.bind(emptyLayout);

      id = R.id.et;
      EditText et = rootView.findViewById(id);
      if (et == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = rootView.findViewById(id);
      if (ll == null) {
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

      id = R.id.rv;
      MyRecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      return new FragmentTrainingBinding((ConstraintLayout) rootView, btn, binding_emptyLayout, et,
          ll, binding_netEmpty, netRv, rv);
    }
    // Reached only by a break: for example, if btn is found but emptyLayout is not, id still
    // equals R.id.emptyLayout, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
