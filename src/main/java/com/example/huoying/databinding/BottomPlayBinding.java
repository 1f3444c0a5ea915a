/*
 * Binds the bottom_play layout, whose only bound view is the root itself, so bottomPlay and
 * getRoot return the same LinearLayout. bind does no id lookup; it only checks for null and casts.
 */
package com.example.huoying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.huoying.R;

public final class BottomPlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView; bind stores the root twice.
   */
  @NonNull
  public final LinearLayout bottomPlay;

  private BottomPlayBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomPlay) {
    this.rootView = rootView;
    this.bottomPlay = bottomPlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomPlayBinding bind(@NonNull View rootView) {
    // Needed because casting null succeeds in Java. Without this check, a null root would yield a
    // binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout bottomPlay = (LinearLayout) rootView;

    return new BottomPlayBinding((LinearLayout) rootView, bottomPlay);
  }
}
