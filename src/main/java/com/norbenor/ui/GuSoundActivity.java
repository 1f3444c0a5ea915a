/*
 * Drum-rhythm screen: a four-column grid of twenty rhythms, each played as a looping SoundPool
 * stream at a rate set by the speed bar. initView fills the parallel name and file-key lists, and
 * initSound sizes the pool from them, so those lists must be filled first; it then loads every
 * rhythm file already on disk. A missing rhythm is downloaded on click and loaded when its
 * DownloadInfo event reports it done. Samples are keyed by list position plus one, which getIndex
 * reproduces, so the selected position index reaches its sample as index + 1. onPause hands the
 * pool, stream ids, speed, selection and playing flag to SoundManager, and the first round of
 * loads on the next start releases that pool and resumes from the saved state.
 */
package com.norbenor.ui;

import android.app.ProgressDialog;
import android.graphics.Rect;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbenor.annotation.DoubleClick;
import com.norbenor.annotation.SingleClickAspect;
import com.norbenor.annotation.XClickUtil;
import com.norbenor.base.BaseActivity;
import com.norbenor.base.BaseVH2;
import com.norbenor.manager.SoundManager;
import com.norbenor.net.bean.Song;
import com.norbenor.utils.DensityUtil;
import com.norbenor.utils.DialogUtils;
import com.norbenor.utils.YLog;
import com.example.huoying.DownloadManager;
import com.example.huoying.R;
import com.example.huoying.databinding.ActivityGusoundBinding;
import com.example.huoying.databinding.SoundItemListBinding;
import com.example.huoying.download.DownloadInfo;

