/*
 * Gives typed access to five views of the activity_video layout under a LinearLayout root. One of
 * them is the title, wrapped in a CommonTitleBinding. inflate creates the tree and delegates to
 * bind. bind looks up each id in order and throws naming the first missing one. When all are
 * found, bind calls the private constructor, which fills the public fields.
 */
package com.example.huoying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.huoying.R;

public final class ActivityVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flDynamicSpectrum;

  /**
   * Typed as TextView, so the element with this id must be a TextView or a subclass. Otherwise the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView llLocalDynamicSpectrum;

  @NonNull
  public final TextView llNetDynamicSpectrum;

  @NonNull
  public final CommonTitleBinding title;

  @NonNull
  public final TextView tvUSB;

  private ActivityVideoBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flDynamicSpectrum, @NonNull TextView llLocalDynamicSpectrum,
      @NonNull TextView llNetDynamicSpectrum, @NonNull CommonTitleBinding title,
      @NonNull TextView tvUSB) {
    this.rootView = rootView;
    this.flDynamicSpectrum = flDynamicSpectrum;
    this.llLocalDynamicSpectrum = llLocalDynamicSpectrum;
    this.llNetDynamicSpectrum = llNetDynamicSpectrum;
    this.title = title;
    this.tvUSB = tvUSB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the branch below rather than by the inflater. That branch needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.fl_dynamic_spectrum;
      FrameLayout flDynamicSpectrum = rootView.findViewById(id);
      if (flDynamicSpectrum == null) {
        break missingId;
      }

      id = R.id.ll_local_dynamic_spectrum;
      TextView llLocalDynamicSpectrum = rootView.findViewById(id);
      if (llLocalDynamicSpectrum == null) {
        break missingId;
      }

      id = R.id.ll_net_dynamic_spectrum;
      TextView llNetDynamicSpectrum = rootView.findViewById(id);
      if (llNetDynamicSpectrum == null) {
        break missingId;
      }

      id = R.id.title;
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      // The title binding is built before tvUSB is searched. It is thrown away if tvUSB turns out
      // to be missing.
      CommonTitleBinding binding_title = CommonTitleBinding.bind(title);

      id = R.id.tvUSB;
      TextView tvUSB = rootView.findViewById(id);
      if (tvUSB == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all five lookups succeed.
      return new ActivityVideoBinding((LinearLayout) rootView, flDynamicSpectrum,
          llLocalDynamicSpectrum, llNetDynamicSpectrum, binding_title, tvUSB);
    }
    // For example, if only tvUSB is absent, id was last set to R.id.tvUSB, so the message names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
