/*
 * Binds the musichtml layout, a RelativeLayout holding a header bar, an X5CommonWebView and a
 * load-failure panel. inflate passes the new root to bind. bind resolves the three child views by
 * id and reuses the root itself as rlLayout, then builds the instance. When a required child is
 * absent, bind throws a NullPointerException whose message carries the child's resource name.
 */
package com.example.huoying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norbenor.ui.view.X5CommonWebView;
import com.example.huoying.R;

public final class MusichtmlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final X5CommonWebView html;

  @NonNull
  public final LinearLayout loadFailLly;

  @NonNull
  public final RelativeLayout rlLayout;

  private MusichtmlBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout header,
      @NonNull X5CommonWebView html, @NonNull LinearLayout loadFailLly,
      @NonNull RelativeLayout rlLayout) {
    this.rootView = rootView;
    this.header = header;
    this.html = html;
    this.loadFailLly = loadFailLly;
    this.rlLayout = rlLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusichtmlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusichtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching and then added by hand only when attachToParent is
    // true. So a null parent is fine unless attaching is requested.
    View root = inflater.inflate(R.layout.musichtml, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusichtmlBinding bind(@NonNull View rootView) {
    int id;
    // The children are checked in the order header, html, load_fail_lly. Whichever fails first
    // ends the block with id still set to it, and the error message after the block is built from
    // that id.
    missingId: {
      id = R.id.header;
      LinearLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.html;
      // The view with id html must be an X5CommonWebView, or this assignment throws.
      X5CommonWebView html = rootView.findViewById(id);
      if (html == null) {
        break missingId;
      }

      id = R.id.load_fail_lly;
      LinearLayout loadFailLly = rootView.findViewById(id);
      if (loadFailLly == null) {
        break missingId;
      }

      // rlLayout is the root cast, with no lookup, so it can never be the missing view. rlLayout
      // and getRoot() return the same object.
      RelativeLayout rlLayout = (RelativeLayout) rootView;

      return new MusichtmlBinding((RelativeLayout) rootView, header, html, loadFailLly, rlLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
