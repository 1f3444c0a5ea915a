/*
 * Gives typed access to fifteen views of the activity_sound layout under a ConstraintLayout root.
 * One of those views is the title, which is wrapped in a CommonTitleBinding. inflate builds the
 * tree and hands the root to bind. bind looks up every id in a fixed order, stops at the first one
 * that is absent, and calls the constructor only when all are present. Callers then reach the
 * views through the public fields, and the root through getRoot.
 */
package com.example.huoying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norbenor.widget.MyRecyclerView;
import com.example.huoying.R;

/**
 * Every field is final and is set only by the private constructor, so a binding never points at a
 * view it did not find.
 */
public final class ActivitySoundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final LinearLayout llt;

  @NonNull
  public final LinearLayout lySeekbarSpeed;

  @NonNull
  public final ProgressBar mProgress;

  @NonNull
  public final SeekBar progressBarSpeed;

  /**
   * The element with id recycler must be a MyRecyclerView or a subclass. Otherwise the assignment
   * in bind throws ClassCastException instead of the missing-view NullPointerException.
   */
  @NonNull
  public final MyRecyclerView recycler;

  @NonNull
  public final CommonTitleBinding title;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tvBarProgress;

  @NonNull
  public final TextView tvBarSpeed;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvSpeedAdd;

  @NonNull
  public final TextView tvSpeedReduce;

  /**
   * bind passes the arguments by position. Many of them are adjacent TextViews, so swapping two of
   * them would still compile but wire the wrong view into a field. Keep this parameter list and
   * the call in bind in the same order.
   */
  private ActivitySoundBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPlay,
      @NonNull LinearLayout llt, @NonNull LinearLayout lySeekbarSpeed,
      @NonNull ProgressBar mProgress, @NonNull SeekBar progressBarSpeed,
      @NonNull MyRecyclerView recycler, @NonNull CommonTitleBinding title, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tvBarProgress,
      @NonNull TextView tvBarSpeed, @NonNull TextView tvSpeed, @NonNull TextView tvSpeedAdd,
      @NonNull TextView tvSpeedReduce) {
    this.rootView = rootView;
    this.ivPlay = ivPlay;
    this.llt = llt;
    this.lySeekbarSpeed = lySeekbarSpeed;
    this.mProgress = mProgress;
    this.progressBarSpeed = progressBarSpeed;
    this.recycler = recycler;
    this.title = title;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tvBarProgress = tvBarProgress;
    this.tvBarSpeed = tvBarSpeed;
    this.tvSpeed = tvSpeed;
    this.tvSpeedAdd = tvSpeedAdd;
    this.tvSpeedReduce = tvSpeedReduce;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySoundBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout params come only from the layout itself, and the caller
    // must attach the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that attaching happens only in the branch below. That branch
    // dereferences parent, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySoundBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // The lookups run top to bottom. The first null breaks out, so views after it are never
    // searched, and only one missing id is reported even when several are absent.
    missingId: {
      id = R.id.iv_play;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.llt;
      LinearLayout llt = rootView.findViewById(id);
      if (llt == null) {
        break missingId;
      }

      id = R.id.ly_seekbar_speed;
      LinearLayout lySeekbarSpeed = rootView.findViewById(id);
      if (lySeekbarSpeed == null) {
        break missingId;
      }

      id = R.id.mProgress;
      ProgressBar mProgress = rootView.findViewById(id);
      if (mProgress == null) {
        break missingId;
      }

      id = R.id.progress_bar_speed;
      SeekBar progressBarSpeed = rootView.findViewById(id);
      if (progressBarSpeed == null) {
        break missingId;
      }

      id = R.id.recycler;
      MyRecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.title;
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      // The title binding is built before tv_1 is searched. If a later view is missing, this
      // binding is simply dropped along with the other locals.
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

      id = R.id.tv_bar_progress;
      TextView tvBarProgress = rootView.findViewById(id);
      if (tvBarProgress == null) {
        break missingId;
      }

      id = R.id.tv_bar_speed;
      TextView tvBarSpeed = rootView.findViewById(id);
      if (tvBarSpeed == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = rootView.findViewById(id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_speed_add;
      TextView tvSpeedAdd = rootView.findViewById(id);
      if (tvSpeedAdd == null) {
        break missingId;
      }

      id = R.id.tv_speed_reduce;
      TextView tvSpeedReduce = rootView.findViewById(id);
      if (tvSpeedReduce == null) {
        break missingId;
      }

      // The root is cast only here, after all fifteen lookups pass. A root of another type throws
      // ClassCastException.
      return new ActivitySoundBinding((ConstraintLayout) rootView, ivPlay, llt, lySeekbarSpeed,
          mProgress, progressBarSpeed, recycler, binding_title, tv1, tv2, tv3, tvBarProgress,
          tvBarSpeed, tvSpeed, tvSpeedAdd, tvSpeedReduce);
    }
    // For example, if every view except tv_speed_reduce is found, id equals R.id.tv_speed_reduce
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
