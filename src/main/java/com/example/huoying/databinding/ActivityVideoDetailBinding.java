/*
 * Holds typed references to the views of the activity_video_detail layout, so callers reach them
 * through final fields instead of repeated lookups. Either inflate overload builds the view tree
 * and passes its root to bind. bind resolves each required child by id, wraps the view with id
 * empty in an EmptyBinding, and throws a NullPointerException naming the first id it cannot find.
 * getRoot returns the same LinearLayout that bind received.
 */
package com.example.huoying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norbenor.widget.MyRecyclerView;
import com.example.huoying.R;

public final class ActivityVideoDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as the EmptyBinding that bind builds from the view with id empty, not as that view
   * itself.
   */
  @NonNull
  public final EmptyBinding empty;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final MyRecyclerView rv;

  @NonNull
  public final TextView tvAlbumName;

  @NonNull
  public final TextView tvSongCount;

  private ActivityVideoDetailBinding(@NonNull LinearLayout rootView, @NonNull EmptyBinding empty,
      @NonNull ImageView ivFinish, @NonNull MyRecyclerView rv, @NonNull TextView tvAlbumName,
      @NonNull TextView tvSongCount) {
    this.rootView = rootView;
    this.empty = empty;
    this.ivFinish = ivFinish;
    this.rv = rv;
    this.tvAlbumName = tvAlbumName;
    this.tvSongCount = tvSongCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can take LayoutParams from it
    // without adding the view. The view is then added by hand only when asked. Calling with
    // attachToParent true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_video_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      View empty;
      id = R.id.empty;
      empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }
      // Built as soon as its view is found, so an exception from EmptyBinding.bind surfaces before
      // ivFinish and the later views are checked.
      EmptyBinding binding_empty = EmptyBinding.bind(empty);

      id = R.id.ivFinish;
      ImageView ivFinish = rootView.findViewById(id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.rv;
      MyRecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tvAlbumName;
      TextView tvAlbumName = rootView.findViewById(id);
      if (tvAlbumName == null) {
        break missingId;
      }

      id = R.id.tvSongCount;
      TextView tvSongCount = rootView.findViewById(id);
      if (tvSongCount == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a LinearLayout; any other type throws
      // ClassCastException here, after every child was found.
      return new ActivityVideoDetailBinding((LinearLayout) rootView, binding_empty, ivFinish, rv,
          tvAlbumName, tvSongCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
