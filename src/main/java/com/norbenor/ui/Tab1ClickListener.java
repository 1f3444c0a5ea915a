/*
 * Selects the second rhythm tab, highlights it, then rebuilds the beat sequence and starts playing
 * it.
 */
package com.norbenor.ui;

import android.view.View;

class Tab1ClickListener implements View.OnClickListener {
    final SoundActivity activity;

    @Override
    public void onClick(View v) {
        activity.changeTabTxt(1);
        activity.toPlay();
    }

    Tab1ClickListener(SoundActivity activity) {
        this.activity = activity;
    }
}
