package com.galdanix.ncsmusic.nocopyrightsound.screens;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * Opens the device's main settings screen from the no-internet layout so the user can turn on a
 * connection.
 */
class SettingsClickListener implements View.OnClickListener {
    final MainActivity activity;

    SettingsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Request code 0.
        activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
    }
}
