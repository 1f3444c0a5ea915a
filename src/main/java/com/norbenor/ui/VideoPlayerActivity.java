/*
 * Plays a video list full-screen by driving the shared WlMedia player from WlMediaInstance, which
 * draws into a WlTextureView. Time, progress and the playlist come from MusicManager. setMedia
 * picks the file path for a VideoBean, reapplies the kept pitch and speed, and sets the source.
 * Playback then starts either from the texture view's initSuccess callback, which prepares and
 * lets onPrepared start, or from upPlay, which calls next(). The media-info listener reports time,
 * completion and byte buffers back to this screen, which updates the seek bar, loops a chosen
 * segment and advances or loops the list. Fields such as speed_value, pitch_value,
 * minParagraph/maxParagraph and isLock carry the user's choices between callbacks, and
 * releaseSomeThing tears down the player, cast panel, handler and USB manager.
 */
package com.norbenor.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbenor.annotation.DoubleClick;
import com.norbenor.annotation.SingleClick;
import com.norbenor.base.BaseActivity;
import com.norbenor.base.BaseVH2;
import com.norbenor.manager.MusicManager;
import com.norbenor.musicplayer.WlMediaInstance;
import com.norbenor.net.bean.VideoBean;
import com.norbenor.ui.dialog.PlayerClockDialog;
import com.norbenor.ui.dialog.PlayerParagraphDialog;
import com.norbenor.ui.dialog.PlayerPitchDialog;
import com.norbenor.ui.dialog.PlayerSpeedDialog;
import com.norbenor.usb.UsbFileManager;
import com.norbenor.utils.DensityUtil;
import com.norbenor.utils.MathUtils;
import com.norbenor.utils.PitchValueUtil;
import com.norbenor.utils.YLog;
import com.norbenor.utils.YToast;
import com.gardelia.CastHelper;
import com.example.huoying.DownloadManager;
import com.example.huoying.MyApplication;
import com.example.huoying.R;
import com.example.huoying.databinding.ActivityVideoPlayerBinding;
import com.example.huoying.databinding.ItemPlayerrightlistBinding;
import com.example.huoying.db.DownloadDBHelper;
import com.gyf.immersionbar.BarHide;
import com.ywl5320.wlmedia.WlMedia;
import com.ywl5320.wlmedia.bean.WlMediaInfoBean;
import com.ywl5320.wlmedia.enums.WlComplete;
import com.ywl5320.wlmedia.enums.WlPlayModel;
import com.ywl5320.wlmedia.enums.WlSourceType;
import com.ywl5320.wlmedia.listener.WlOnMediaInfoListener;
import com.ywl5320.wlmedia.listener.WlOnVideoViewListener;
import com.ywl5320.wlmedia.log.WlLog;
import com.ywl5320.wlmedia.surface.WlTextureView;
import com.ywl5320.wlmedia.util.WlTimeUtil;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * 视频播放
 */
