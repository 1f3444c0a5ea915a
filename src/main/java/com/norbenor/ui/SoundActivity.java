/*
 * Runs a metronome screen where a grid of 16 beat counts, three rhythm tabs and a tempo bar decide
 * which of 20 preloaded SoundPool samples play and how often. initData wires the controls and
 * keeps a wait dialog up until initSound has loaded every sample. toPlay turns the chosen count
 * and tab into playMap, the list of sample IDs for one bar. toPLaying steps through that list with
 * an RxJava interval of speedNum milliseconds, playing one sample per tick, advancing the progress
 * bar and subscribing again at the end of the bar so it loops while isPlaying holds. onPause
 * stores tempo, count, tab and play state in SoundManager, and the load callback restores them
 * when that saved state was playing.
 */
package com.norbenor.ui;

import android.graphics.Rect;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbenor.base.BaseActivity;
import com.norbenor.base.BaseVH2;
import com.norbenor.manager.SoundManager;
import com.norbenor.utils.DensityUtil;
import com.norbenor.utils.DialogUtils;
import com.norbenor.utils.YLog;
import com.example.huoying.R;
import com.example.huoying.databinding.ActivitySoundBinding;
import com.example.huoying.databinding.SoundItemListBinding;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class SoundActivity extends BaseActivity<ActivitySoundBinding> {
    RAdapter adapter;
    /**
     * Labels for the 16 grid cells, filled in initView; its size is the adapter's item count.
     */
    List<String> listDatas = new ArrayList<>();
    SoundPool mSoundPool;
    /**
     * Maps the keys 1 to 20 used by playSound to the sample IDs that SoundPool.load returned.
     */
    private HashMap<Integer, Integer> mSoundMap;
    /**
     * Sample IDs for one bar in play order; tick n of the interval plays entry n, and the interval
     * takes exactly its size in ticks.
     */
    private List<Integer> playMap = new ArrayList<>();
    /**
     * Stream IDs returned by each play call, kept so toPlay can stop beats that are still sounding
     * before it rebuilds the bar.
     */
    private List<Integer> playMap_new = new ArrayList<>();


    //当前选中
    int index;
    //当前歌曲
    int selectTab;
    /**
     * Milliseconds per beat before rounding, 60000 divided by beats per minute.
     */
    double speedBase;
    /**
     * Tick period in milliseconds that is actually passed to Observable.interval.
     */
    long speedNum = 1000;
    /**
     * Count of load-complete callbacks so far; restoring starts when it reaches the size of
     * mSoundMap.
     */
    int okNum;
    /**
     * Subscription of the running interval, replaced on each resubscribe and disposed to stop or
     * retime playback.
     */
    Disposable disposable;
    /**
     * Gates the sample play in onNext and the loop in onComplete.
     */
    boolean isPlaying = false;
    boolean isFistPlay;

    @Override
    protected void initView() {
        viewBinding.title.tvTitle.setText("节拍器");
        viewBinding.title.ivStart.setOnClickListener(v -> finish());
        // Four columns, so the 16 cells form four rows.
        viewBinding.recycler.setLayoutManager(new GridLayoutManager(getContext(), 4));

        // Cell i is labelled i+1 beats, and its position becomes index when tapped.
        for (int i = 0; i < 16; i++) {
            listDatas.add("" + (i + 1) + "拍");
        }
        adapter = new RAdapter();
        viewBinding.recycler.setAdapter(adapter);
        // One dp in pixels; every cell gets 4dp of spacing above and below.
        int dp = DensityUtil.dp2px(getContext(), 1);
        viewBinding.recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = dp * 4;
                outRect.bottom = dp * 4;
            }
        });

    }

    @Override
    protected void initData() {

        viewBinding.tv1.setOnClickListener(new Tab0ClickListener(this));
        viewBinding.tv2.setOnClickListener(new Tab1ClickListener(this));
        viewBinding.tv3.setOnClickListener(new Tab2ClickListener(this));
        // Highlights the first tab at start; selectTab keeps its default of 0.
        changeTabTxt(0);


        viewBinding.ivPlay.setOnClickListener(new PlayClickListener(this));
        viewBinding.tvSpeedAdd.setOnClickListener(new SpeedUpClickListener(this));
        viewBinding.tvSpeedReduce.setOnClickListener(new SpeedDownClickListener(this));

        // Default tempo of 60 beats per minute, which gives a 1000 ms tick.
        setProgressBar(60);


        //拍子进度条
        viewBinding.mProgress.setProgress(0);
        viewBinding.tvBarProgress.setText("" + viewBinding.mProgress.getProgress());

        // Dragging the bar recomputes the tick period and, while playing, restarts the timer at
        // the new rate.
        viewBinding.progressBarSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setProgressBar(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The dialog stays up until onLoadComplete has counted every sample.
        DialogUtils.showWaitDialog(this);
        initSound();
    }

    /**
     * Sets the tempo in beats per minute and derives speedNum from it. At 90 the steps give
     * 60000/90 = 666.66..., changeDouble returns 666.7, and the cast to long truncates this to 666
     * ms. While playing, the current interval is disposed and toPLaying starts again with the new
     * period, so the bar restarts from its first beat with playMap unchanged.
     */
    final void setProgressBar(int progress) {
        viewBinding.progressBarSpeed.setProgress(progress);
        // 按进度条夹在范围内的值算，+/- 到头不再越界
        progress = viewBinding.progressBarSpeed.getProgress();
        /**
         * eg:速度 60(拍/分钟)    1(分钟)=60000（毫秒）   60拍(1000 )
         * 60000/60=1000ms
         */
        speedBase = 60000.0 / progress;
        double rounded = (float) changeDouble(speedBase);
        speedNum = (long) rounded;
        viewBinding.tvBarSpeed.setText(progress + "拍");
        YLog.d(TAG, speedBase + "-speedBase-" + rounded + "b=" + speedNum);
        if (isPlaying) {
            isPlaying = false;
            if (disposable != null) {
                disposable.dispose();
            }
            toPLaying();
        }
    }

    //保留一位小数
    public double changeDouble(Double d) {
        // #.00 表示两位小数 #.0000四位小数 以此类推...
        // 小数点固定为 '.'，逗号作小数点的语言下 parseDouble 才读得回
        DecimalFormat df = new DecimalFormat("0.0 ", DecimalFormatSymbols.getInstance(Locale.ROOT));
        // The pattern rounds to one decimal place, and its trailing space is removed by the
        // whitespace trim in parseDouble; for example 666.666... formats as "666.7 " and parses
        // back to 666.7.
        return Double.parseDouble(df.format(d));
    }

    /**
     * 按当前拍数和节奏类型生成播放序列并开始播放
     */
    final void toPlay() {
        // Stops every stream started since the last rebuild, so a beat still ringing from the old
        // bar does not overlap the new one.
        if (isPlaying) {
            for (int i = 0; i < playMap_new.size(); i++) {
                mSoundPool.stop(playMap_new.get(i));
            }
        }
        playMap.clear();
        playMap_new.clear();

        // Builds one bar of index+1 sample IDs. Tab 0 takes key 1 followed by index copies of key
        // 2, so index 3 gives keys [1,2,2,2], and tab 1 does the same with keys 3 and 4. Tab 2
        // takes consecutive keys 5 to index+5, so the sixteenth cell (index 15) uses every key
        // from 5 to 20.
        switch (selectTab) {
            case 0:
                playSound(1);
                for (int i = 0; i < index; i++) {
                    playSound(2);
                }

                break;
            case 1:
                playSound(3);
                for (int i = 0; i < index; i++) {
                    playSound(4);
                }
                break;
            case 2:
                for (int i = 0; i < index + 1; i++) {
                    playSound(i + 5);
                }
                break;
        }

        viewBinding.ivPlay.setImageResource(R.drawable.pause_selector);
        isFistPlay = true;
        isPlaying = true;
        // Cancels the running interval before a fresh one is subscribed, so the old bar stops
        // ticking.
        if (disposable != null) {
            disposable.dispose();
        }
        // The progress bar counts the beats of the current bar, from 0 to playMap.size().
        viewBinding.mProgress.setMax(playMap.size());
        // Posted so the reset runs after any progress update that the old interval has already
        // queued.
        viewBinding.mProgress.post(new Runnable() {
            public void run() {
                viewBinding.mProgress.setProgress(0);
                viewBinding.tvBarProgress.setText("" + viewBinding.mProgress.getProgress());
            }
        });

        toPLaying();

    }


    /**
     * Plays one bar. The interval emits 0, 1, 2, ... every speedNum ms, the first after one full
     * period, and take ends it after playMap.size() ticks. observeOn delivers the ticks on the
     * main thread, where the views and the pool are touched. onComplete fills the bar and
     * subscribes again while isPlaying holds, which loops the bar without rebuilding playMap.
     */
    private void toPLaying() {
        isPlaying = true;
        Observable.interval(speedNum, TimeUnit.MILLISECONDS).take(playMap.size()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        YLog.d(TAG, "Disposable");
                        //拿到Disposable

                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        YLog.d(TAG, "aLong=" + aLong);
                        if (isPlaying) {
                            // Tick n plays entry n, and the bar then shows n+1 of playMap.size()
                            // beats.
                            playSound_new(playMap.get(Math.toIntExact(aLong)));

                            viewBinding.mProgress.post(new Runnable() {
                                public void run() {
                                    viewBinding.mProgress.setProgress(Math.toIntExact(aLong) + 1);
                                    viewBinding.tvBarProgress.setText("" + viewBinding.mProgress.getProgress());
                                }
                            });
                        }
                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                        // An error is only logged and no new subscription follows, so the loop
                        // ends until toPlay or setProgressBar starts it again.
                        YLog.d(TAG, "Throwable");
                    }

                    @Override
                    public void onComplete() {
                        YLog.d(TAG, "onComplete");
                        viewBinding.mProgress.post(new Runnable() {
                            public void run() {
                                viewBinding.mProgress.setProgress(playMap.size());
                                viewBinding.tvBarProgress.setText("" + viewBinding.mProgress.getProgress());
                            }
                        });
                        if (isPlaying) {
                            toPLaying();
                        }
                    }
                });
    }


    /**
     * Resets all three tabs to the plain colour and normal weight, then makes the one for tab
     * white and bold and stores tab in selectTab.
     */
    final void changeTabTxt(int tab) {

        viewBinding.tv1.setTextColor(getResources().getColor(R.color.textColor1));
        viewBinding.tv1.getPaint().setFakeBoldText(false);

        viewBinding.tv2.setTextColor(getResources().getColor(R.color.textColor1));
        viewBinding.tv2.getPaint().setFakeBoldText(false);

        viewBinding.tv3.setTextColor(getResources().getColor(R.color.textColor1));
        viewBinding.tv3.getPaint().setFakeBoldText(false);
        if (tab == 0) {
            viewBinding.tv1.setTextColor(getResources().getColor(com.gardelia.R.color.white));
            viewBinding.tv1.getPaint().setFakeBoldText(true);
        } else if (1 == tab) {
            viewBinding.tv2.setTextColor(getResources().getColor(com.gardelia.R.color.white));
            viewBinding.tv2.getPaint().setFakeBoldText(true);
        } else if (2 == tab) {
            viewBinding.tv3.setTextColor(getResources().getColor(com.gardelia.R.color.white));
            viewBinding.tv3.getPaint().setFakeBoldText(true);
        }
        if (selectTab == tab) {
            return;
        }
        selectTab = tab;
    }

    // 初始化声音池
    private void initSound() {
        // 创建一个HashMap来存放音频
        mSoundMap = new HashMap<Integer, Integer>();
        // API 21 and later build the pool through a Builder, and older versions use the deprecated
        // constructor; both allow 16 simultaneous streams on the music stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            YLog.e("SoundPool", "onFalling: SDK_INT>=21");
            SoundPool.Builder builder = new SoundPool.Builder();
            //传入音频数量
            builder.setMaxStreams(16);
            //AudioAttributes是一个封装音频各种属性的方法
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            //设置音频流的合适属性
            AudioAttributes attributes = attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC).build();
            //设置声音类型
            builder.setAudioAttributes(attributes);
            mSoundPool = builder.build();

        } else {
            YLog.e("SoundPool", "onFalling: SDK_INT<21");
            // 第一个参数为最大音频个数，第二个参数为音源类型，第三个参数暂时无效，设置为0
            mSoundPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);
        }
        // Registered before any load call, so no completion is missed. Each callback counts one
        // sample whatever its status; once the count reaches the size of mSoundMap, the dialog
        // closes and state saved by onPause may be restored.
        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                YLog.d(TAG, "onLoadComplete");
                okNum++;
                if (okNum == mSoundMap.size()) {
                    DialogUtils.dismissDialog();
                    SoundManager.getInstance().release();
                    DialogUtils.dismissDialog();
                    // Restores only when music type 2 was saved while playing; index, tempo and
                    // tab are set before toPlay so that the rebuilt bar uses them.
                    if (SoundManager.getInstance().getMusicType() == 2 && SoundManager.getInstance().isPlaying()) {
                        isPlaying = SoundManager.getInstance().isPlaying();
                        if (isPlaying) {
                            viewBinding.ivPlay.setImageResource(R.drawable.play_selector);
                        } else {
                            viewBinding.ivPlay.setImageResource(R.drawable.pause_selector);
                        }
                        index = SoundManager.getInstance().getCurIndex();
                        adapter.notifyDataSetChanged();
                        setProgressBar(SoundManager.getInstance().getSpeed());
                        changeTabTxt(SoundManager.getInstance().getSelectTab());
                        toPlay();
                    }
                }
            }
        });
        // 装载音频
        loadSound(1, R.raw.b1);
        // Keys 1 and 2 serve tab 0, keys 3 and 4 serve tab 1, and keys 5 to 20 are the per-beat
        // samples of tab 2.
        loadSound(2, R.raw.b2);
        loadSound(3, R.raw.g1);
        loadSound(4, R.raw.g2);

        loadSound(5, R.raw.c1);
        loadSound(6, R.raw.c2);
        loadSound(7, R.raw.c3);
        loadSound(8, R.raw.c4);

        loadSound(9, R.raw.c5);
        loadSound(10, R.raw.c6);
        loadSound(11, R.raw.c7);
        loadSound(12, R.raw.c8);

        loadSound(13, R.raw.c9);
        loadSound(14, R.raw.c10);
        loadSound(15, R.raw.c11);
        loadSound(16, R.raw.c12);

        loadSound(17, R.raw.c13);
        loadSound(18, R.raw.c14);
        loadSound(19, R.raw.c15);
        loadSound(20, R.raw.c16);

    }

    /**
     * 装载音频
     *
     * @param sound：音频资源id
     * @param id：用来播放音效的ID
     **/
    private void loadSound(int id, int sound) {
        // 第一个参数是上下文，第二个参数是本地资源id，第三个参数是优先级
        int soudID = mSoundPool.load(this, sound, 1);
        // 第一个参数为用来播放音效的ID，第二个参数为load返回的音效ID
        mSoundMap.put(id, soudID);
    }

    /**
     * 将音效加入播放序列
     *
     * @param id : 对应音效ID
     **/
    private void playSound(int id) {
        // Unboxing throws unless id is one of the keys 1 to 20 that loadSound put into the map.
        int soudId = mSoundMap.get(id);
        playMap.add(soudId);
    }

    /**
     * Plays a loaded sample once at full volume and normal rate. The stream ID goes into
     * playMap_new, which keeps growing across looped bars until toPlay clears it.
     */
    private void playSound_new(int id) {
        //第一参数是声源的id，第二个和第三个分别是左右声道的音量，第四个参数是优先级，第五个是是否循环播放，0为不循环，-1为循环
        //最后一个参数播放的速率，0.5-2.0之间，1为正常速率
        int streamId = mSoundPool.play(id, 1.0f, 1.0f, 1, 0, 1);
        playMap_new.add(streamId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }


    /**
     * Hands tempo, selected cell, tab and play state, together with the pool and stream list
     * themselves, to SoundManager; music type 2 is what onLoadComplete checks before it restores
     * them.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //状态记录
        SoundManager.getInstance().setSpeed(viewBinding.progressBarSpeed.getProgress());
        SoundManager.getInstance().setCurIndex(index);
        SoundManager.getInstance().setSelectTab(selectTab);
        SoundManager.getInstance().setMusicType(2);
        SoundManager.getInstance().setmSoundPool(mSoundPool);
        SoundManager.getInstance().setPlayMap_new(playMap_new);
        SoundManager.getInstance().setPlaying(isPlaying);
    }


    /**
     * Provides one cell per entry of listDatas and binds each through ItemVH.update.
     */
    private class RAdapter extends RecyclerView.Adapter<ItemVH> {

        @NonNull
        @Override
        public ItemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemVH(SoundItemListBinding.inflate(LayoutInflater.from(getContext())));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemVH holder, int position) {
            holder.update(position);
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
        public void update(int i) {
            viewBinding.tvPitchValue.setText(listDatas.get(i));
            viewBinding.tvPitchValue.setTextColor(getResources().getColor(R.color.baseColor));

            // The cell at index gets the selected background, and every other cell gets the plain
            // one.
            if (index == i) {
                viewBinding.tvPitchValue.setBackgroundResource(R.drawable.background_around_radius);
            } else {
                viewBinding.tvPitchValue.setBackgroundResource(R.drawable.background_around_radius_new);
            }
            // Tapping a cell selects that beat count, redraws the grid and restarts the bar with
            // index+1 beats.
            viewBinding.getRoot().setOnClickListener(v -> {
                index = i;
                adapter.notifyDataSetChanged();
                toPlay();
            });
        }
    }


}
