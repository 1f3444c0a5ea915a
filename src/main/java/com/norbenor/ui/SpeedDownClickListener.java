/*
 * Lowers the metronome tempo by one beat per minute through setProgressBar, which clamps it to the
 * bar's range.
 */
package com.norbenor.ui;

import android.view.View;

class SpeedDownClickListener implements View.OnClickListener {
    final SoundActivity activity;

    @Override
    public void onClick(View v) {
        activity.setProgressBar(activity.viewBinding.progressBarSpeed.getProgress() - 1);
    }

    SpeedDownClickListener(SoundActivity activity) {
        this.activity = activity;
    }
}