public class VideoPlayerActivity extends BaseActivity<ActivityVideoPlayerBinding> implements CustomAdapt,
        View.OnClickListener {
    private static final String TAG = "VideoPlayerActivity";
    private WlTextureView WLSurface_view_player;
    private TextView tv_play_title;
    private TextView tvNowTime;
    private TextView tvTotalTime;
    private SeekBar seekBar;
    private TextView video_play_speed;
    private TextView video_play_pitch;
    private LinearLayout video_play_track;
    private LinearLayout ll_bottom_play_progress;
    private LinearLayout ll_TOP_play_func;
    private LinearLayout ll_speed_pitch_track;
    private SeekBar sb_alt_play_speed;
    private ImageView iv_video_play_status;
    private PlayerPitchDialog playerPitchDialog;
    private RelativeLayout rl_alt_play_track;
    private TextView tv_alt_play_value;
    private TextView tv_track_one;
    private TextView tv_track_two;
    boolean isFirst;

    /**
     * Demo
     */
    private boolean isDemo = false;

    VideoBean videoBean;

    private TextView tvCast;
    private CastHelper castHelper;

    /**
     * True while the top and bottom control bars are shown; a single tap on the video flips it.
     */
    private Boolean isShow = false;
    /**
     * Set when a speed, pitch or track panel is opened, so the next single tap on the video also
     * hides ll_speed_pitch_track.
     */
    private Boolean isLLSpeedPitchTrack = false;
    /**
     * True only if the last getAudioChannels call found more than one audio track; both track
     * buttons refuse to switch while it is false.
     */
    private Boolean isChanels = false;

    /**
     * For AndroidAutoSize's CustomAdapt, layouts are scaled against a 375 dp design size, measured
     * along the screen height because isBaseOnWidth returns false.
     */
    @Override
    public float getSizeInDp() {
        return 375;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    WlMedia wlMedia;
    /**
     * Last seek bar progress in whole seconds, because the bar's max is set to the duration in
     * seconds; it becomes the seek target when the user lets go.
     */
    private int position = 0; //当前进度
    //    恢复播放相关链接
    double speed_value = 1.0;
    /**
     * Speed bar position on a 0–20 scale where 10 means 1.0x; kept so the speed dialog reopens at
     * the last choice.
     */
    int speed_progress = 10;
    /**
     * Reapplied in setMedia and initSuccess, so a chosen pitch carries over to every later item.
     */
    private double pitch_value = 1.0;
    private String video_title = null, video_path = null;
    /**
     * Indexes picked in the pitch dialog's first and second lists; PitchValueUtil.getPitchValue
     * turns the pair into a pitch.
     */
    int pitch_i = 0, pitch_j = 0;
    /**
     * Each flag turns true once its list has been picked; a pitch is applied only after both are
     * true.
     */
    Boolean is_selected_pitch_original = false, is_selected_pitch_new = false;
    //    恢复播放相关链接

    private Boolean is_video_complete = false, is_video_Playing = false;
    /**
     * True while the user drags the progress bar; onTimeInfo then leaves the bar and time text
     * alone, so player ticks do not pull the thumb away from the finger.
     */
    private boolean seekBarInUserTouch = false;

    /**
     * True while a timed start is pending; message 1 acts only while it holds, and tapping tvClock
     * again clears it and removes the message.
     */
    boolean isLock = false;
    /**
     * Segment end in seconds; 0 means no segment loop, and setMedia resets it to 0 for each new
     * item.
     */
    double maxParagraph = 0;
    double minParagraph = 0;
    /**
     * Main-thread handler that carries the timed-start alarm (what 1) and the delayed next-item
     * load from onComplete; releaseSomeThing empties it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The alarm can come due after the screen is closing, so it is dropped then.
            if (isDestroyed() || isFinishing()) {
                return;
            }
            if (msg.what == 1) {
                //执行发送的工作
                if (isLock) {
                    isLock = false;
                    YToast.shortToast(VideoPlayerActivity.this, "定时播放开始");
                    viewBinding.tvClock.setTextColor(getResources().getColor(R.color.color_AFAFAF));
                    // Starting needs loaded media, shown by a positive duration; without it the
                    // alarm only clears the lock and greys the clock button.
                    if (wlMedia != null && wlMedia.getDuration() > 0) {
                        is_video_complete = false;
                        is_video_Playing = true;
                        iv_video_play_status.setImageResource(R.drawable.icon_video_play);
                        wlMedia.start();
                        wlMedia.resume();
                    }
                    System.out.println("receive....");
                }
            }
        }
    };
    PlayerRightListdapter playerRightListdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FLAG_SECURE is set before super.onCreate so the window is secure before content is
        // attached; it keeps the screen out of screenshots and non-secure displays. It is set
        // again in initView and onPrepared.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {


        immersionBar.fullScreen(true)        //有导航栏的情况下，activity全屏显示，也就是activity最下面被导航栏覆盖，不管布局中有没有考虑底部导航栏高度。
                .hideBar(BarHide.FLAG_HIDE_BAR)        //隐藏状态栏或导航栏，或两者，不写默认不隐藏
                .init();                //必须调用方可应用以上所配置的参数

        // Keeps the display awake while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        WLSurface_view_player = findViewById(R.id.WLSurface_view_player);
        ll_bottom_play_progress = findViewById(R.id.ll_bottom_play_progress);
        ll_TOP_play_func = findViewById(R.id.ll_TOP_play_func);
        ll_speed_pitch_track = findViewById(R.id.ll_speed_pitch_track);
        initSearchList();


        tv_play_title = findViewById(R.id.tv_play_title);
        tvNowTime = findViewById(R.id.tv_now_time);
        tvTotalTime = findViewById(R.id.tv_total_time);
        seekBar = findViewById(R.id.seek_bar);

        video_play_speed = findViewById(R.id.video_play_speed);
        tvCast = findViewById(R.id.tvCast);
        video_play_pitch = findViewById(R.id.video_play_pitch);
        video_play_track = findViewById(R.id.video_play_track);
        sb_alt_play_speed = findViewById(R.id.sb_alt_play_speed);
        rl_alt_play_track = findViewById(R.id.rl_alt_play_track);
        tv_alt_play_value = findViewById(R.id.tv_alt_play_value);
        tv_track_one = findViewById(R.id.tv_track_one);
        tv_track_two = findViewById(R.id.tv_track_two);
        iv_video_play_status = findViewById(R.id.iv_video_play_status);

        // Every control panel starts hidden; a single tap on the video reveals the bars.
        viewBinding.llRlist.setVisibility(View.GONE);
        ll_bottom_play_progress.setVisibility(View.GONE);
        ll_TOP_play_func.setVisibility(View.GONE);
        ll_speed_pitch_track.setVisibility(View.GONE);

        // Track one is highlighted at start, matching audio track 0.
        tv_track_one.setTextColor(0xFFEC4C48);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeigh = dm.heightPixels;

        // The player is a shared singleton, so state such as pitch and speed persists on it
        // between screens; its video is scaled to the full pixel size of the display.
        wlMedia = WlMediaInstance.getInstance().getWlMedia();
        wlMedia.scaleVideo(screenWidth, screenHeigh);


        WLSurface_view_player.setOnVideoViewListener(new WlOnVideoViewListener() {
            @Override
            public void initSuccess() {
                // Once the texture surface is ready, pitch, speed and source are applied again and
                // prepared() is called; onPrepared below then starts playback.
                YLog.d(TAG, "initSuccess, " + video_path);
                wlMedia.setPitch(pitch_value);//1.0为原音调
                wlMedia.setSpeed(speed_value);//1.0为原始播放速度
                wlMedia.setSource(video_path);//资源
                wlMedia.prepared();

            }

            @Override
            public void onSurfaceChange(int width, int height) {
                YLog.d(TAG, "onSurfaceChange");
            }

            @Override
            public void moveLeft(double offsetFraction, int touchMode) {

            }

            @Override
            public void moveRight(double offsetFraction, int touchMode) {

            }

            @Override
            public void moveX(double offsetFraction, int touchMode) {
                //快进/快退
                if (touchMode == 3) {
                    wlMedia.seekStart();
                } else if (touchMode == 4) {

                } else if (touchMode == 5) {
                    if (offsetFraction < 0) {
                        return;
                    }
                    wlMedia.seek(offsetFraction);
                }
            }

            @Override
            public void onSingleClick() {
                // Showing brings up only the two bars; hiding also closes the playlist panel.
                if (!isShow) {
                    ll_bottom_play_progress.setVisibility(View.VISIBLE);
                    ll_TOP_play_func.setVisibility(View.VISIBLE);
                    isShow = true;
                } else {
                    viewBinding.llRlist.setVisibility(View.GONE);
                    ll_bottom_play_progress.setVisibility(View.GONE);
                    ll_TOP_play_func.setVisibility(View.GONE);
                    isShow = false;
                }
                // Any open speed, pitch or track panel, and the cast panel, close on every tap
                // whatever the bar state.
                if (isLLSpeedPitchTrack) {
                    ll_speed_pitch_track.setVisibility(View.GONE);
                    isLLSpeedPitchTrack = false;
                }
                if (castHelper != null) {
                    castHelper.hide();
                }
            }

            @Override
            public void onDoubleClick() {
                // A double tap only pauses; resuming goes through the play/pause icon.
                wlMedia.pause();
                iv_video_play_status.setVisibility(View.VISIBLE);
                is_video_Playing = false;
                iv_video_play_status.setImageResource(R.drawable.icon_video_pause);
            }
        });

        wlMedia.setOnMediaInfoListener(new WlOnMediaInfoListener() {
            @Override
            public void onPrepared() {
                WlLog.d("onPrepared");
                // The duration is shown only when positive, floored to whole seconds, e.g. 125.9
                // becomes 125.
                if (wlMedia.getDuration() > 0) {
                    tvTotalTime.setText(WlTimeUtil.secdsToDateFormat((int) Math.floor(wlMedia.getDuration())));
                }
                wlMedia.start();
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
            }

            @Override
            public void onLoopPlay(int playCount) {

            }

            @Override
            public void onError(int code, String msg) {
                WlLog.d(code + "onError" + msg);
            }

            @Override
            public void onComplete(WlComplete complete, String msg) {
                WlLog.d("-onComplete=" + complete.getType() + "--" + msg);

                // The player can report completion after the screen is closing; the list must not
                // advance then.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // A WL_COMPLETE_NEXT completion comes from switching source, not from reaching the
                // end of an item, so it is ignored.
                if (Objects.equals(complete.getType(), WlComplete.WL_COMPLETE_NEXT.getType())) {
                    return;
                }
                //同类型 单曲循环 其他 自动下一首
                if (MusicManager.getInstance().isPlayType()) {
                    wlMedia.next();
                    return;
                }
                // nextItem returning false means no next item: the bar is filled, the item is
                // marked complete, and the replay icon shows until the user taps it.
                if (!MusicManager.getInstance().nextItem()) {
                    seekBar.setProgress(seekBar.getMax());
                    is_video_complete = true;
                    iv_video_play_status.setVisibility(View.VISIBLE);
                    iv_video_play_status.setImageResource(R.drawable.icon_video_replay);
                    return;
                }

                // nextItem has already moved the current index; the new item is loaded 100 ms
                // later through the handler instead of inside the player callback.
                handler.postDelayed(() -> {
                    VideoBean item = (VideoBean) MusicManager.getInstance().getCurItem();
                    setMedia(item);
                    upPlay();
                }, 100);

            }


            @Override
            public void onPause(boolean isPause) {

            }

            @Override
            public void onLoad(boolean isLoad) {
                if (isLoad) {
                    WlLog.d("加载中");
                } else {
                    WlLog.d("加载完成");
                }
            }

            @Override
            public void onTimeInfo(double currentTime, double total) {
                if (wlMedia == null) {
                    return;
                }
                WlLog.d("time is :" + currentTime);
                if (seekBarInUserTouch) {
                    return;
                }
                // currentTime is floored to whole seconds before formatting, matching the bar's
                // integer units.
                tvNowTime.setText(WlTimeUtil.secdsToDateFormat((int) Math.floor(currentTime)));
                if (wlMedia.getDuration() > 0) {
                    is_video_Playing = true;
                    iv_video_play_status.setImageResource(R.drawable.icon_video_play);
                    // Max and progress are both whole seconds, so the bar's progress can be used
                    // directly as a seek target.
                    seekBar.setMax((int) Math.floor(wlMedia.getDuration()));
                    seekBar.setProgress((int) Math.floor(currentTime));
                }
                //超出段落终点时跳回段落起点
                WlLog.d(maxParagraph + "=time is :" + wlMedia.getDuration());
                // Segment loop: with a 200 s video and a 10–50 % choice, minParagraph is 20 and
                // maxParagraph is 100, so a tick past 100 s seeks back to 20 s. The `!= 0` check
                // keeps looping off when no segment is set.
                if (currentTime > maxParagraph && maxParagraph != 0) {
                    WlLog.d(currentTime + "=currentTime is :");
                    wlMedia.seekStart();
                    wlMedia.seek(minParagraph);
                    wlMedia.seekEnd();
                    WLSurface_view_player.updateWlMedia(wlMedia);
                }
            }

            @Override
            public void onSeekFinish() {

            }

            @Override
            public byte[] readBuffer(int dataSize) {
                YLog.d(TAG, "readBuffer start " + dataSize);
                // Returns a new 100-byte array of zeros; dataSize is only logged.
                byte[] buffer = new byte[100];
                return buffer;
            }

            @Override
            public byte[] decryptBuffer(byte[] data) {
                YLog.d(TAG, "decryptBuffer");
                // 本地视频不解密
                if (MusicManager.getInstance().getMusicType() == 5) {
                    return data;
                }
                //文件模式
                int size = data.length;
                // Each byte is XORed in place with one fixed constant; XOR with the same byte
                // undoes itself, so one loop serves both directions.
                for (int i = 0; i < size; i++) {
                    data[i] ^= 0x58;
                }
                return data;
            }
        });

        ((View) seekBar.getParent()).setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches up to 500 px above or below the bar are redirected to it; farther ones
                // return false and keep the parent's normal handling.
                Rect seekBound = new Rect();
                seekBar.getHitRect(seekBound);
                if (event.getY() < (seekBound.top - 500) ||
                        event.getY() > (seekBound.bottom + 500)) {
                    return false;
                }
                // The event is rebuilt at the bar's vertical centre with x clamped to its width.
                // For a bar 800 px wide at left 100, a touch at x 950 gives 850, which is clamped
                // to 800 (the end).
                float y = seekBound.top + seekBound.height() / 2;
                float x = event.getX() - seekBound.left;
                if (x < 0) {
                    x = 0;
                } else if (x > seekBound.width()) {
                    x = seekBound.width();
                }
                MotionEvent mvtEv = MotionEvent.obtain(
                        event.getDownTime(), event.getEventTime(), event.getAction(),
                        x, y, event.getMetaState());
                return seekBar.onTouchEvent(mvtEv);
            }
        });


        //进度改变
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is always stored, but the time text follows it only during a drag, so
                // it previews the seek target.
                position = progress;
                if (seekBarInUserTouch) {
                    tvNowTime.setText(WlTimeUtil.secdsToDateFormat((int) Math.floor(position)));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seekBarInUserTouch = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek is wrapped in seekStart/seekEnd, as elsewhere in this class; the touch
                // flag is cleared afterwards so onTimeInfo updates resume.
                wlMedia.seekStart();
                wlMedia.seek(position);
                wlMedia.seekEnd();
                seekBarInUserTouch = false;
            }
        });
        // The speed bar runs 0–20 and starts at 10, i.e. 1.0x.
        sb_alt_play_speed.setMax(20);
        sb_alt_play_speed.setProgress(10);
        sb_alt_play_speed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This local speed_value hides the field; dragging only updates the label, and the
                // speed is applied on release.
                double speed_value = MathUtils.div(seekBar.getProgress(), 10, 1);
                tv_alt_play_value.setText("倍速：X " + speed_value);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // MathUtils.div turns the progress into a multiplier by dividing by 10, e.g. 15
                // gives 1.5; the field and the progress are both stored so the dialog and setMedia
                // reuse them.
                double div = MathUtils.div(seekBar.getProgress(), 10, 1);
                double speed_value_progress = (float) div;
                speed_value = speed_value_progress;
                speed_progress = seekBar.getProgress();
                tv_alt_play_value.setText("倍速：X " + div);
                wlMedia.setSpeed(speed_value_progress);

            }
        });

        iv_video_play_status.setOnClickListener(this);
        video_play_speed.setOnClickListener(this);
        video_play_pitch.setOnClickListener(this);
        video_play_track.setOnClickListener(this);
        tvCast.setOnClickListener(this);
        tv_track_one.setOnClickListener(this);
        tv_track_two.setOnClickListener(this);
        viewBinding.llBotList.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick()
            @DoubleClick
            public void onClick(View v) {
                // Toggles the playlist panel on each tap.
                if (viewBinding.llRlist.getVisibility() == View.VISIBLE) {
                    viewBinding.llRlist.setVisibility(View.GONE);
                } else {
                    viewBinding.llRlist.setVisibility(View.VISIBLE);
                }
            }
        });
        //默认顺序播放
        MusicManager.getInstance().setPlayType(false);
        // The mode is reset to sequential each time this screen opens; each tap flips between
        // sequential and single loop, which onComplete reads.
        viewBinding.llBotMode.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick()
            @DoubleClick
            public void onClick(View v) {
                if (MusicManager.getInstance().isPlayType()) {
                    MusicManager.getInstance().setPlayType(false);
                    viewBinding.tvMode.setText("顺序播放");
                } else {
                    MusicManager.getInstance().setPlayType(true);
                    viewBinding.tvMode.setText("单曲循环");
                }
            }
        });
    }

    private void initSearchList() {
        // Rows read MusicManager's list directly, with a 1 dp gap under each row.
        playerRightListdapter = new PlayerRightListdapter(this);
        viewBinding.rvList.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.rvList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = DensityUtil.dp2px(getContext(), 1);
            }
        });
        viewBinding.rvList.setAdapter(playerRightListdapter);
    }

    @Override
    protected void initData() {
        // castHelper must exist before setMedia, which calls initCastFile; as a lifecycle observer
        // it follows this activity's lifecycle.
        castHelper = new CastHelper(this, findViewById(R.id.flCast));
        getLifecycle().addObserver(castHelper);
        isFirst = true;
        // The starting item comes from the "data" extra; setMedia also needs wlMedia and the
        // views, which initView sets up.
        videoBean = (VideoBean) getIntent().getSerializableExtra("data");
        setMedia(videoBean);

        viewBinding.tvParagraph.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick()
            @DoubleClick
            public void onClick(View v) {
                // A nonzero maxParagraph means a segment is active, so this tap cancels it;
                // minParagraph is left alone because it is read only while maxParagraph is
                // nonzero.
                if (maxParagraph != 0) {
                    maxParagraph = 0;
                    YToast.shortToast(VideoPlayerActivity.this, "已取消段落播放");
                    viewBinding.tvParagraph.setTextColor(getResources().getColor(R.color.color_AFAFAF));
                } else {
                    // A segment needs a known duration to convert percentages.
                    if (wlMedia.getDuration() <= 0) {
                        YToast.shortToast(VideoPlayerActivity.this, "无法选择段落播放");
                        return;
                    }
                    new PlayerParagraphDialog(VideoPlayerActivity.this, (long) wlMedia.getDuration(), new PlayerParagraphDialog.onChange() {
                        @Override
                        public void onChange(double min, double max) {
                            if (wlMedia == null || wlMedia.getDuration() <= 0) {
                                return;
                            }
                            // The dialog returns percentages of the duration; they are converted
                            // to seconds.
                            minParagraph = min * wlMedia.getDuration() / 100;
                            maxParagraph = wlMedia.getDuration() * max / 100;
                            wlMedia.seekStart();
                            wlMedia.seek(minParagraph);
                            wlMedia.seekEnd();
                            YToast.shortToast(VideoPlayerActivity.this, "段落播放成功");
                            viewBinding.tvParagraph.setTextColor(getResources().getColor(com.gardelia.R.color.white));
                        }
                    }).show();
                }
            }
        });
        viewBinding.tvClock.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick()
            @DoubleClick
            public void onClick(View v) {
                // A second tap cancels the pending alarm and clears the lock.
                if (isLock) {
                    handler.removeMessages(1);
                    isLock = false;
                    YToast.shortToast(VideoPlayerActivity.this, "已取消定时");
                    viewBinding.tvClock.setTextColor(getResources().getColor(R.color.color_AFAFAF));
                } else {
                    new PlayerClockDialog(VideoPlayerActivity.this, new PlayerClockDialog.OnItemClick() {
                        @Override
                        public void onItemClick(int i, int j) {
                            Calendar zhnow = Calendar.getInstance();//可以对每个时间域单独修改
                            zhnow.setTime(new Date());
                            int hour = zhnow.get(Calendar.HOUR_OF_DAY); //当前时
                            int minute = zhnow.get(Calendar.MINUTE); //当前分

                            // Times earlier today are rejected, but the current minute is allowed.
                            // At 14:30, 14:29 is refused, 14:30 gives a zero or negative delay
                            // that the handler delivers at once, and 15:05 fires about 35 minutes
                            // later.
                            if (i < hour || (i == hour && minute > j)) {
                                YToast.shortToast(VideoPlayerActivity.this, "请设置" + hour + "点" + minute + "分之后的时间");
                                return;
                            }

                            // The target is today at the chosen hour and minute with seconds and
                            // milliseconds zeroed.
                            zhnow.set(Calendar.HOUR_OF_DAY, i);//修改小时
                            zhnow.set(Calendar.MINUTE, j);//修改分钟
                            zhnow.set(Calendar.SECOND, 0);//修改秒
                            zhnow.set(Calendar.MILLISECOND, 0);//修改毫秒
                            YToast.shortToast(VideoPlayerActivity.this, i + "点" + j + "分进行播放");
                            long diff = System.currentTimeMillis();//现在距离1970年的毫秒数
                            //getTimeInMillis()方法获得zhnow距离1970年的毫秒数
                            long time = zhnow.getTimeInMillis() - diff;//计算现在时刻距离设定时刻的时间间隔
                            YLog.d(TAG, zhnow.getTimeInMillis() + "-time=" + time + "--" + diff);

                            // Any earlier alarm is removed so that only one is pending.
                            handler.removeMessages(1);
                            //到设定时刻向handler发送一个空消息
                            handler.sendEmptyMessageDelayed(1, time);
                            isLock = true;
                            viewBinding.tvClock.setTextColor(getResources().getColor(com.gardelia.R.color.white));
                        }
                    }).show();
                }
            }
        });
        viewBinding.ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick()
            @DoubleClick
            public void onClick(View v) {
                // The item is reloaded only when MusicManager actually moved; at either end of the
                // list nothing happens.
                if (MusicManager.getInstance().nextItem()) {
                    VideoBean item = (VideoBean) MusicManager.getInstance().getCurItem();
                    setMedia(item);
                    upPlay();
                }
            }
        });
        viewBinding.ivPre.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick()
            @DoubleClick
            public void onClick(View v) {
                if (MusicManager.getInstance().preItem()) {
                    VideoBean item = (VideoBean) MusicManager.getInstance().getCurItem();
                    setMedia(item);
                    upPlay();
                }
            }
        });
        viewBinding.ivColl.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick()
            @DoubleClick
            public void onClick(View v) {
                // Flips the shown item's collect state, mirrors it onto MusicManager's current
                // item (which may be a different object), redraws the list and persists it.
                if (videoBean.isColl()) {
                    setIvUnColl();
                    videoBean.setColl(false);
                } else {
                    setIvColl();
                    videoBean.setColl(true);
                }

                VideoBean videoBean = (VideoBean) MusicManager.getInstance().getCurItem();
                videoBean.setColl(VideoPlayerActivity.this.videoBean.isColl());
                playerRightListdapter.notifyDataSetChanged();
                DownloadDBHelper.getInstance(getContext()).changeColl(2, VideoPlayerActivity.this.videoBean.getId(), VideoPlayerActivity.this.videoBean.isColl());
            }
        });

        // isDemo starts false, so the media session and key toasts run only when it is switched
        // on.
        if (isDemo) {
            initMediaSession();
        }
    }

    /**
     * Registers a media session that claims media buttons and transport controls; the callback
     * only toasts the key code and consumes the event. The session is not stored in a field.
     */
    private void initMediaSession() {
        //媒体会话设置
        MediaSessionCompat mediaSession = new MediaSessionCompat(this, "com.ex.huoying");
        //指定你的回调
        mediaSession.setCallback(new MediaSessionCompat.Callback() {

            @Override
            public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
                String action = mediaButtonEvent.getAction();
                KeyEvent event = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                if (event == null) {
                    return false;
                }
                int keyCode = event.getKeyCode();
                YToast.shortToast(getContext(), "ms keyCode : " + keyCode);

                return true;
            }
        });

        int flags = MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS;

        mediaSession.setFlags(flags);
        mediaSession.setActive(true);
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (isDemo) {
            YToast.shortToast(getContext(), "onKeyUp : " + keyCode);
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Chooses the path by MusicManager's type: type 5 uses the bean's path as is, type 4 goes
     * through getLocalPxFile, and any other type through getLocalFile.
     */
    final void setMedia(VideoBean videoBean) {
        this.videoBean = videoBean;
        //获取片源
        video_title = videoBean.getVideo_detail_title();
        if (MusicManager.getInstance().getMusicType() == 5) {
            //视频
            video_path = videoBean.getVideo_detail_path();
        } else if (MusicManager.getInstance().getMusicType() == 4) {
            video_path = DownloadManager.getInstance().getLocalPxFile(videoBean).getPath();
        } else {
            video_path = DownloadManager.getInstance().getLocalFile(videoBean).getPath();
        }

        tv_play_title.setText(video_title);
        viewBinding.tvTitle.setText(video_title);

        // SoundTouch is enabled so pitch and speed can change independently; the source type is
        // ENCRYPT_FILE for every type, including type 5, whose bytes decryptBuffer returns
        // untouched.
        wlMedia.setPlayModel(WlPlayModel.PLAYMODEL_AUDIO_VIDEO);
        wlMedia.setUseSoundTouch(true);
        //如果需要变声，可以设置pitch
        wlMedia.setPitch(pitch_value);
        wlMedia.setSpeed(speed_value);
        wlMedia.setSourceType(WlSourceType.ENCRYPT_FILE);
        wlMedia.setSource(video_path);
        YLog.d(TAG, "video_path=" + video_path);
        // Attaching the player to the view is what later triggers initSuccess, which prepares the
        // source.
        WLSurface_view_player.setWlMedia(wlMedia);
        WLSurface_view_player.updateWlMedia(wlMedia);

        castHelper.initCastFile(video_title, video_path);
        if (videoBean.isColl()) {
            viewBinding.ivColl.setImageResource(R.drawable.ic_ll_bot_coll);
        } else {
            viewBinding.ivColl.setImageResource(R.drawable.ic_playerrightlist_uncoll);
        }
        // A segment set for the previous item is cleared, while a pending clock alarm is kept.
        maxParagraph = 0;
        viewBinding.tvParagraph.setTextColor(getResources().getColor(R.color.color_AFAFAF));

    }

    /**
     * Reads WlMedia's private field "handler" by reflection and posts an empty message with the
     * given what; any failure, such as a missing field or a null handler, is caught and printed.
     */
    private void sendWLPlayerMsg(int msg) {
        try {
            Field handlerFiled = wlMedia.getClass().getDeclaredField("handler");
            handlerFiled.setAccessible(true);
            Handler handlerObj = (Handler) handlerFiled.get(wlMedia);
            handlerObj.sendEmptyMessage(msg);
            YLog.d(TAG, "send msg : " + msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void setIvUnColl() {
        viewBinding.ivColl.setImageResource(R.drawable.ic_playerrightlist_uncoll);
        YToast.shortToast(MyApplication.getInstance(), "已取消收藏");
    }

    final void setIvColl() {
        viewBinding.ivColl.setImageResource(R.drawable.ic_ll_bot_coll);
        YToast.shortToast(MyApplication.getInstance(), "收藏成功");
    }

    @Override
    @SingleClick()
    public void onClick(@NonNull View v) {
        switch (v.getId()) {
            case R.id.iv_video_play_status:
                // After the list has ended, the button replays the source left set through next()
                // instead of toggling pause.
                if (is_video_complete) {
                    is_video_Playing = true;
                    iv_video_play_status.setImageResource(R.drawable.icon_video_play);
                    is_video_complete = false;
                    wlMedia.next();
                    return;
                }
                YLog.d(TAG, "isPlaying=" + wlMedia.isPlaying());
                // The toggle follows is_video_Playing, not wlMedia.isPlaying(), which is only
                // logged; onTimeInfo sets the flag true on every tick with a known duration.
                if (is_video_Playing) {
                    //暂停动作
                    is_video_Playing = false;
                    iv_video_play_status.setImageResource(R.drawable.icon_video_pause);
                    wlMedia.pause();
                } else {
                    //播放动作
                    is_video_Playing = true;
                    iv_video_play_status.setImageResource(R.drawable.icon_video_play);
                    wlMedia.resume();
                }
                break;

            case R.id.video_play_speed:
                //恢复速度
                wlMedia.setSpeed(speed_value);

                PlayerSpeedDialog dialog = new PlayerSpeedDialog(VideoPlayerActivity.this, speed_progress, speed_value, new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        double div = MathUtils.div(seekBar.getProgress(), 10, 1);
                        double speed_value_progress = (float) div;
                        speed_value = speed_value_progress;
                        speed_progress = seekBar.getProgress();
                        YLog.d(TAG, "onStopTrackingTouch=" + div);
                        wlMedia.setSpeed(speed_value_progress);
                    }
                });
                dialog.show();
                isLLSpeedPitchTrack = true;
                break;

            case R.id.video_play_pitch:
                // The pitch dialog is built once and reused, so its lists keep their picks;
                // pitch_i and pitch_j seed it only when it is created.
                if (playerPitchDialog == null) {
                    playerPitchDialog = new PlayerPitchDialog(VideoPlayerActivity.this, pitch_i, pitch_j, new PlayerPitchDialog.OnItemClick() {
                        @Override
                        public void onItemClick(int i) {
                            is_selected_pitch_original = true;
                            pitch_i = i;
                            set_pitch_value();
                        }

                        @Override
                        public boolean onAdd(float add) {
                            return setPitchValue(add);
                        }
                    }, new PlayerPitchDialog.OnItemClick() {
                        @Override
                        public void onItemClick(int i) {
                            is_selected_pitch_new = true;
                            pitch_j = i;
                            set_pitch_value();
                        }

                        @Override
                        public boolean onAdd(float add) {
                            return setPitchValue(add);
                        }
                    });
                }
                playerPitchDialog.show();
                isLLSpeedPitchTrack = true;
                break;
            case R.id.video_play_track:
                // Counts audio tracks first so the track buttons know whether switching is
                // allowed, then shows the panel with only the track row.
                getAudioChannels(v);
                ll_speed_pitch_track.setVisibility(View.VISIBLE);
                tv_alt_play_value.setVisibility(View.GONE);
                sb_alt_play_speed.setVisibility(View.GONE);
                rl_alt_play_track.setVisibility(View.VISIBLE);
                isLLSpeedPitchTrack = true;
                break;
            case R.id.tvCast:
                castHelper.switchVisible();
                break;
            case R.id.tv_track_one:
                // Switching needs more than one track; track 0 or 1 is selected and its button
                // highlighted.
                if (isChanels) {
                    tv_track_one.setTextColor(0xFFEC4C48);
                    tv_track_two.setTextColor(getResources().getColor(com.gardelia.R.color.white));
                    wlMedia.setAudioTrack(0);
                } else {
                    Toast.makeText(this, "该视频无示范", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_track_two:
                if (isChanels) {
                    tv_track_one.setTextColor(getResources().getColor(com.gardelia.R.color.white));
                    tv_track_two.setTextColor(0xFFEC4C48);
                    wlMedia.setAudioTrack(1);
                } else {
                    Toast.makeText(this, "该视频无示范", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fine-tunes on top of the table pitch while keeping the total offset within ±0.25. With steps
     * of 0.05, the fifth reaches 0.25 and is allowed; the sixth would make 0.30, so it is refused
     * and lastPitchAdd is unchanged. It returns false when either list has no pick.
     */
    final boolean setPitchValue(float step) {
        if (is_selected_pitch_original && is_selected_pitch_new) {
            float pitchAdd = lastPitchAdd + step;
            if (Math.abs(pitchAdd) > 0.25) {
                YToast.shortToast(getContext(), "超出范围");
                return false;
            }
            lastPitchAdd = pitchAdd;
            PitchValueUtil pitchValueUtil = new PitchValueUtil();
            double basePitch = pitchValueUtil.getPitchValue(pitch_i, pitch_j);
            pitch_value = basePitch + lastPitchAdd;
            wlMedia.setPitch(pitch_value);
            return true;
        }
        return false;
    }

    /**
     * Running fine offset added to the table pitch; it is reset to 0 whenever a new list pair is
     * applied.
     */
    float lastPitchAdd = 0;

    /**
     * Applies the table pitch once both lists are picked, dropping any fine offset; otherwise it
     * toasts which list still needs a pick.
     */
    final void set_pitch_value() {
        if (is_selected_pitch_original && is_selected_pitch_new) {
            PitchValueUtil pitchValueUtil = new PitchValueUtil();
            pitch_value = pitchValueUtil.getPitchValue(pitch_i, pitch_j);
            wlMedia.setPitch(pitch_value);
            lastPitchAdd = 0;
        } else if (!is_selected_pitch_original && is_selected_pitch_new) {
            Toast.makeText(getApplicationContext(), "请选择原调", Toast.LENGTH_SHORT).show();
        } else if (!is_selected_pitch_new && is_selected_pitch_original) {
            Toast.makeText(getApplicationContext(), "请选择新调", Toast.LENGTH_SHORT).show();
        } else if (!is_selected_pitch_original && !is_selected_pitch_new) {
            Toast.makeText(getApplicationContext(), "请选择原调和新调", Toast.LENGTH_SHORT).show();
        }
    }

    public void getAudioChannels(View v) {
        // isChanels is false for a null or single-track result and true only for more than one
        // track.
        WlMediaInfoBean[] audioTracks = wlMedia.getAudioTracks();
        isChanels = false;
        if (audioTracks != null) {
            if (audioTracks.length > 1) {
                isChanels = true;
            }
        }
    }

    /**
     * Called after setMedia: next() starts the newly set source, the icon shows playing, and the
     * list is redrawn so its marker moves to the current index.
     */
    final void upPlay() {
        isClick = true;
        is_video_Playing = true;
        iv_video_play_status.setImageResource(R.drawable.icon_video_play);
        wlMedia.next();
        if (playerRightListdapter != null) {
            playerRightListdapter.notifyDataSetChanged();
        }
    }

    /**
     * Playlist adapter that reads MusicManager's list live, marks the current index, shows collect
     * state, and lets a title tap switch items.
     */
    public class PlayerRightListdapter extends RecyclerView.Adapter<PlayerRightListdapter.VH> {
        Context context;

        public PlayerRightListdapter(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemPlayerrightlistBinding viewBinding = ItemPlayerrightlistBinding.inflate(LayoutInflater.from(context), parent, false);
            return new VH(viewBinding);
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            holder.update(position);
        }

        @Override
        public int getItemCount() {
            // The count is read live, so notifyDataSetChanged is enough after the list or the
            // current index changes.
            return MusicManager.getInstance().getList().size();
        }


        public class VH extends BaseVH2<ItemPlayerrightlistBinding> {

            public VH(ItemPlayerrightlistBinding viewBinding) {
                super(viewBinding);
            }

            @Override
            public void update(int position) {
                VideoBean videoBean = (VideoBean) MusicManager.getInstance().getList().get(position);
                viewBinding.tvName.setText(videoBean.getVideo_detail_title());
                viewBinding.tvNum.setText(position + 1 + "");
                // Only the row at MusicManager's current index shows the playing marker.
                if (MusicManager.getInstance().getCurIndex() == position) {
                    viewBinding.ivPlay.setVisibility(View.VISIBLE);
                } else {
                    viewBinding.ivPlay.setVisibility(View.INVISIBLE);
                }
                if (videoBean.isColl()) {
                    viewBinding.ivColl.setImageResource(R.drawable.ic_playerrightlist_colling);
                } else {
                    viewBinding.ivColl.setImageResource(R.drawable.ic_playerrightlist_uncoll);
                }
                viewBinding.ivColl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SingleClick()
                    @DoubleClick
                    public void onClick(View v) {

                        YLog.d(TAG, videoBean.getId() + "=1111=" + VideoPlayerActivity.this.videoBean.getId());

                        // Flips the row's own bean; the playing item is matched by id because the
                        // row bean and the activity's bean may be different objects.
                        videoBean.setColl(!videoBean.isColl());

                        YLog.d(TAG, "=12211=" + videoBean.isColl());

                        // When the row is the playing item, its new state is copied to the
                        // activity bean, the bottom icon and MusicManager's current item so all
                        // three agree.
                        if (videoBean.getId().equals(VideoPlayerActivity.this.videoBean.getId())) {
                            VideoPlayerActivity.this.videoBean.setColl(videoBean.isColl());
                            YLog.d(TAG, "=122311=" + VideoPlayerActivity.this.videoBean.isColl());
                            if (VideoPlayerActivity.this.videoBean.isColl()) {
                                setIvColl();
                            } else {
                                setIvUnColl();
                            }

                            VideoBean curBean = (VideoBean) MusicManager.getInstance().getCurItem();
                            curBean.setColl(VideoPlayerActivity.this.videoBean.isColl());
                        }

                        playerRightListdapter.notifyDataSetChanged();
                        // The state is persisted by id using the same call as the bottom collect
                        // button.
                        DownloadDBHelper.getInstance(VideoPlayerActivity.this.getContext()).changeColl(2, videoBean.getId(), videoBean.isColl());
                    }
                });
                viewBinding.tvName.setOnClickListener(v -> {
                    // position is the index bound when the row was last drawn; tapping the current
                    // item only toasts.
                    if (MusicManager.getInstance().getCurIndex() == position) {
                        YToast.shortToast(MyApplication.getInstance(), "已经选择当前歌曲");
                    } else {
                        MusicManager.getInstance().setCurIndex(position);
                        VideoBean item = (VideoBean) MusicManager.getInstance().getCurItem();
                        setMedia(item);
                        upPlay();
                    }
                    playerRightListdapter.notifyDataSetChanged();
                });
            }
        }
    }

    boolean isClick = false;


    @Override
    public void onBackPressed() {
        // Teardown runs after super.onBackPressed; onDestroy runs it again, so each step is
        // null-checked and the whole body sits in one try.
        super.onBackPressed();
        YLog.d(TAG, "onBackPressed");
        releaseSomeThing();
    }

    private void releaseSomeThing() {

        try {
            isClick = true;
            YLog.d(TAG, "releaseSomeThing");
            if (wlMedia != null) {
                // The player is released first, then a message is posted to its internal handler
                // through sendWLPlayerMsg.
                wlMedia.release();
                sendWLPlayerMsg(2046);
            }
            if (castHelper != null) {
                castHelper.hide();
            }
            if (WLSurface_view_player != null) {
                // Detaches the released player from the view.
                WLSurface_view_player.updateWlMedia(null);
            }

            if (handler != null) {
                // Removes the pending clock alarm and any delayed next-item load so they cannot
                // run after teardown.
                handler.removeCallbacksAndMessages(null);
            }

            // Marks UsbFileManager as exiting, then clears it.
            UsbFileManager.getInstance().setExit(true);
            UsbFileManager.getInstance().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YLog.d(TAG, "onDestroy");
        releaseSomeThing();
    }
}
