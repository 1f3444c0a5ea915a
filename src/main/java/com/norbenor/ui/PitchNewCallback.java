/*
 * Receives the new-key callbacks from the pitch dialog. A pick stores the index in the activity's
 * pitch_j and reapplies the pitch, and a step is passed on to setPitchValue.
 */
package com.norbenor.ui;

import com.norbenor.ui.dialog.PlayerPitchDialog;

class PitchNewCallback implements PlayerPitchDialog.OnItemClick {
    final PitchClickListener owner;

    PitchNewCallback(PitchClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int position) {
        owner.activity.is_selected_pitch_new = true;
        owner.activity.pitch_j = position;
        owner.activity.set_pitch_value();
    }

    @Override
    public boolean onAdd(float step) {
        return owner.activity.setPitchValue(step);
    }
}
