/*
 * Handles taps on the pitch button by showing a PlayerPitchDialog. The dialog is created only on
 * the first tap and then reused, with one callback that sets the original key index and one that
 * sets the new key index.
 */
package com.norbenor.ui;

import android.view.View;

import com.norbenor.ui.dialog.PlayerPitchDialog;

class PitchClickListener implements View.OnClickListener {
    final PuPlayerActivity activity;

    PitchClickListener(PuPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.playerPitchDialog == null) {
            activity.playerPitchDialog = new PlayerPitchDialog(activity, activity.pitch_i,
                    activity.pitch_j,
                    new PitchOriginalCallback(this),
                    new PitchNewCallback(this));
        }
        activity.playerPitchDialog.show();
    }
}
