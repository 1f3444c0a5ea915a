package com.norbenor.ui;

import android.view.View;

import com.example.huoying.R;
import com.example.huoying.databinding.ActivitySoundBinding;

class PlayClickListener implements View.OnClickListener {
    final SoundActivity activity;

    @Override
    public void onClick(View v) {
        // Pausing only silences the pool and clears the flag, so the running timer drops its
        // remaining ticks and does not loop. Resuming rebuilds the bar from its first beat.
        if (activity.isPlaying) {
            ((ActivitySoundBinding) activity.viewBinding).ivPlay.setImageResource(R.drawable.play_selector);
            activity.mSoundPool.autoPause();
            activity.isPlaying = false;
        } else {
            ((ActivitySoundBinding) activity.viewBinding).ivPlay.setImageResource(R.drawable.pause_selector);
            activity.toPlay();
        }
    }

    PlayClickListener(SoundActivity activity) {
        this.activity = activity;
    }
}
