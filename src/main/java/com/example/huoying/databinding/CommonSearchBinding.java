/*
 * Binds the common_search layout, a ConstraintLayout holding two Buttons and an EditText. The
 * inflate overloads build the tree and hand its root to bind. bind looks up btn, btn2 and et in
 * that order and throws a NullPointerException naming the first id absent from the tree.
 */
package com.example.huoying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.huoying.R;

public final class CommonSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only a reference; no click listener is attached here, so callers wire btn and btn2 themselves.
   */
  @NonNull
  public final Button btn;

  @NonNull
  public final Button btn2;

  @NonNull
  public final EditText et;

  private CommonSearchBinding(@NonNull ConstraintLayout rootView, @NonNull Button btn,
      @NonNull Button btn2, @NonNull EditText et) {
    this.rootView = rootView;
    this.btn = btn;
    this.btn2 = btn2;
    this.et = et;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies LayoutParams. Attachment is done by addView
    // below when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.common_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn;
      Button btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.btn2;
      Button btn2 = rootView.findViewById(id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.et;
      EditText et = rootView.findViewById(id);
      if (et == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top view is not a ConstraintLayout. This is
      // checked only after all three children resolve.
      return new CommonSearchBinding((ConstraintLayout) rootView, btn, btn2, et);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
