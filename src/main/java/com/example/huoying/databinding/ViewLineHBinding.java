/*
 * Binds view_line_h, a layout that is just a single root View with no child views. inflate and
 * bind only wrap that root so it can be used like the other bindings.
 */
package com.example.huoying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.huoying.R;

public final class ViewLineHBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ViewLineHBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLineHBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLineHBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, and addView attaches it only when attachToParent is true.
    // That case needs a non-null parent.
    View root = inflater.inflate(R.layout.view_line_h, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLineHBinding bind(@NonNull View rootView) {
    // There are no child ids to check, so the only failure this bind reports is a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewLineHBinding(rootView);
  }
}
