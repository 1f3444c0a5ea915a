/*
 * Opens the Gu sound screen through JumpUtils.jumpGuSound when the view it is attached to is
 * tapped.
 */
package com.norbenor.ui;

import android.view.View;

class GuClickListener implements View.OnClickListener {
    final PuPlayerActivity activity;

    GuClickListener(PuPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        JumpUtils.jumpGuSound(activity);
    }
}
