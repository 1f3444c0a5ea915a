/*
 * Shows the pages of a score as images and plays an audio track alongside them through a single
 * WlMedia player. initData reads the score bean and an optional audio path from the intent and
 * hands them to setMedia. setMedia loads the page images, looks up a previously linked song when
 * no path was passed, and starts playback once a path is known. The play button, the music picker,
 * the pitch and speed dialogs and the lifecycle callbacks all drive the same wlMedia instance, and
 * the static musicStatus tracks which of the four play states the button shows. The orientation
 * decides whether the paged view or the scroll view is visible, and which tool buttons appear.
 */
package com.norbenor.ui;

import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norbenor.base.BaseActivity;
import com.norbenor.manager.MusicManager;
import com.norbenor.net.bean.PuLocalitemDataBean;
import com.norbenor.net.bean.QupuBean;
import com.norbenor.net.bean.Song;
import com.norbenor.ui.dialog.PlayerPitchDialog;
import com.norbenor.ui.dialog.ScrollSpeedDialog;
import com.norbenor.ui.dialog.SelectMusicDialog;
import com.norbenor.utils.PitchValueUtil;
import com.norbenor.utils.YLog;
import com.norbenor.utils.YToast;
import com.example.huoying.DownloadManager;
import com.example.huoying.R;
import com.example.huoying.databinding.ActivityPuPlayerBinding;
import com.example.huoying.db.DownloadDBHelper;
import com.example.huoying.db.DownloadTask;
import com.google.gson.Gson;
import com.ywl5320.wlmedia.WlMedia;
import com.ywl5320.wlmedia.enums.WlComplete;
import com.ywl5320.wlmedia.enums.WlPlayModel;
import com.ywl5320.wlmedia.listener.WlOnMediaInfoListener;
import com.ywl5320.wlmedia.log.WlLog;
import com.ywl5320.wlmedia.util.WlTimeUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PuPlayerActivity extends BaseActivity<ActivityPuPlayerBinding> implements View.OnClickListener {
    private QupuBean qupuBeans;
    private String music_path;
    private String qupu_title;
    private TextView tv_title;
    private ImageView ivStatus;
    private TextView tvNowTime;
    private TextView tvTotalTime;
    private SeekBar seekBar;
    public final static int PLAY_STATUS_START=-1;
    public final static int PLAY_STATUS_PLAYING=0;
    public final static int PLAY_STATUS_PAUSE=1;
    public final static int PLAY_STATUS_REPLAY=2;
    /**
     * Current state of the play button, one of the PLAY_STATUS constants. Because it is static,
     * every instance of the activity shares it. onClick, onPause, onComplete, setMedia, the song
     * picker and onDestroy all change it.
     */
    public static int musicStatus=-1;
    private GestureDetector gestureDetector;
    private LinearLayout llt_qupu_image_view;
    private ProgressBar progress_bar_speed;
    ValueAnimator anim,animf;
    int lastScroll;
    int scrooly;
    WlMedia wlMedia;
    /**
     * Index of the original key chosen in the pitch dialog; pitch_j holds the new key. Both are
     * fed to PitchValueUtil.getPitchValue only after both flags below are true.
     */
    int pitch_i=0;
    int pitch_j=0;
    /**
     * Each flag is set by a pitch callback when its key is picked; set_pitch_value and
     * setPitchValue act only when both are true.
     */
    Boolean is_selected_pitch_original =false;
    Boolean is_selected_pitch_new =false;
    private int position = 0;
    /**
     * Pitch currently in effect, applied again in onPrepared so a newly loaded source keeps it; it
     * stays at 1.00 until both keys are chosen.
     */
    private double pitch_value = 1.00;
    PlayerPitchDialog playerPitchDialog;
    /**
     * Playback speed, also applied in onPrepared. speed_progress is the matching seek bar position
     * that is handed to the speed dialog.
     */
    float speed_value =1.0f;
    private int pitch_progress = 20;
    int speed_progress=10;
    private List<String> mPitchList= Arrays.asList("A","#A/bB","B","C","#C/bD","D","#D/bE","E","F","#F/bG","G","bA/#G");
    /**
     * Offset that the dialog's step buttons add to the key-derived pitch. setPitchValue keeps it
     * within ±0.25, and set_pitch_value resets it to 0 whenever it applies a key pair.
     */
    private float lastPitchAdd = 0;
    @Override
    protected void initView() {
        // 保持常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        llt_qupu_image_view = findViewById(R.id.llt_qupu_image_view);
        tv_title = findViewById(R.id.tv_title);
        tvNowTime = findViewById(R.id.tv_nowtime);
        tvTotalTime = findViewById(R.id.tv_totaltime);
        seekBar = findViewById(R.id.seek_bar);
        ivStatus = findViewById(R.id.iv_status);
        progress_bar_speed = findViewById(R.id.progress_bar_speed);

        // Stops any running auto-scroll before the speed dialog opens, so scrolling restarts only
        // at the speed picked there.
        viewBinding.tvAutoScroll.setOnClickListener(v -> {
            viewBinding.nestedScrollView.stopAutoScroll();
            showSpeedDialog();
        });
        viewBinding.tvPitch.setOnClickListener(new PitchClickListener(this));
        viewBinding.tvSpeed.setOnClickListener(new SpeedClickListener(this));
        ivStatus.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //获取seekBar的百分比
                position = (int) (wlMedia.getDuration() * progress / 100.0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                wlMedia.seek(position);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //获取seekBar的百分比后进行跳转
                wlMedia.seek(position);
            }
        });
        // One player instance serves the whole activity: audio only, full volume, with SoundTouch
        // processing turned on.
        wlMedia = new WlMedia();
        wlMedia.setPlayModel(WlPlayModel.PLAYMODEL_ONLY_AUDIO);
        wlMedia.setVolume(100);
        wlMedia.setUseSoundTouch(true);
        wlMedia.setOnMediaInfoListener(new WlOnMediaInfoListener() {
            @Override
            public void onPrepared() {
                // Reapplies the stored speed and pitch each time a source finishes preparing, so a
                // track picked later plays with the settings already chosen; playback itself
                // starts only here, after prepared().
                wlMedia.setSpeed(speed_value);
                wlMedia.setPitch(pitch_value);
                // The total time is shown only for a positive duration, floored to whole seconds.
                if(wlMedia.getDuration() > 0 )
                    tvTotalTime.setText(WlTimeUtil.secdsToDateFormat((int)(Math.floor(wlMedia.getDuration()))));
                wlMedia.start();
            }

            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onLoopPlay(int loopPlayIndex) {

            }

            @Override
            public void onComplete(WlComplete complete, String msg) {
                // At the end of a track the button shows play again and the state becomes REPLAY,
                // which onClick handles in its own branch.
                ivStatus.setImageResource(R.drawable.play_selector);
                musicStatus=PLAY_STATUS_REPLAY;
            }

            @Override
            public void onTimeInfo(double currentTime, double totalTime) {
                tvNowTime.setText(WlTimeUtil.secdsToDateFormat((int)(Math.floor(currentTime))));
                // Whole seconds scaled to 0-100, e.g. 45 s of 180 s gives 25. 不足1秒的曲子不动进度条
                if(wlMedia.getDuration() >= 1)seekBar.setProgress((int)Math.floor(currentTime) * 100 / (int)(Math.floor(wlMedia.getDuration())));
            }

            @Override
            public void onLoad(boolean load) {
                if (load) {
                    WlLog.d("加载中");
                } else {
                    WlLog.d("加载完成");
                }
            }

            @Override
            public void onPause(boolean pause) {

            }

            @Override
            public void onSeekFinish() {

            }

            @Override
            public byte[] decryptBuffer(byte[] buffer) {
                return new byte[0];
            }

            @Override
            public byte[] readBuffer(int byteCount) {
                return new byte[0];
            }
        });
        gestureDetector = new GestureDetector(this, new GestureDetector.OnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            //上下滑动手势
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

                // A fling counts as vertical when the raw Y moves more than 200 pixels in either
                // direction, and such a fling is only reported as consumed.
                if (e1.getRawY() - e2.getRawY() > 200) {
                    //downup
                    return true;
                } else if (e2.getRawY() - e1.getRawY() > 200) {
                    //updown
                    return true;
                }
                return false;
            }
        });

        viewBinding.tvMusic.setOnClickListener(this);
        viewBinding.ivMusic.setOnClickListener(this);
        viewBinding.llMeter.setOnClickListener(new MeterClickListener(this));
        viewBinding.llGu.setOnClickListener(new GuClickListener(this));
        lastScroll = 0;
        // Lays out the views for the orientation at start-up; later changes arrive through
        // onConfigurationChanged.
        updateOrientation(getResources().getConfiguration().orientation);
    }

    private void showSpeedDialog() {
        // The dialog is built once and reused. Its callback hands the chosen speed to
        // nestedScrollView.setSpeedAndScroll.
        if(scrollSpeedDialog == null) {
            scrollSpeedDialog = new ScrollSpeedDialog(this);
            scrollSpeedDialog.setCallback(new ScrollSpeedDialog.ICallback() {
                @Override
                public void onCallback(int speed) {
                    viewBinding.nestedScrollView.setSpeedAndScroll(speed);
                }
            });
        }
        // Prevents showing the same dialog twice when the button is tapped again while it is open.
        if(!scrollSpeedDialog.isShowing()) {
            scrollSpeedDialog.show();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses whenever the activity leaves the foreground, and the button shows it
        // paused, so the first tap back resumes it.
        if (wlMedia != null) pause();
        if (musicStatus == PLAY_STATUS_PLAYING) {
            musicStatus = PLAY_STATUS_PAUSE;
            ivStatus.setImageResource(R.drawable.play_selector);
        }
        if (animf != null) {
            animf.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(animf != null) {
            animf.start();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no view consumes reach the gesture detector, and its answer becomes this
        // method's result.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void initData() {
        // Expects a serialized QupuBean under "data". music_path may be absent, in which case
        // setMedia looks for a linked song. This relies on initView having run first, since
        // setMedia uses its views and wlMedia.
        QupuBean localitemData = (QupuBean) getIntent().getSerializableExtra("data");
        music_path = getIntent().getStringExtra("music_path");
        setMedia(localitemData);
    }

    private void setMedia(QupuBean localitemData) {
        qupuBeans = localitemData;
        qupu_title = localitemData.getQupu_detail_title();
        tv_title.setText(qupu_title);
        List<View> viewList = new ArrayList<>();
        // With no music list loaded, the score is a single image file. Otherwise the current list
        // item decides between a folder of pages and a single file.
        if (MusicManager.getInstance().getList().size() == 0){
            //得到图片
            Bitmap bitmap = getLocalBitmap(DownloadManager.getInstance().getLocalFile(qupuBeans).getPath());
            ImageView imageView = (ImageView) LayoutInflater.from(this).inflate(R.layout.item_of_pu_player, null);
            imageView.setImageBitmap(bitmap);
            llt_qupu_image_view.addView(imageView);//在主界面展示
            View view = getVpImg(bitmap);
            viewList.add(view);
        }else {
            // The cast assumes the current item is a PuLocalitemDataBean whenever the list is not
            // empty; any other type throws ClassCastException here.
            if (((PuLocalitemDataBean) MusicManager.getInstance().getCurItem()).isfolder ){
                File itemFile = DownloadManager.getInstance().getLocalListFile(localitemData);
                if (itemFile.exists()){
                    File[] curlist = itemFile.listFiles();
                    // 按导入时的序号排页：文件名为 名称0..n，短的在前，同长按字典序
                    Arrays.sort(curlist, (a, b) -> a.getName().length() != b.getName().length()
                            ? a.getName().length() - b.getName().length() : a.getName().compareTo(b.getName()));
                    //得到图片
                    int i;
                    for (i = 0;i < curlist.length ;i++) {
                        Bitmap bitmap = getLocalBitmap(curlist[i].getPath());
                        ImageView imageView = (ImageView) LayoutInflater.from(this).inflate(R.layout.item_of_pu_player, null);
                        imageView.setImageBitmap(bitmap);
                        llt_qupu_image_view.addView(imageView);//在主界面展示
                        View view = getVpImg(bitmap);
                        viewList.add(view);
                    }
                }else {
                    // Without the folder there are no pages, so the activity closes; returning
                    // here skips the adapter and playback setup.
                    finish();
                    return;
                }
            }else {
                File imgfile = DownloadManager.getInstance().getLocalFile(qupuBeans);
                //得到图片
                Bitmap bitmap = getLocalBitmap(imgfile.getPath());
                ImageView imageView = (ImageView) LayoutInflater.from(this).inflate(R.layout.item_of_pu_player, null);
                imageView.setImageBitmap(bitmap);
                llt_qupu_image_view.addView(imageView);//在主界面展示
                View view = getVpImg(bitmap);
                viewList.add(view);
            }
        }
        VpAdapter adapter=new VpAdapter(viewList);
        viewBinding.viewPager.setAdapter(adapter);
        viewBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Shows the page number counting from one, so the third of five pages reads 3/5.
                viewBinding.tvIndex.setText((position+1)+"/"+adapter.getCount());
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewBinding.tvIndex.setText((1)+"/"+adapter.getCount());
        // Looking up the link first lets a score opened without a path play the track picked for
        // it earlier. getRelationSong fills music_path only when a link exists.
        if (TextUtils.isEmpty(music_path)){ //没录音文件
            getRelationSong(qupuBeans.getId()); //查看之前是否关联过
        }
        // A path that is null, empty or only spaces skips playback. Otherwise the source is loaded
        // and the state and icon switch to playing before preparation completes, and onPrepared
        // starts the sound.
        if (music_path != null && !music_path.trim().equals("")){
            wlMedia.next();
            wlMedia.setSource(music_path);//设置资源（本地视频或链接）
            wlMedia.prepared();
            musicStatus=PLAY_STATUS_PLAYING;
            ivStatus.setImageResource(R.drawable.ic_mplayer_pause);
        }
        initScrollImg();
    }

    private void initScrollImg(){
    }

    private View getVpImg(Bitmap bp){
        ImageView img = (ImageView) LayoutInflater.from(this).inflate(R.layout.vp_img, null);
        img.setImageBitmap(bp);
        return img;
    }

    /**
     * 根据本地图片的绝对路径得到bitmap, 文件不存在时返回null
     */
    public static Bitmap getLocalBitmap(String url) {
        // try-with-resources closes the stream on both paths. A missing or unreadable file gives
        // null through the IOException branch, and BitmapFactory also returns null for data it
        // cannot decode.
        try (FileInputStream fis = new FileInputStream(url)) {
            return BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
    public void setTitle(String title) {
        if (tv_title != null) {
            tv_title.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_music:
            case R.id.iv_music:
                //选择音乐
                showSelectMusicDialog();
                break;
            case R.id.iv_status:
                // The states form a cycle. START loads the source through start(); PLAYING and
                // PAUSE toggle through pause() and resume(); REPLAY, set after completion, calls
                // wlMedia.next(). Each branch swaps the icon to match the new state.
                if (musicStatus == PLAY_STATUS_START){ //第一次
                    //开始播放
                    musicStatus = PLAY_STATUS_PLAYING;
                    ivStatus.setImageResource(R.drawable.ic_mplayer_pause);
                    start();
                } else if (musicStatus==PLAY_STATUS_PLAYING){ //正在播放
                    ivStatus.setImageResource(R.drawable.play_selector);
                    musicStatus = PLAY_STATUS_PAUSE;
                    pause();
                } else if (musicStatus==PLAY_STATUS_PAUSE){ //暂停播放
                    ivStatus.setImageResource(R.drawable.ic_mplayer_pause);
                    musicStatus = PLAY_STATUS_PLAYING;
                    resume();
                }else if (musicStatus==PLAY_STATUS_REPLAY){ //重新播放
                    ivStatus.setImageResource(R.drawable.ic_mplayer_pause);
                    musicStatus = PLAY_STATUS_PLAYING;
                    wlMedia.next();
                }
                break;
        }
    }


    /**
     * 选歌
     */
    public Song song;
    private void showSelectMusicDialog() {
        new SelectMusicDialog(getContext(),song).setListener(new SelectMusicDialog.ISel() {
            @Override
            public void onSel(Song song) {
                // Picking a song replaces the current source and starts it. It also stores the
                // link, so getRelationSong finds this song the next time the score opens without a
                // path.
                PuPlayerActivity.this.song = song;
                YToast.shortToast(getApplicationContext(), song.getSongName());
                music_path = DownloadManager.getInstance().getLocalFile(song).getPath();
                wlMedia.next();
                wlMedia.setSource(music_path);//设置资源（本地视频或链接）
                wlMedia.prepared();
                musicStatus=PLAY_STATUS_PLAYING;
                ivStatus.setImageResource(R.drawable.ic_mplayer_pause);
                saveLocalRelation(qupuBeans, song);
            }
        }).show();
    }

    private void saveLocalRelation(QupuBean qupuBeans, Song song) {
        // Stores the score id with type 3 and the song id. getRelationSong reads the link back
        // with the same 3, so the two values must match.
        DownloadDBHelper.getInstance(this)
                        .updateLocalRelation(qupuBeans.getId(), 3, song.getSongId(), 1);
    }

    private void getRelationSong(String id) {
        DownloadTask downloadTask = DownloadDBHelper.getInstance(this)
                .getRelationMusicInfo(id, 3);
        if (downloadTask != null) {
            // The stored JSON is parsed back into a Song with Gson, then resolved to its local
            // file.
            song = new Gson().fromJson(downloadTask.getJson(), Song.class);
            music_path = DownloadManager.getInstance().getLocalFile(song).getPath();
        }
    }

    final void set_pitch_value(){
        // Applies a key change only when both keys are chosen: the base pitch comes from
        // PitchValueUtil for the pair, and any step offset is dropped. Otherwise a toast names the
        // key or keys still missing.
        if(is_selected_pitch_new && is_selected_pitch_original){
            PitchValueUtil pitch_instance = new PitchValueUtil();
            double pitch_t=pitch_instance.getPitchValue(pitch_i,pitch_j);
            pitch_value = pitch_t;
            wlMedia.setPitch(pitch_t);
            lastPitchAdd = 0;
        }
        else if(!is_selected_pitch_original && is_selected_pitch_new){
            Toast.makeText(getApplicationContext(), "请选择原调", Toast.LENGTH_SHORT).show();
        }
        else if(!is_selected_pitch_new && is_selected_pitch_original){
            Toast.makeText(getApplicationContext(), "请选择新调", Toast.LENGTH_SHORT).show();
        }
        else if(!is_selected_pitch_original && !is_selected_pitch_new){
            Toast.makeText(getApplicationContext(), "请选择原调和新调", Toast.LENGTH_SHORT).show();
        }
    }

    final boolean setPitchValue(float step){
        boolean ans = false;
        // Steps add up on top of the key-derived pitch. With steps of 0.1 the offset goes 0.1,
        // then 0.2; a third step would give about 0.3, which is beyond 0.25, so it is refused with
        // a toast and the offset stays 0.2. The method also returns false when either key is still
        // unchosen.
        if(is_selected_pitch_new && is_selected_pitch_original){
            float pitchAdd = lastPitchAdd + step;
            if (Math.abs(pitchAdd) > 0.25) {
                YToast.shortToast(getContext(),"超出范围");
                return false;
            }
            lastPitchAdd = pitchAdd;
            PitchValueUtil pitch_instance = new PitchValueUtil();
            double pitch_t=pitch_instance.getPitchValue(pitch_i,pitch_j);
            pitch_value = pitch_t + lastPitchAdd;
            wlMedia.setPitch(pitch_t + lastPitchAdd);
            ans = true;
        }
        return ans;
    }

    private void speed_reduce(int speed_progress){
        if(speed_progress > 0) {
            // Subtracts 0.05 for each step below 20. For example, progress 10 from speed 1.0 gives
            // 1.0 - 0.5 = 0.5, which is then rounded half up to two decimals before it is applied.
            speed_value -= (20 - speed_progress) * 0.05f;
            this.speed_progress = speed_progress;
            BigDecimal bg = new BigDecimal(speed_value);
            speed_value = bg.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            System.out.println("pitch value" + speed_value);
            change_speed(speed_value);
        }else Toast.makeText(this,"已调至最小值",Toast.LENGTH_LONG).show();

    }

    private void speed_add(int speed_progress){
        if(speed_progress < 40) {
            // Adds 0.05 for each step above 20, so progress 30 from 1.0 gives 1.5, rounded the
            // same way; progress 40 or more is refused with a toast.
            speed_value += (speed_progress-20) * 0.05f;
            this.speed_progress = speed_progress;
            BigDecimal bg = new BigDecimal(speed_value);
            speed_value = bg.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            System.out.println("pitch value" + speed_value);
            change_speed(speed_value);
        }else Toast.makeText(this,"已调至最大值",Toast.LENGTH_LONG).show();

    }

    private ScrollSpeedDialog scrollSpeedDialog;

    public void change_speed(double speed){
        wlMedia.setSpeed(speed);
    }
    public void start() {
        // Only sets and prepares the source; the sound starts later, in onPrepared.
        wlMedia.setSource(music_path);//设置资源（本地视频或链接）
        wlMedia.prepared();//准备
    }

    public void pause() {
        wlMedia.pause();
    }

    public void resume() {
        wlMedia.resume();
    }

    public void stop() {
        wlMedia.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared state and the icon, then stops and releases the player, after which
        // wlMedia must not be used.
        musicStatus = PLAY_STATUS_PAUSE;
        ivStatus.setImageResource(R.drawable.play_selector);
        wlMedia.stop();
        wlMedia.release();
    }

    /**
     * Serves the prepared page views to the ViewPager. Positions are taken modulo the list size,
     * so position 5 with 3 pages maps to index 2. The view itself serves as the page key, and
     * isViewFromObject compares it by identity.
     */
    private class VpAdapter extends PagerAdapter {

        private List<View> mViewList=new ArrayList<>();

        private VpAdapter(List<View> mViewList) {
            this.mViewList = mViewList;
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViewList.get(position%mViewList.size()));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mViewList.get(position % mViewList.size());

            if (container != null) {
                container.addView(mViewList.get(position % mViewList.size()));
            } else {
                return null;
            }
            return mViewList.get(position % mViewList.size());
        }
    }


    @Override
    public boolean keepScreenSensor() {
        return true;
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        YLog.d(TAG, "onConfigurationChanged");
        updateOrientation(newConfig.orientation);
    }
    private void updateOrientation(int orientation) {
        YLog.d(TAG, "updateOrientation " + orientation);
        if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            showLand();
        } else {
            // 竖屏
            showPort();
        }
    }
    /**
     * Portrait shows the paged ViewPager and its counter and hides the pitch, speed and
     * auto-scroll controls. Auto-scroll is stopped before the scroll view is hidden.
     */
    private void showPort() {
        viewBinding.nestedScrollView.stopAutoScroll();

        viewBinding.nestedScrollView.setVisibility(View.GONE);
        viewBinding.viewPager.setVisibility(View.VISIBLE);

        viewBinding.tvIndex.setVisibility(View.VISIBLE);

        viewBinding.tvPitch.setVisibility(View.GONE);
        viewBinding.tvSpeed.setVisibility(View.GONE);
        viewBinding.tvAutoScroll.setVisibility(View.GONE);
    }
    /**
     * Landscape shows the scroll view and the three controls. Scrolling does not start here; it
     * starts only after a speed is chosen in the scroll speed dialog.
     */
    private void showLand() {
        viewBinding.nestedScrollView.setVisibility(View.VISIBLE);
        viewBinding.viewPager.setVisibility(View.GONE);

        viewBinding.tvIndex.setVisibility(View.GONE);

        viewBinding.tvPitch.setVisibility(View.VISIBLE);
        viewBinding.tvSpeed.setVisibility(View.VISIBLE);
        viewBinding.tvAutoScroll.setVisibility(View.VISIBLE);
    }


}
