/*
 * Rebuilds MainActivity from the no-internet screen, so onCreate checks the network again and
 * picks a layout.
 */
package com.galdanix.ncsmusic.nocopyrightsound.screens;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final MainActivity activity;

    RetryClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Uses the static instance rather than the stored activity; both are set to the same
        // MainActivity in onCreate.
        MainActivity.instance.recreate();
    }
}
