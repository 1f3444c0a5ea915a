/*
 * Selects the first rhythm tab, highlights it, then rebuilds the beat sequence and starts playing
 * it.
 */
package com.norbenor.ui;

import android.view.View;

class Tab0ClickListener implements View.OnClickListener {
    final SoundActivity activity;

    @Override
    public void onClick(View v) {
        activity.changeTabTxt(0);
        activity.toPlay();
    }

    Tab0ClickListener(SoundActivity activity) {
        this.activity = activity;
    }
}
