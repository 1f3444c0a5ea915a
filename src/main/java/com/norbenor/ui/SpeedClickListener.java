/*
 * Opens a PlayerSpeedDialog with the activity's last speed_progress and speed_value, and a
 * SpeedSeekListener applies the result when the user lets go.
 */
package com.norbenor.ui;

import android.view.View;

import com.norbenor.ui.dialog.PlayerSpeedDialog;

class SpeedClickListener implements View.OnClickListener {
    final PuPlayerActivity activity;

    SpeedClickListener(PuPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new PlayerSpeedDialog(activity, activity.speed_progress, activity.speed_value, new SpeedSeekListener(this)).show();
    }
}
