/*
 * Gives typed access to the activity_training layout: a ConstraintLayout root holding three
 * TextViews, a NoScrollViewPager, and two included sections. bind wraps the bottom_play section in
 * a BottomPlayBinding and the title section in a CommonTitleBinding. inflate builds the tree and
 * delegates to bind. bind checks each id in order before the private constructor stores the
 * results.
 */
package com.example.huoying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norbenor.widget.NoScrollViewPager;
import com.example.huoying.R;

public final class ActivityTrainingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field holds the binding made from the bottom_play view, not the view itself.
   */
  @NonNull
  public final BottomPlayBinding bottomPlay;

  @NonNull
  public final CommonTitleBinding title;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final NoScrollViewPager viewPager;

  private ActivityTrainingBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomPlayBinding bottomPlay, @NonNull CommonTitleBinding title,
      @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tv3,
      @NonNull NoScrollViewPager viewPager) {
    this.rootView = rootView;
    this.bottomPlay = bottomPlay;
    this.title = title;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrainingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params. Attaching happens only through addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_training, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrainingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // Each lookup assigns id before searching, so at any break id names the view that was not
    // found.
    missingId: {
      id = R.id.bottom_play;
      View bottomPlay = rootView.findViewById(id);
      if (bottomPlay == null) {
        break missingId;
      }
      // The nested binding is built right after its view is found. If title or a later view is
      // missing, this object is discarded.
      BottomPlayBinding binding_bottomPlay = BottomPlayBinding.bind(bottomPlay);

      id = R.id.title;
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      CommonTitleBinding binding_title = CommonTitleBinding.bind(title);

      id = R.id.tv_1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_3;
      TextView tv3 = rootView.findViewById(id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.viewPager;
      NoScrollViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The ConstraintLayout cast is reached only when all six lookups succeed.
      return new ActivityTrainingBinding((ConstraintLayout) rootView, binding_bottomPlay,
          binding_title, tv1, tv2, tv3, viewPager);
    }
    // For example, if bottom_play and title exist but tv_1 does not, the exception reports tv_1's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
