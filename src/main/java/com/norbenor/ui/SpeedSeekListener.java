/*
 * Applies a new playback speed when the user releases the speed dialog's seek bar; dragging alone
 * changes nothing. The progress is converted through MathUtils.div with 10.0 and stored as
 * speed_value. The raw progress is kept in speed_progress, so the next dialog opens at the same
 * position.
 */
package com.norbenor.ui;

import android.widget.SeekBar;

import com.norbenor.utils.MathUtils;
import com.norbenor.utils.YLog;

class SpeedSeekListener implements SeekBar.OnSeekBarChangeListener {
    final SpeedClickListener owner;

    SpeedSeekListener(SpeedClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        double speed_temp = MathUtils.div(seekBar.getProgress(), 10.0, 1);
        owner.activity.speed_value = (float) speed_temp;
        owner.activity.speed_progress = seekBar.getProgress();
        YLog.d(owner.activity.TAG, "onStopTrackingTouch=" + speed_temp);
        owner.activity.wlMedia.setSpeed(owner.activity.speed_value);
    }
}
