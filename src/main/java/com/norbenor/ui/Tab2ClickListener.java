/*
 * Selects the third rhythm tab, highlights it, then rebuilds the beat sequence and starts playing
 * it.
 */
package com.norbenor.ui;

import android.view.View;

class Tab2ClickListener implements View.OnClickListener {
    final SoundActivity activity;

    @Override
    public void onClick(View v) {
        activity.changeTabTxt(2);
        activity.toPlay();
    }

    Tab2ClickListener(SoundActivity activity) {
        this.activity = activity;
    }
}
