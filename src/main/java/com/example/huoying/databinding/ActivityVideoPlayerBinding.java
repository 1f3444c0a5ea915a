/*
 * Gathers the forty child views of the activity_video_player layout, plus its RelativeLayout root,
 * into final fields so player code can reach them directly. The inflate overloads build the tree
 * and hand the root to bind. bind looks up each id in a fixed order and keeps the id under test in
 * one local, so a single exit point can report whichever view was absent. Only a fully resolved
 * set of views yields an instance. The constructor is private, so bind is the one place objects
 * are made, and every field is set once and never reassigned.
 */
package com.example.huoying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norbenor.widget.MyRecyclerView;
import com.example.huoying.R;
import com.ywl5320.wlmedia.surface.WlTextureView;

public final class ActivityVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WlTextureView WLSurfaceViewPlayer;

  /**
   * The binding only holds this EditText and attaches no listeners, so callers read and watch its
   * text themselves.
   */
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FrameLayout flCast;

  @NonNull
  public final ImageView ivColl;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPre;

  @NonNull
  public final ImageView ivVideoPlayStatus;

  /**
   * The four llBot containers are bound from ll_bot_coll, ll_bot_list, ll_bot_mode and
   * ll_bot_record. All four are required, so removing any of them from the layout makes bind
   * throw.
   */
  @NonNull
  public final LinearLayout llBotColl;

  @NonNull
  public final LinearLayout llBotList;

  @NonNull
  public final LinearLayout llBotMode;

  @NonNull
  public final LinearLayout llBotRecord;

  @NonNull
  public final LinearLayout llBottomPlayProgress;

  /**
   * Declared as ConstraintLayout despite the ll prefix. The field type must match the view class
   * in the layout, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llRlist;

  @NonNull
  public final LinearLayout llSpeedPitchTrack;

  @NonNull
  public final LinearLayout llTOPPlayFunc;

  @NonNull
  public final RelativeLayout rlAltPlayTrack;

  @NonNull
  public final MyRecyclerView rvList;

  @NonNull
  public final SeekBar sbAltPlaySpeed;

  /**
   * Bound from seek_bar, separate from sbAltPlaySpeed, which comes from sb_alt_play_speed.
   */
  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvAltPlayValue;

  @NonNull
  public final TextView tvCast;

  @NonNull
  public final TextView tvClearn;

  @NonNull
  public final TextView tvClock;

  @NonNull
  public final TextView tvColllist;

  @NonNull
  public final TextView tvMode;

  @NonNull
  public final TextView tvNowTime;

  @NonNull
  public final TextView tvParagraph;

  @NonNull
  public final TextView tvPlayTitle;

  @NonNull
  public final TextView tvPlaylist;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalTime;

  @NonNull
  public final TextView tvTrackOne;

  @NonNull
  public final TextView tvTrackTwo;

  @NonNull
  public final LinearLayout vTop;

  @NonNull
  public final TextView videoPlayPitch;

  @NonNull
  public final TextView videoPlaySpeed;

  @NonNull
  public final LinearLayout videoPlayTrack;

  /**
   * Takes the root and all forty children in the same order that bind looks them up. It is private
   * and stores its arguments without checks, so the non-null promise on every field rests on bind
   * having tested each lookup first.
   */
  private ActivityVideoPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull WlTextureView WLSurfaceViewPlayer, @NonNull EditText etSearch,
      @NonNull FrameLayout flCast, @NonNull ImageView ivColl, @NonNull ImageView ivFinish,
      @NonNull ImageView ivNext, @NonNull ImageView ivPre, @NonNull ImageView ivVideoPlayStatus,
      @NonNull LinearLayout llBotColl, @NonNull LinearLayout llBotList,
      @NonNull LinearLayout llBotMode, @NonNull LinearLayout llBotRecord,
      @NonNull LinearLayout llBottomPlayProgress, @NonNull ConstraintLayout llRlist,
      @NonNull LinearLayout llSpeedPitchTrack, @NonNull LinearLayout llTOPPlayFunc,
      @NonNull RelativeLayout rlAltPlayTrack, @NonNull MyRecyclerView rvList,
      @NonNull SeekBar sbAltPlaySpeed, @NonNull SeekBar seekBar, @NonNull TextView tv1,
      @NonNull TextView tvAdd, @NonNull TextView tvAltPlayValue, @NonNull TextView tvCast,
      @NonNull TextView tvClearn, @NonNull TextView tvClock, @NonNull TextView tvColllist,
      @NonNull TextView tvMode, @NonNull TextView tvNowTime, @NonNull TextView tvParagraph,
      @NonNull TextView tvPlayTitle, @NonNull TextView tvPlaylist, @NonNull TextView tvTitle,
      @NonNull TextView tvTotalTime, @NonNull TextView tvTrackOne, @NonNull TextView tvTrackTwo,
      @NonNull LinearLayout vTop, @NonNull TextView videoPlayPitch,
      @NonNull TextView videoPlaySpeed, @NonNull LinearLayout videoPlayTrack) {
    this.rootView = rootView;
    this.WLSurfaceViewPlayer = WLSurfaceViewPlayer;
    this.etSearch = etSearch;
    this.flCast = flCast;
    this.ivColl = ivColl;
    this.ivFinish = ivFinish;
    this.ivNext = ivNext;
    this.ivPre = ivPre;
    this.ivVideoPlayStatus = ivVideoPlayStatus;
    this.llBotColl = llBotColl;
    this.llBotList = llBotList;
    this.llBotMode = llBotMode;
    this.llBotRecord = llBotRecord;
    this.llBottomPlayProgress = llBottomPlayProgress;
    this.llRlist = llRlist;
    this.llSpeedPitchTrack = llSpeedPitchTrack;
    this.llTOPPlayFunc = llTOPPlayFunc;
    this.rlAltPlayTrack = rlAltPlayTrack;
    this.rvList = rvList;
    this.sbAltPlaySpeed = sbAltPlaySpeed;
    this.seekBar = seekBar;
    this.tv1 = tv1;
    this.tvAdd = tvAdd;
    this.tvAltPlayValue = tvAltPlayValue;
    this.tvCast = tvCast;
    this.tvClearn = tvClearn;
    this.tvClock = tvClock;
    this.tvColllist = tvColllist;
    this.tvMode = tvMode;
    this.tvNowTime = tvNowTime;
    this.tvParagraph = tvParagraph;
    this.tvPlayTitle = tvPlayTitle;
    this.tvPlaylist = tvPlaylist;
    this.tvTitle = tvTitle;
    this.tvTotalTime = tvTotalTime;
    this.tvTrackOne = tvTrackOne;
    this.tvTrackTwo = tvTrackTwo;
    this.vTop = vTop;
    this.videoPlayPitch = videoPlayPitch;
    this.videoPlaySpeed = videoPlaySpeed;
    this.videoPlayTrack = videoPlayTrack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout instance that bind received, typed concretely so callers
    // need no cast.
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater creates no LayoutParams for the root from its layout
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies
    // LayoutParams here. The explicit addView below then attaches the returned root.
    View root = inflater.inflate(R.layout.activity_video_player, parent, false);
    if (attachToParent) {
      // If attachToParent is true the parent must be non-null, or this throws NullPointerException
      // before any binding is built. Attachment happens before bind runs, so if bind then throws
      // for a missing view, the inflated tree stays added to the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores the id in id before calling findViewById, so when a lookup returns null the
    // break leaves id naming that view. For example, if both tv_clock and v_top were absent, the
    // exception names tv_clock because it is checked first.
    missingId: {
      // findViewById searches rootView and all its descendants, so a view nested at any depth is
      // found. If two views shared an id, the first one the traversal reaches would be bound.
      id = R.id.WLSurface_view_player;
      // The generic findViewById result is cast to the declared type on assignment. A view with
      // this id but another class therefore fails with ClassCastException, not with the
      // missing-view error.
      WlTextureView WLSurfaceViewPlayer = rootView.findViewById(id);
      if (WLSurfaceViewPlayer == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.flCast;
      FrameLayout flCast = rootView.findViewById(id);
      if (flCast == null) {
        break missingId;
      }

      id = R.id.ivColl;
      ImageView ivColl = rootView.findViewById(id);
      if (ivColl == null) {
        break missingId;
      }

      // ivFinish is also an id in activity_video_detail, but each binding searches only its own
      // root, so the shared name causes no clash.
      id = R.id.ivFinish;
      ImageView ivFinish = rootView.findViewById(id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = rootView.findViewById(id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_pre;
      ImageView ivPre = rootView.findViewById(id);
      if (ivPre == null) {
        break missingId;
      }

      id = R.id.iv_video_play_status;
      ImageView ivVideoPlayStatus = rootView.findViewById(id);
      if (ivVideoPlayStatus == null) {
        break missingId;
      }

      id = R.id.ll_bot_coll;
      LinearLayout llBotColl = rootView.findViewById(id);
      if (llBotColl == null) {
        break missingId;
      }

      id = R.id.ll_bot_list;
      LinearLayout llBotList = rootView.findViewById(id);
      if (llBotList == null) {
        break missingId;
      }

      id = R.id.ll_bot_mode;
      LinearLayout llBotMode = rootView.findViewById(id);
      if (llBotMode == null) {
        break missingId;
      }

      id = R.id.ll_bot_record;
      LinearLayout llBotRecord = rootView.findViewById(id);
      if (llBotRecord == null) {
        break missingId;
      }

      id = R.id.ll_bottom_play_progress;
      LinearLayout llBottomPlayProgress = rootView.findViewById(id);
      if (llBottomPlayProgress == null) {
        break missingId;
      }

      id = R.id.ll_rlist;
      ConstraintLayout llRlist = rootView.findViewById(id);
      if (llRlist == null) {
        break missingId;
      }

      id = R.id.ll_speed_pitch_track;
      LinearLayout llSpeedPitchTrack = rootView.findViewById(id);
      if (llSpeedPitchTrack == null) {
        break missingId;
      }

      id = R.id.ll_TOP_play_func;
      LinearLayout llTOPPlayFunc = rootView.findViewById(id);
      if (llTOPPlayFunc == null) {
        break missingId;
      }

      id = R.id.rl_alt_play_track;
      RelativeLayout rlAltPlayTrack = rootView.findViewById(id);
      if (rlAltPlayTrack == null) {
        break missingId;
      }

      id = R.id.rv_list;
      MyRecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.sb_alt_play_speed;
      SeekBar sbAltPlaySpeed = rootView.findViewById(id);
      if (sbAltPlaySpeed == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = rootView.findViewById(id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_alt_play_value;
      TextView tvAltPlayValue = rootView.findViewById(id);
      if (tvAltPlayValue == null) {
        break missingId;
      }

      id = R.id.tvCast;
      TextView tvCast = rootView.findViewById(id);
      if (tvCast == null) {
        break missingId;
      }

      id = R.id.tv_clearn;
      TextView tvClearn = rootView.findViewById(id);
      if (tvClearn == null) {
        break missingId;
      }

      id = R.id.tv_clock;
      TextView tvClock = rootView.findViewById(id);
      if (tvClock == null) {
        break missingId;
      }

      id = R.id.tv_colllist;
      TextView tvColllist = rootView.findViewById(id);
      if (tvColllist == null) {
        break missingId;
      }

      id = R.id.tv_mode;
      TextView tvMode = rootView.findViewById(id);
      if (tvMode == null) {
        break missingId;
      }

      id = R.id.tv_now_time;
      TextView tvNowTime = rootView.findViewById(id);
      if (tvNowTime == null) {
        break missingId;
      }

      id = R.id.tv_paragraph;
      TextView tvParagraph = rootView.findViewById(id);
      if (tvParagraph == null) {
        break missingId;
      }

      id = R.id.tv_play_title;
      TextView tvPlayTitle = rootView.findViewById(id);
      if (tvPlayTitle == null) {
        break missingId;
      }

      id = R.id.tv_playlist;
      TextView tvPlaylist = rootView.findViewById(id);
      if (tvPlaylist == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView tvTotalTime = rootView.findViewById(id);
      if (tvTotalTime == null) {
        break missingId;
      }

      id = R.id.tv_track_one;
      TextView tvTrackOne = rootView.findViewById(id);
      if (tvTrackOne == null) {
        break missingId;
      }

      id = R.id.tv_track_two;
      TextView tvTrackTwo = rootView.findViewById(id);
      if (tvTrackTwo == null) {
        break missingId;
      }

      id = R.id.v_top;
      LinearLayout vTop = rootView.findViewById(id);
      if (vTop == null) {
        break missingId;
      }

      id = R.id.video_play_pitch;
      TextView videoPlayPitch = rootView.findViewById(id);
      if (videoPlayPitch == null) {
        break missingId;
      }

      id = R.id.video_play_speed;
      TextView videoPlaySpeed = rootView.findViewById(id);
      if (videoPlaySpeed == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means every one of the forty ids resolved to a
      // non-null view.
      id = R.id.video_play_track;
      LinearLayout videoPlayTrack = rootView.findViewById(id);
      if (videoPlayTrack == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all children are found. A layout whose top
      // view has another type therefore reports missing children first and only then fails with
      // ClassCastException.
      return new ActivityVideoPlayerBinding((RelativeLayout) rootView, WLSurfaceViewPlayer, etSearch,
          flCast, ivColl, ivFinish, ivNext, ivPre, ivVideoPlayStatus, llBotColl, llBotList,
          llBotMode, llBotRecord, llBottomPlayProgress, llRlist, llSpeedPitchTrack, llTOPPlayFunc,
          rlAltPlayTrack, rvList, sbAltPlaySpeed, seekBar, tv1, tvAdd, tvAltPlayValue, tvCast,
          tvClearn, tvClock, tvColllist, tvMode, tvNowTime, tvParagraph, tvPlayTitle, tvPlaylist,
          tvTitle, tvTotalTime, tvTrackOne, tvTrackTwo, vTop, videoPlayPitch, videoPlaySpeed,
          videoPlayTrack);
    }
    // getResourceName gives the package:type/entry form, so the message ends with something like a
    // package name followed by :id/tv_clock. If the id were unknown to the resources,
    // getResourceName would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
