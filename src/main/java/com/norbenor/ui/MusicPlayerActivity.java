/*
 * Plays one song at a time through a WlMedia instance in audio-only mode, with a seek bar, a
 * play/pause button, previous and next buttons, a loop toggle, speed and pitch dialogs, and a side
 * list of the playlist that MusicManager holds. initData reads the song from the launching intent
 * and hands it to setMedia. setMedia stops and releases the player, prefers a downloaded local
 * file over the song's hqurl, sets the source and calls prepared. The listener's onPrepared then
 * applies the stored speed and pitch, shows the duration and starts playback. The play/pause
 * button, the completion callbacks and the list clicks all update the static musicStatus field.
 * setMedia needs the WlMedia object and the views that initView creates.
 */
package com.norbenor.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbenor.annotation.SingleClick;
import com.norbenor.base.BaseActivity;
import com.norbenor.base.BaseVH2;
import com.norbenor.manager.MusicManager;
import com.norbenor.net.bean.Song;
import com.norbenor.ui.dialog.PlayerPitchDialog;
import com.norbenor.ui.dialog.PlayerSpeedDialog;
import com.norbenor.utils.DensityUtil;
import com.norbenor.utils.MathUtils;
import com.norbenor.utils.PitchValueUtil;
import com.norbenor.utils.YLog;
import com.norbenor.utils.YToast;
import com.example.huoying.DownloadManager;
import com.example.huoying.MyApplication;
import com.example.huoying.R;
import com.example.huoying.databinding.ActivityMusicPlayerBinding;
import com.example.huoying.databinding.ItemPlayerrightlistBinding;
import com.ywl5320.wlmedia.WlMedia;
import com.ywl5320.wlmedia.enums.WlComplete;
import com.ywl5320.wlmedia.enums.WlPlayModel;
import com.ywl5320.wlmedia.listener.WlOnMediaInfoListener;
import com.ywl5320.wlmedia.log.WlLog;
import com.ywl5320.wlmedia.util.WlTimeUtil;

import java.io.File;
import java.math.BigDecimal;

/**
 * Implements View.OnClickListener itself so that the play/pause button can be routed to onClick
 * below.
 */
public class MusicPlayerActivity extends BaseActivity<ActivityMusicPlayerBinding> implements View.OnClickListener {


