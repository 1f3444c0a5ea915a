/*
 * Opens the sound screen through JumpUtils.jumpSound when the view it is attached to is tapped;
 * PuPlayerActivity attaches it to llMeter.
 */
package com.norbenor.ui;

import android.view.View;

class MeterClickListener implements View.OnClickListener {
    final PuPlayerActivity activity;

    MeterClickListener(PuPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        JumpUtils.jumpSound(activity);
    }
}
