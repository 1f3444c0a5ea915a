/*
 * Dialog for picking a playback section. A two-thumb range bar gives low and high values, and
 * while they are dragged the two labels show them as mm:ss times within the total duration. The OK
 * button closes the dialog and passes the raw low and high values to the listener. The background
 * and the cancel icon only close it.
 */
package com.norbenor.ui.dialog;

import android.content.Context;

import com.example.huoying.databinding.DialogPlayerparagraphBinding;
import com.norbenor.base.BaseDialog;

import java.util.Locale;

/**
 * 段落播放：拖动两端选择区间，确定后回调两端的百分比
 */
public class PlayerParagraphDialog extends BaseDialog<DialogPlayerparagraphBinding> {

    public interface onChange {
        void onChange(double min, double max);
    }

    //总时长，秒
    private final long duration;
    private final onChange listener;

    public PlayerParagraphDialog(Context context, long duration, onChange listener) {
        super(context);
        this.duration = duration;
        this.listener = listener;
    }

    @Override
    protected void onInit() {
        viewBinding.vBg.setOnClickListener(v -> cancel());
        viewBinding.ivCancle.setOnClickListener(v -> cancel());
        showTime(viewBinding.progressBarSpeed.getProgressLow(), viewBinding.progressBarSpeed.getProgressHigh());
        viewBinding.progressBarSpeed.setOnSeekBarChangeListener((seekBar, low, high) -> showTime(low, high));
        viewBinding.ivOk.setOnClickListener(v -> {
            cancel();
            listener.onChange(viewBinding.progressBarSpeed.getProgressLow(), viewBinding.progressBarSpeed.getProgressHigh());
        });
    }

    private void showTime(double low, double high) {
        // Low and high are treated as percentages of duration. With a duration of 200 s and low at
        // 25, 200 * 25 / 100 = 50 s, which shows as 00:50.
        viewBinding.tvStart.setText(format((long) (duration * low / 100)));
        viewBinding.tvEnd.setText(format((long) (duration * high / 100)));
    }

    private static String format(long seconds) {
        // Minutes are not folded into hours, so 3725 s prints as 62:05.
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void show() {
        super.show();
        showOnWindowCenter();
    }
}
