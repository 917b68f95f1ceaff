/*
 * Closes MainActivity when the exit button on the no-internet screen is clicked.
 */
package com.galdanix.ncsmusic.nocopyrightsound.screens;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final MainActivity activity;

    ExitClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
