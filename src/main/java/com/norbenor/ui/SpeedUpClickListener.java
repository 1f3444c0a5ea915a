package com.norbenor.ui;

import android.view.View;

import com.example.huoying.databinding.ActivitySoundBinding;

class SpeedUpClickListener implements View.OnClickListener {
    final SoundActivity activity;

    @Override
    public void onClick(View v) {
        // Raises the tempo by one BPM; a running bar restarts with the shorter period.
        activity.setProgressBar(((ActivitySoundBinding) activity.viewBinding).progressBarSpeed.getProgress() + 1);
    }

    SpeedUpClickListener(SoundActivity activity) {
        this.activity = activity;
    }
}
