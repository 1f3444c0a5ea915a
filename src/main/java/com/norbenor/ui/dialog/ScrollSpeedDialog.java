/*
 * Dialog for the auto-scroll speed. The label follows the seek bar's progress as it moves. OK
 * closes the dialog and passes the current progress to the callback given through setCallback.
 * Nothing here sets the bar's starting value, so it comes from the layout.
 */
package com.norbenor.ui.dialog;

import android.content.Context;
import android.widget.SeekBar;

import com.example.huoying.databinding.DialogScrollSpeedBinding;
import com.norbenor.base.BaseDialog;

/**
 * 曲谱自动滚动速度，确定后回调速度开始滚动
 */
public class ScrollSpeedDialog extends BaseDialog<DialogScrollSpeedBinding> {

    public interface ICallback {
        void onCallback(int speed);
    }

    private ICallback callback;

    public ScrollSpeedDialog(Context context) {
        super(context);
    }

    public void setCallback(ICallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onInit() {
        viewBinding.vBg.setOnClickListener(v -> cancel());
        viewBinding.ivCancle.setOnClickListener(v -> cancel());
        viewBinding.tvSpeed.setText(String.valueOf(viewBinding.progressBarSpeed.getProgress()));
        viewBinding.progressBarSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                viewBinding.tvSpeed.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        viewBinding.tvOk.setOnClickListener(v -> {
            cancel();
            // The callback is optional, and without one OK only closes the dialog. The field is
            // read at click time, so setCallback has to run before the user can press OK.
            if (callback != null) {
                callback.onCallback(viewBinding.progressBarSpeed.getProgress());
            }
        });
    }

    @Override
    public void show() {
        super.show();
        showOnWindowCenter();
    }
}