    @Override
    protected void initView() {


        tv_title = findViewById(R.id.tv_title);
        tvNowTime = findViewById(R.id.tv_nowtime);
        tvTotalTime = findViewById(R.id.tv_totaltime);
        seekBar = findViewById(R.id.seek_bar);
        ivStatus = findViewById(R.id.iv_status);

        ivStatus.setOnClickListener(this);
        // The seek bar works in percent, from 0 to 100, and the listener turns that into a
        // position in seconds.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This runs for programmatic changes too, such as the setProgress call in
                // onTimeInfo, so position keeps following playback. With a duration of 240.0 and
                // progress 25, position becomes 60.
                position = (int) (wlMedia.getDuration() * progress / 100.0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                wlMedia.seek(position);

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // When the finger lifts, position holds the last dragged percentage converted to
                // seconds, and playback jumps there.
                wlMedia.seek(position);

            }
        });

        wlMedia = new WlMedia();
        wlMedia.setPlayModel(WlPlayModel.PLAYMODEL_ONLY_AUDIO);
        wlMedia.setVolume(100);
        wlMedia.setUseSoundTouch(true);
        // Every callback runs against the one wlMedia field, and that field is reused for each
        // song.
        wlMedia.setOnMediaInfoListener(new WlOnMediaInfoListener() {
            @Override
            public void onPrepared() {
                // The current speed_value and pitch_value are applied again after each prepare, so
                // a newly loaded song keeps the chosen speed and pitch.
                wlMedia.setSpeed(speed_value);
                wlMedia.setPitch(pitch_value);
                // A duration of zero or less leaves the total-time label as it was.
                if (wlMedia.getDuration() > 0) {
                    tvTotalTime.setText(WlTimeUtil.secdsToDateFormat((int) Math.floor(wlMedia.getDuration())));
                }
                wlMedia.start();

            }

            @Override
            public void onLoad(boolean load) {
                if (load) {
                    WlLog.d("\u52a0\u8f7d\u4e2d");
                } else {
                    WlLog.d("\u52a0\u8f7d\u5b8c\u6210");
                }
            }

            @Override
            public void onPause(boolean pause) {

            }

            @Override
            public void onTimeInfo(double position, double duration) {

                tvNowTime.setText(WlTimeUtil.secdsToDateFormat((int) Math.floor(position)));
                // Each tick with a known duration marks the state as playing and shows the pause
                // icon. This keeps the button in line with playback after a seek or a new song.
                if (wlMedia.getDuration() > 0) {
                    musicStatus = PLAY_STATUS_PLAYING;
                    ivStatus.setImageResource(R.drawable.ic_mplayer_pause);
                    // Integer percentage. Position 61.4 and duration 240.9 give 25.
                    seekBar.setProgress((int) (position * 100 / wlMedia.getDuration()));
                }

            }

            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onComplete(WlComplete complete, String type) {
                YLog.d(TAG, "onComplete=");
                // With loop off, the play icon and the REPLAY state mean that the next tap on the
                // button goes through upPlay.
                if (wlMedia.isLoopPlay()) {
                    musicStatus = PLAY_STATUS_PLAYING;
                } else {
                    ivStatus.setImageResource(R.drawable.play_selector);
                    musicStatus = PLAY_STATUS_REPLAY;
                }
            }

            @Override
            public void onLoopPlay(int playCount) {
                YLog.d(TAG, "onLoopPlay=" + playCount);
                if (wlMedia.isLoopPlay()) {
                    wlMedia.next();
                    musicStatus = PLAY_STATUS_PLAYING;

                }

            }

            @Override
            public void onSeekFinish() {

            }

            @Override
            public byte[] readBuffer(int size) {
                return new byte[0];
            }

            @Override
            public byte[] decryptBuffer(byte[] data) {
                return new byte[0];
            }
        });

        // Set before any song loads because initData starts playback through setMedia and
        // onPrepared.
        ivStatus.setImageResource(R.drawable.ic_mplayer_pause);
        musicStatus = PLAY_STATUS_PLAYING;

        viewBinding.tvSpeed.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                // The dialog gets the stored progress and value, so it opens at the last chosen
                // setting.
                PlayerSpeedDialog dialog = new PlayerSpeedDialog(MusicPlayerActivity.this, speed_progress, speed_value, new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                        // The defaults, progress 10 and speed 1.0, fit a ratio of ten between the
                        // progress and the speed, so progress 15 would give 1.5.
                        double d = MathUtils.div(seekBar.getProgress(), 10, 1);

                        speed_value = (float) d;
                        // Both values are kept so that the next dialog opens here and onPrepared
                        // can reapply the speed to later songs.
                        speed_progress = seekBar.getProgress();
                        YLog.d(TAG, "onStopTrackingTouch=" + d);
                        wlMedia.setSpeed((float) d);
                    }
                });
                dialog.show();
            }
        });

        viewBinding.tvPitch.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                // The dialog is built once and then reused, so pitch_i and pitch_j reach it only
                // at creation. Its later selections come back through the callbacks.
                if (playerPitchDialog == null) {
                    // The first callback records the index in pitch_i and the second records it in
                    // pitch_j. Each one then calls set_pitch_value, which acts only after both
                    // have been picked.
                    playerPitchDialog = new PlayerPitchDialog(MusicPlayerActivity.this, pitch_i, pitch_j, new PlayerPitchDialog.OnItemClick() {
                        @Override
                        public void onItemClick(int pos) {
                            is_selected_pitch_original = true;
                            pitch_i = pos;
                            set_pitch_value();

                        }

                        @Override
                        public boolean onAdd(float value) {
                            // Returns whether the fine step fell within the allowed offset, so the
                            // dialog can react to a rejected step.
                            return setPitchValue(value);
                        }
                    }, new PlayerPitchDialog.OnItemClick() {
                        @Override
                        public void onItemClick(int pos) {
                            is_selected_pitch_new = true;
                            pitch_j = pos;
                            set_pitch_value();

                        }

                        @Override
                        public boolean onAdd(float value) {
                            return setPitchValue(value);
                        }
                    });
                }

                playerPitchDialog.show();
            }
        });

        viewBinding.ivNext.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {

                // A song is loaded only when MusicManager reports that it moved to another item.
                if (MusicManager.getInstance().nextItem()) {
                    Song item = (Song) MusicManager.getInstance().getCurItem();
                    // setMedia loads and prepares the song, and upPlay then marks it playing and
                    // refreshes the side list's current-song marker.
                    setMedia(item);
                    upPlay();
                }

            }
        });
        viewBinding.ivPre.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                if (MusicManager.getInstance().preItem()) {
                    Song item = (Song) MusicManager.getInstance().getCurItem();
                    setMedia(item);
                    upPlay();
                }
            }
        });
        viewBinding.tvXunhuan.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {

                // Flips the player's loop flag and colours the label to match. setMedia turns
                // looping off for each new song and recolours the label there.
                if (wlMedia != null) {
                    if (wlMedia.isLoopPlay()) {
                        wlMedia.setLoopPlay(false);
                        viewBinding.tvXunhuan.setTextColor(getResources().getColor(R.color.color_AFAFAF));
                    } else {
                        wlMedia.setLoopPlay(true);
                        viewBinding.tvXunhuan.setTextColor(getResources().getColor(com.gardelia.R.color.white));

                    }
                }
            }
        });


        // The adapter reads MusicManager's list directly, so any change in that list appears after
        // notifyDataSetChanged.
        playerRightListdapter = new PlayerRightListdapter(this);
        viewBinding.rvList.setLayoutManager(new LinearLayoutManager(this));
        // 1dp gap below each list item
        viewBinding.rvList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Converts 1 dp to pixels for the current screen density.
                outRect.bottom = DensityUtil.dp2px(getContext(), 1);
            }
        });

        viewBinding.rvList.setAdapter(playerRightListdapter);


    }


    @Override
    protected void initData() {
        // A missing "data" extra yields null. setMedia then fails inside its try block, which
        // reports the problem with a toast.
        songBean = (Song) getIntent().getSerializableExtra("data");
        setMedia(songBean);
    }


    /**
     * Created in initView, then released and reloaded by setMedia for each song, and released
     * again in onDestroy.
     */
    WlMedia wlMedia;
    private Song songBean;
    public static final int PLAY_STATUS_START = -1;
    public static final int PLAY_STATUS_PLAYING = 0;
    public static final int PLAY_STATUS_PAUSE = 1;
    public static final int PLAY_STATUS_REPLAY = 2;
    /**
     * Static, so the value belongs to the class rather than to one activity instance.
     */
    public static int musicStatus = PLAY_STATUS_START;
    private TextView tvNowTime, tv_title, tvTotalTime;
    private SeekBar seekBar;
    private ImageView ivStatus;
    private String music_path, music_title;
    /**
     * Indexes chosen in the pitch dialog's two lists. PitchValueUtil turns the pair into a base
     * pitch.
     */
    int pitch_i = 0, pitch_j = 0;
    Boolean is_selected_pitch_original = false, is_selected_pitch_new = false;
    /**
     * Seek target in seconds, derived from the seek bar percentage.
     */
    private int position = 0;
    private double pitch_value = 1;
    float speed_value = 1.0f;
    private int pitch_progress = 20;
    /**
     * Pairs with speed_value 1.0 as the dialog's starting point.
     */
    int speed_progress = 10;


    /**
     * Running fine offset added to the base pitch from pitch_i and pitch_j. set_pitch_value resets
     * it to 0 when a new pair is chosen.
     */
    private float lastPitchAdd = 0f;

    PlayerRightListdapter playerRightListdapter;

    /**
     * Fine-tunes the selected pitch by the given step; the total adjustment is kept within +/-0.25.
     */
    final boolean setPitchValue(float pitch) {
        // Fine steps apply only after both indexes have been picked. Otherwise the step is
        // rejected with false.
        if (is_selected_pitch_original && is_selected_pitch_new) {
            float newPitchAdd = lastPitchAdd + pitch;
            // With lastPitchAdd at 0.2, a step of 0.1 makes 0.3 and is rejected, leaving the state
            // unchanged. A step of -0.1 makes 0.1, and the pitch becomes the base plus 0.1.
            if (Math.abs(newPitchAdd) > 0.25) {
                YToast.shortToast(getContext(), "\u8d85\u51fa\u8303\u56f4");
                return false;
            } else {
                lastPitchAdd = newPitchAdd;
                pitch_value = new PitchValueUtil().getPitchValue(pitch_i, pitch_j) + lastPitchAdd;
                wlMedia.setPitch(pitch_value);
                return true;
            }


        } else {
            return false;
        }

    }

    final void setMedia(Song data) {
        try {
            songBean = data;

            // Stopping and releasing the current playback first lets the same WlMedia object take
            // the new source.
            wlMedia.stop();
            wlMedia.release();

            wlMedia.setLoopPlay(false);

            music_path = songBean.getHqurl();
            music_title = songBean.getSongName();

            // prefer the downloaded file if it exists
            File localFile = DownloadManager.getInstance().getLocalFile(songBean);
            // A local copy from DownloadManager replaces the remote hqurl when the file exists on
            // disk.
            if (localFile.exists()) {
                music_path = localFile.getPath();
            }

            wlMedia.setSource(music_path);

            // Playback does not begin here: onPrepared calls start once preparation finishes.
            wlMedia.prepared();
            tv_title.setText(music_title);

            if (wlMedia.isLoopPlay()) {
                viewBinding.tvXunhuan.setTextColor(getResources().getColor(com.gardelia.R.color.white));
            } else {
                viewBinding.tvXunhuan.setTextColor(getResources().getColor(R.color.color_AFAFAF));
            }

        } catch (Exception e) {
            e.printStackTrace();
            YToast.shortToast(MyApplication.getInstance(), "\u64ad\u653e\u5f02\u5e38");
        }


    }

    PlayerPitchDialog playerPitchDialog;

    /**
     * set pitch value
     */
    final void set_pitch_value() {
        // With both indexes chosen, the base pitch is applied. The fine offset is cleared so that
        // later steps start from the new base.
        if (is_selected_pitch_original && is_selected_pitch_new) {
            PitchValueUtil pitchValueUtil = new PitchValueUtil();
            pitch_value = pitchValueUtil.getPitchValue(pitch_i, pitch_j);
            wlMedia.setPitch(pitch_value);
            lastPitchAdd = 0;
        } else if (!is_selected_pitch_original && is_selected_pitch_new) {
            Toast.makeText(getApplicationContext(), "\u8bf7\u9009\u62e9\u539f\u8c03", Toast.LENGTH_SHORT).show();

        } else if (!is_selected_pitch_new && is_selected_pitch_original) {
            Toast.makeText(getApplicationContext(), "\u8bf7\u9009\u62e9\u65b0\u8c03", Toast.LENGTH_SHORT).show();

        } else if (!is_selected_pitch_original && !is_selected_pitch_new) {
            Toast.makeText(getApplicationContext(), "\u8bf7\u9009\u62e9\u539f\u8c03\u548c\u65b0\u8c03", Toast.LENGTH_SHORT).show();

        }
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // A small state machine. START prepares and plays, PLAYING pauses and PAUSE resumes, each
        // setting the new state and icon before calling the player. REPLAY goes through upPlay.
        if (v.getId() == R.id.iv_status) {
            if (musicStatus == PLAY_STATUS_START) {
                musicStatus = PLAY_STATUS_PLAYING;
                ivStatus.setImageResource(R.drawable.ic_mplayer_pause);
                start();

            } else if (musicStatus == PLAY_STATUS_PLAYING) {
                musicStatus = PLAY_STATUS_PAUSE;
                ivStatus.setImageResource(R.drawable.play_selector);

                pause();
            } else if (musicStatus == PLAY_STATUS_PAUSE) {
                musicStatus = PLAY_STATUS_PLAYING;
                ivStatus.setImageResource(R.drawable.ic_mplayer_pause);

                resume();
            } else if (musicStatus == PLAY_STATUS_REPLAY) {
                upPlay();

            }

        }
    }


    /**
     * Marks the state as playing and calls next on the player. It then rebinds the side list so
     * that the play marker moves to MusicManager's current index.
     */
    final void upPlay() {
        musicStatus = PLAY_STATUS_PLAYING;
        ivStatus.setImageResource(R.drawable.ic_mplayer_pause);
        wlMedia.next();
        if (playerRightListdapter != null) {
            playerRightListdapter.notifyDataSetChanged();
        }
    }


    public void start() {
        // Sets the source again from music_path, the value last stored by setMedia. The actual
        // start happens in onPrepared.
        wlMedia.setSource(music_path);
        wlMedia.prepared();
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

    private void speed_reduce(int progress) {
        if (progress > 0) {
            // With speed 1.0 and progress 18, this gives 1.0 - 2 × 0.05 = 0.9. Progress 0 or below
            // only shows a toast.
            speed_value = speed_value - (20 - progress) * 0.05f;
            speed_progress = progress;
            BigDecimal b1 = new BigDecimal(speed_value);
            // Rounding to two decimals removes float noise: 0.9f, which is stored as 0.8999999…,
            // becomes 0.90.
            speed_value = b1.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            System.out.println("pitch value" + speed_value);
            change_speed(speed_value);
        } else {
            Toast.makeText(this, "\u5df2\u8c03\u81f3\u6700\u5c0f\u503c", Toast.LENGTH_LONG).show();
        }
    }

    private void speed_add(int progress) {
        if (progress < 40) {
            // With speed 1.0 and progress 24, this gives 1.0 + 4 × 0.05 = 1.2. Progress 40 or
            // above only shows a toast.
            speed_value = speed_value + (progress - 20) * 0.05f;
            speed_progress = progress;
            BigDecimal b1 = new BigDecimal(speed_value);
            speed_value = b1.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            System.out.println("pitch value" + speed_value);
            change_speed(speed_value);
        } else {
            Toast.makeText(this, "\u5df2\u8c03\u81f3\u6700\u5927\u503c", Toast.LENGTH_LONG).show();
        }
    }

    public void change_speed(double value) {
        wlMedia.setSpeed(value);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaves the shared static state at PAUSE and releases the player's resources along with
        // the activity.
        musicStatus = PLAY_STATUS_PAUSE;
        ivStatus.setImageResource(R.drawable.play_selector);
        wlMedia.stop();
        wlMedia.release();
    }


    /**
     * An inner class, so the row click handler can call the activity's setMedia and upPlay.
     */
    public class PlayerRightListdapter extends RecyclerView.Adapter<PlayerRightListdapter.VH> {
        Context context;

        public PlayerRightListdapter(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VH(ItemPlayerrightlistBinding.inflate(LayoutInflater.from(context), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            holder.update(position);
        }

        @Override
        public int getItemCount() {
            // The count comes from MusicManager's list on each call, so it follows that list.
            return MusicManager.getInstance().getList().size();
        }

        public class VH extends BaseVH2<ItemPlayerrightlistBinding> {

            public VH(ItemPlayerrightlistBinding viewBinding) {
                super(viewBinding);
            }

            @Override
            public void update(int position) {

                Song data = (Song) MusicManager.getInstance().getList().get(position);
                viewBinding.tvName.setText(data.getSongName());
                // Rows are numbered from 1, so position 0 shows "1".
                viewBinding.tvNum.setText("" + (position + 1));

                // Only the current index shows the play marker. INVISIBLE keeps the icon's space
                // so that the rows stay aligned.
                if (MusicManager.getInstance().getCurIndex() == position) {
                    viewBinding.ivPlay.setVisibility(View.VISIBLE);

                } else {
                    viewBinding.ivPlay.setVisibility(View.INVISIBLE);
                }


                viewBinding.ivColl.setVisibility(View.INVISIBLE);

                // The position is captured when the row is bound. Tapping the current song only
                // shows a toast, while any other row becomes current, loads and plays.
                viewBinding.getRoot().setOnClickListener(view -> {
                    if (MusicManager.getInstance().getCurIndex() == position) {
                        YToast.shortToast(MyApplication.getInstance(), "\u5df2\u7ecf\u9009\u62e9\u5f53\u524d\u6b4c\u66f2");
                    } else {
                        MusicManager.getInstance().setCurIndex(position);
                        Song item = (Song) MusicManager.getInstance().getCurItem();
                        setMedia(item);
                        upPlay();
                    }
                    // Runs in both branches and rebinds all rows so that the play marker moves to
                    // the new index.
                    playerRightListdapter.notifyDataSetChanged();
                });
            }
        }
    }
}
