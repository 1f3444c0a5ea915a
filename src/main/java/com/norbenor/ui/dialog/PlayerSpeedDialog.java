/*
 * Dialog for playback speed. It places the bar at the given progress and puts the given speed in
 * the title. While the bar moves, the title is rebuilt from the progress through MathUtils.div,
 * and every seek bar event is passed on to the caller's listener. The background and the cancel
 * icon close it, and closing reports nothing back.
 */
package com.norbenor.ui.dialog;

import android.content.Context;
import android.widget.SeekBar;

import com.example.huoying.databinding.DialogPlayerspeedBinding;
import com.norbenor.base.BaseDialog;
import com.norbenor.utils.MathUtils;

/**
 * 倍速播放：进度 0~20 对应 0.0~2.0 倍速
 */
public class PlayerSpeedDialog extends BaseDialog<DialogPlayerspeedBinding> {

    private final int progress;
    private final double speed;
    private final SeekBar.OnSeekBarChangeListener listener;

    public PlayerSpeedDialog(Context context, int progress, double speed, SeekBar.OnSeekBarChangeListener listener) {
        super(context);
        this.progress = progress;
        this.speed = speed;
        this.listener = listener;
    }

    @Override
    protected void onInit() {
        viewBinding.vBg.setOnClickListener(v -> cancel());
        viewBinding.ivCancle.setOnClickListener(v -> cancel());
        // The first title shows the speed argument as passed, while later titles come from
        // progress alone. The caller's progress and speed arguments are therefore expected to
        // describe the same value.
        viewBinding.tvTitle.setText("倍速播放 " + speed);
        viewBinding.progressBarSpeed.setProgress(progress);
        viewBinding.progressBarSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                viewBinding.tvTitle.setText("倍速播放 " + MathUtils.div(progress, 10, 1));
                listener.onProgressChanged(seekBar, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(seekBar);
            }
        });
    }

    @Override
    public void show() {
        super.show();
        showOnWindowCenter();
    }
}