import java.io.File;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import me.jessyan.autosize.utils.ScreenUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuSoundActivity extends BaseActivity<ActivityGusoundBinding> {
    /**
     * Static join-point description for the title-button lambda, built once in the static block;
     * each click pairs it with the clicked view in a fresh join point.
     */
    private static JoinPoint.StaticPart clickPoint = null;

    static {
        initClickPoint();
    }

    private static void initClickPoint() {
        Factory factory = new Factory("GuSoundActivity.java", GuSoundActivity.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$initView$0",
                "com.norbenor.ui.GuSoundActivity", "android.view.View", "v", "", "void"), 80);
    }

    /**
     * Display names, parallel to listfile by position; the adapter shows one cell per entry and
     * the pool's stream limit is this list's size.
     */
    List<String> listDatas = new ArrayList();
    /**
     * File keys that name the local file and the download path; getIndex(listfile.get(i)) is i + 1
     * for every entry, e.g. "x1" at position 4 maps to 5.
     */
    List<String> listfile = new ArrayList();
    RAdapter adapter;

    /**
     * True until the loads queued at start complete (cleared at once when none are queued), so the
     * state restore in onLoadComplete runs once, at start.
     */
    boolean isCreat;
    SoundPool mSoundPool;//音效播放池
    /**
     * Sample key (position + 1, from getIndex) to SoundPool sample id; a key is present as soon as
     * its load is queued, not once the load has finished.
     */
    private HashMap<Integer, Integer> mSoundMap;//音乐资源池
    /**
     * Stream ids of the streams started since the last toPlay; setProgressBar retunes them, toPlay
     * and a new download stop them, and onPause hands them to SoundManager.
     */
    private List<Integer> playMap_new = new ArrayList<Integer>();
    /**
     * Selected grid position, -1 while nothing is chosen; PlayClickListener refuses to play in
     * that state and toPlay finds no sample under key 0.
     */
    int index = -1;
    /**
     * Download progress dialog, created by an item click and dismissed and cleared by the delayed
     * run after the download ends.
     */
    ProgressDialog dialog;
    /**
     * loadnum counts loads queued and okNum the completion callbacks, whatever their status; at
     * start the restore runs when they match, e.g. three files on disk give loadnum 3 and the
     * restore on the third callback.
     */
    int loadnum,okNum;

    // Title back click runs through SingleClickAspect, which drops fast repeated clicks
    private static final void onTitleClickAdvice(GuSoundActivity activity, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        YLog.d("aroundJoinPoint");
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        Method method = signature.getMethod();
        // A method marked DoubleClick skips the repeat filter and always runs.
        if (method != null && method.isAnnotationPresent(DoubleClick.class)) {
            onTitleClick(activity, v, proceedingJoinPoint);
            return;
        }
        View view = null;
        // The filter keys on the first View argument; with none the click is dropped.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                view = (View) arg;
                break;
            }
        }
        if (view == null) {
            return;
        }
        if (!XClickUtil.isFastDoubleClick(view, 650)) {
            onTitleClick(activity, v, proceedingJoinPoint);
        }
    }

    @Override
    protected void initView() {
        isCreat = true;
        EventBus.getDefault().register(this);
        viewBinding.title.tvTitle.setText("节奏鼓");
        // Builds the join point by hand and passes it to the advice, so the back press is filtered
        // like the other buttons.
        viewBinding.title.ivStart.setOnClickListener(v -> {
            JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, v);
            onTitleClickAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        });
        viewBinding.recycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        listDatas.add("摇滚节奏一");
        listfile.add("y1");
        listDatas.add("摇滚节奏二");
        listfile.add("y2");
        listDatas.add("摇滚节奏三");
        listfile.add("y3");
        listDatas.add("摇滚节奏四");
        listfile.add("y4");

        listDatas.add("乡村节奏一");
        listfile.add("x1");
        listDatas.add("乡村节奏二");
        listfile.add("x2");

        listDatas.add("布鲁斯节奏");
        listfile.add("bls");

        listDatas.add("流行节奏一");
        listfile.add("l1");
        listDatas.add("流行节奏二");
        listfile.add("l2");
        listDatas.add("流行节奏三");
        listfile.add("l3");
        listDatas.add("流行节奏四");
        listfile.add("l4");
        listDatas.add("流行节奏五");
        listfile.add("l5");
        listDatas.add("流行节奏六");
        listfile.add("l6");
        listDatas.add("流行节奏七");
        listfile.add("l7");
        listDatas.add("流行节奏八");
        listfile.add("l8");

        listDatas.add("44拍节奏一");
        listfile.add("j44");
        listDatas.add("44拍节奏二");
        listfile.add("j442");
        listDatas.add("86拍节奏一");
        listfile.add("j86");

        listDatas.add("43拍节奏");
        listfile.add("j43");
        listDatas.add("42拍节奏");
        listfile.add("j42");

        adapter = new RAdapter();
        viewBinding.recycler.setAdapter(adapter);

        int dp = DensityUtil.dp2px(getContext(), 1);
        // Adds 4 dp above and below each cell; dp holds the pixel size of one dp on this screen.
        viewBinding.recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = dp * 4;
                outRect.bottom = dp * 4;
            }
        });
    }

    private static final void onTitleClick(GuSoundActivity activity, View v, JoinPoint joinPoint) {
        activity.finish();
    }

    boolean isFistPlay;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadInfo downloadInfo) {
        // Only type 4 downloads belong to this screen; the subscriber runs on the main thread, so
        // it can touch the dialog and views.
        if (downloadInfo.getType() == 4) {
            if (dialog != null) {
                // Progress is widened to long before multiplying by 100 so large byte counts do
                // not overflow; e.g. 512 of 2048 shows 25%.
                dialog.setMessage("正在下载资源中..." + "当前进度" + (int) (downloadInfo.getProgress() * 100L / downloadInfo.getTotal()) + "%");
            }
            if ("over".equals(downloadInfo.getDownloadStatus())) {
                try {
                    // The file name minus ".mp3" is the file key, e.g. "l3.mp3" gives "l3" and
                    // sample key 10.
                    String name = downloadInfo.getFileName().replace(".mp3", "");
                    YLog.d(TAG, "name=" + name);
                    File file = DownloadManager.getInstance().getLocalGuFile(name);
                    if (file.exists()) {
                        loadSound(getIndex(name), file.getAbsolutePath());
                    }
                    dialog.setMessage("正在解析资源中...");
                    // SoundPool loads asynchronously, so play waits two seconds instead of the
                    // completion callback; it then plays whatever index is selected at that moment
                    // and closes the dialog.
                    viewBinding.ivPlay.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toPlay();
                            if (dialog != null) {
                                dialog.dismiss();
                                dialog = null;
                            }
                        }
                    }, 2000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    @Override
    protected void initData() {
        viewBinding.ivPlay.setOnClickListener(new PlayClickListener(this));
        viewBinding.tvSpeedAdd.setOnClickListener(new SpeedAddClickListener(this));
        viewBinding.tvSpeedReduce.setOnClickListener(new SpeedReduceClickListener(this));
        // Starting step 5 gives rate 0.5 + 5 × 0.1 = 1.0; mSoundPool is still null here, but
        // playMap_new is empty, so no stream is touched.
        setProgressBar(5);
        initSound();
        // With nothing on disk, no load completes at start, so the wait dialog is closed and the
        // saved pool released here instead; the load of a later download restores nothing.
        if(loadnum==0){
            DialogUtils.dismissDialog();
            isCreat=false;
            SoundManager.getInstance().release();
        }
    }
    /**
     * Sets the speed bar and applies its rate to every stream started since the last toPlay; new
     * streams pick up the same rate in playSound_new.
     */
    final void setProgressBar(int progress) {
        viewBinding.progressBarSpeed.setProgress(progress);
        // 按进度条夹在 0..max 的值算，速率停在 0.5..2.0
        progress = viewBinding.progressBarSpeed.getProgress();
        // Each step adds 0.1 to a 0.5 base, e.g. step 3 gives 0.8000000000000002, which
        // changeDouble rounds to 0.8.
        double beat = 0.5 + (progress * 0.1);
        float rate = (float) changeDouble(beat);
        viewBinding.tvBarSpeed.setText(changeDouble(beat) + "倍");
        YLog.d(TAG, rate + "b=");
        for (int i = 0; i < playMap_new.size(); i++) {
            mSoundPool.setRate(playMap_new.get(i), rate);
        }
    }

    /**
     * Rounds to one decimal by formatting and reparsing; the trailing space in the pattern is a
     * literal suffix that parseDouble trims.
     */
    public double changeDouble(Double d) {
        // 小数点固定为 '.'，逗号作小数点的语言下 parseDouble 才读得回
        DecimalFormat df = new DecimalFormat("0.0 ", DecimalFormatSymbols.getInstance(Locale.ROOT));
        return Double.parseDouble(df.format(d));
    }

    /**
     * Restarts the selected rhythm from its beginning: checks its sample, stops the old streams,
     * then starts one looping stream.
     */
    final void toPlay() {
        YLog.d(TAG, "toPlay-" + index);
        // No sample for the selection, including index -1, whose key 0 getIndex never yields,
        // turns playback off and shows the play icon.
        if (!mSoundMap.containsKey(index + 1)) {
            isPlaying = false;
            viewBinding.ivPlay.setImageResource(R.drawable.play_selector);
            return;
        }
        // Stops the running streams so the new loop does not play over them.
        if (isPlaying) {
            for (int i = 0; i < playMap_new.size(); i++) {
                mSoundPool.stop(playMap_new.get(i));
            }
        }
        playMap_new.clear();
        playSound(index + 1);
        viewBinding.ivPlay.setImageResource(R.drawable.pause_selector);
        isFistPlay = true;
        isPlaying = true;
    }
    private void initSound() {
        // The wait dialog stays up until the first round of loads completes or initData finds none
        // queued.
        DialogUtils.showWaitDialog(GuSoundActivity.this,"正在加载音频资源");
        mSoundMap = new HashMap<Integer, Integer>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 判断当前SDK版本号是否大于等于21
            YLog.e("SoundPool", "onFalling: SDK_INT>=21");
            SoundPool.Builder builder = new SoundPool.Builder();// SoundPool.Builder类实现API接口
            // One stream per rhythm, so this needs listDatas already filled by initView.
            builder.setMaxStreams(listDatas.size());// AudioTrack数目
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();// 创建AudioAttributes.Builder对象
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);// 设置音频流信息
            builder.setAudioAttributes(attrBuilder.build());
            mSoundPool = builder.build();
        } else {
            YLog.e("SoundPool", "onFalling: SDK_INT<21");
            mSoundPool = new SoundPool(listDatas.size(), AudioManager.STREAM_MUSIC, 0);
        }
        // The listener is set before any load is queued, so no completion at start is missed.
        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                YLog.d(TAG,"onLoadComplete");
                okNum++;
                // Only once all start-up loads have reported; isCreat makes this run a single
                // time.
                if(okNum==loadnum&&isCreat){
                    isCreat=false;
                    DialogUtils.dismissDialog();
                        // Releases the pool saved by the last onPause; the state it kept is still
                        // read below.
                        SoundManager.getInstance().release();
                        // Music type 1 is what this screen's onPause records, so only a drum
                        // session left playing is resumed.
                        if(SoundManager.getInstance().getMusicType()==1){
                            if(SoundManager.getInstance().isPlaying()){
                                isPlaying=SoundManager.getInstance().isPlaying();
                                if(isPlaying){
                                    viewBinding.ivPlay.setImageResource(R.drawable.play_selector);
                                }else{
                                    viewBinding.ivPlay.setImageResource(R.drawable.pause_selector);
                                }
                                // Restores the selection, redraws the highlight, re-applies the
                                // saved speed to the new pool, then starts the loop.
                                index=SoundManager.getInstance().getCurIndex();
                                adapter.notifyDataSetChanged();
                                setProgressBar(SoundManager.getInstance().getSpeed());
                                toPlay();
                            }
                        }
                }
            }
        });
        // Queues a load for each rhythm whose file is on disk, keyed by getIndex; the callbacks
        // arrive later.
        for (int s = 0; s < listfile.size(); s++) {
            File file = DownloadManager.getInstance().getLocalGuFile(listfile.get(s));
            if (file.exists()) {
                loadSound(getIndex(listfile.get(s)), file.getAbsolutePath());
            }
        }
    }
    /**
     * Counts the load before starting it, so okNum can be compared with loadnum when callbacks
     * arrive.
     */
    private void loadSound(int key, String soundPath) {//加载音乐文件至HashMap
        loadnum++;
        YLog.d(TAG, "seq=" + key);
        int soundID = mSoundPool.load(soundPath, 1);
        YLog.d(TAG, "soundID=" + soundID);
        // A repeated key replaces the older sample id in the map.
        mSoundMap.put(key, soundID);
    }

    private void playSound(int key) {//播放音乐
        // The key must be in mSoundMap, since unboxing a missing value throws; toPlay checks
        // containsKey first.
        int soundId = mSoundMap.get(key);
        playSound_new(soundId);
    }

    private void playSound_new(int soundId) {
        // Full volume on both channels, loop -1 repeats forever, at the rate the bar shows. The
        // stream id is kept so stop and setRate can reach it.
        int streamId = mSoundPool.play(soundId, 1f, 1f, 1, -1, (float) changeDouble(0.5 + viewBinding.progressBarSpeed.getProgress() * 0.1));
        playMap_new.add(streamId);
    }

    boolean isPlaying;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hands the playback state to SoundManager so the next start of this screen can restore
        // it; the pool is passed along, not released here.
        SoundManager.getInstance().setSpeed(viewBinding.progressBarSpeed.getProgress());
        SoundManager.getInstance().setCurIndex(index);
        SoundManager.getInstance().setSelectTab(1);
        SoundManager.getInstance().setMusicType(1);
        SoundManager.getInstance().setmSoundPool(mSoundPool);
        SoundManager.getInstance().setPlayMap_new(playMap_new);
        SoundManager.getInstance().setPlaying(isPlaying);
    }

    /**
     * Maps a file key or its display name to the sample key, position + 1 in the lists; e.g. "bls"
     * or its name gives 7. Unknown text gives -1.
     */
    public int getIndex(String type) {
        switch (type) {
            case "y1":
            case "摇滚节奏一":
                return 1;
            case "y2":
            case "摇滚节奏二":
                return 2;
            case "y3":
            case "摇滚节奏三":
                return 3;
            case "y4":
            case "摇滚节奏四":
                return 4;
            case "bls":
            case "布鲁斯节奏":
                return 7;
            case "l1":
            case "流行节奏一":
                return 8;
            case "l2":
            case "流行节奏二":
                return 9;
            case "l3":
            case "流行节奏三":
                return 10;
            case "l4":
            case "流行节奏四":
                return 11;
            case "l5":
            case "流行节奏五":
                return 12;
            case "l6":
            case "流行节奏六":
                return 13;
            case "l7":
            case "流行节奏七":
                return 14;
            case "l8":
            case "流行节奏八":
                return 15;
            case "j44":
            case "44拍节奏一":
                return 16;
            case "j442":
            case "44拍节奏二":
                return 17;
            case "j86":
            case "86拍节奏一":
                return 18;
            case "j43":
            case "43拍节奏":
                return 19;
            case "j42":
            case "42拍节奏":
                return 20;
            case "x1":
            case "乡村节奏一":
                return 5;
            case "x2":
            case "乡村节奏二":
                return 6;
        }
        return -1;
    }

    private class RAdapter extends RecyclerView.Adapter<ItemVH> {
        @NonNull
        @Override
        public ItemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemVH(SoundItemListBinding.inflate(LayoutInflater.from(getContext())));
        }

        @Override
        public void onBindViewHolder(@NonNull GuSoundActivity.ItemVH vh, int position) {
            vh.update(position);
        }

        @Override
        public int getItemCount() {
            return listDatas.size();
        }
    }

    private class ItemVH extends BaseVH2<SoundItemListBinding> {
        public ItemVH(SoundItemListBinding viewBinding) {
            super(viewBinding);
        }

        @Override
        public void update(int position) {
            viewBinding.tvPitchValue.setText(listDatas.get(position));
            viewBinding.tvPitchValue.setTextColor(getResources().getColor(R.color.baseColor));
            // The selected cell gets the highlighted background and every other cell the plain
            // one, since views are recycled.
            if (index == position) {
                viewBinding.tvPitchValue.setBackgroundResource(R.drawable.background_around_radius);
            } else {
                viewBinding.tvPitchValue.setBackgroundResource(R.drawable.background_around_radius_new);
            }
            viewBinding.getRoot().setOnClickListener(v -> {
                // Any click selects the cell and redraws all cells to move the highlight.
                index = position;
                adapter.notifyDataSetChanged();
                // Not yet loaded: download it. Loaded: restart playback with this rhythm.
                if (!mSoundMap.containsKey(index + 1)) {
                    Song song = new Song();
                    song.setHqurl(System.getProperty("gu.url", "http://203.0.113.10/") + "mp3/"+listfile.get(index)  + ".mp3");
                    song.setSongName(listfile.get(index));
                    song.setSongId(getIndex(listfile.get(index)) + "");
                    // The current sound stops while the download runs; isPlaying is left
                    // unchanged.
                    if (isPlaying) {
                        for (int i = 0; i < playMap_new.size(); i++) {
                            mSoundPool.stop(playMap_new.get(i));
                        }
                    }
                    dialog = new ProgressDialog(GuSoundActivity.this);
                    dialog.setMessage("正在下载资源中..."+"当前进度"+0);
                    // Not cancellable, so the screen waits for the delayed run in onEvent to close
                    // it.
                    dialog.setCancelable(false);
                    dialog.show();
                    WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                     int[] screenSize = ScreenUtils.getScreenSize(GuSoundActivity.this);
                    // Dialog width is the screen width minus 65 dp, centred.
                    layoutParams.width = screenSize[0]- DensityUtil.dp2px(GuSoundActivity.this, 65);// 宽度
                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
                    layoutParams.gravity = Gravity.CENTER;
                    dialog.getWindow().setAttributes(layoutParams);
                    // Completion arrives later as a DownloadInfo event handled by onEvent.
                    DownloadManager.getInstance().downloadGuMusic(song);
                } else {
                    toPlay();
                }
            });
        }
    }
}
