/*
 * Receives ScreenNavigator events for MainActivity and finishes the actions that showFragment and
 * onItemClicked deferred. FRAGMENT_HOME pushes the saved menuFragment, and FRAGMENT_PLAYVIDEO
 * plays the stored playlist item. Both act only when the reporting activity is present and not
 * finishing.
 */
package com.galdanix.ncsmusic.nocopyrightsound.screens;

import android.app.Activity;
import android.util.Log;

import com.galdanix.ncsmusic.nocopyrightsound.utils.NavigationCallback;
import com.galdanix.ncsmusic.nocopyrightsound.utils.ScreenNavigator;

class ScreenChangeListener implements NavigationCallback {
    final MainActivity activity;

    ScreenChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady() {
        // Prepares both tags that MainActivity passes to changeScreen.
        ScreenNavigator.prepareScreen(activity, "FRAGMENT_PLAYVIDEO");
        ScreenNavigator.prepareScreen(activity, "FRAGMENT_HOME");
    }

    @Override
    public void onChangeScreen(Activity currentActivity, String fragmentTag, boolean isForward) {
        if (currentActivity != null && !currentActivity.isFinishing() && fragmentTag.equals("FRAGMENT_HOME")) {
            Log.e(MainActivity.class.getSimpleName(), "changeScreen: Menu");
            // Null when no menu fragment has been requested through showFragment.
            if (activity.menuFragment != null) {
                activity.pushFragment(activity.menuFragment);
            }
        } else if (currentActivity != null && !currentActivity.isFinishing() && fragmentTag.equals("FRAGMENT_PLAYVIDEO")) {
            activity.playCurrentItem();
            Log.e(MainActivity.class.getSimpleName(), "changeScreen: Play");
        }
    }

    @Override
    public void onClosed() {
    }
}
