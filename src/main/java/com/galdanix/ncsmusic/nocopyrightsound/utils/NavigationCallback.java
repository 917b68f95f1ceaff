/*
 * Callback for ScreenNavigator: onReady is called on init, and onChangeScreen when a prepared tag
 * is requested, always with isForward true.
 */
package com.galdanix.ncsmusic.nocopyrightsound.utils;

import android.app.Activity;

/**
 * Told by ScreenNavigator when it is ready and when a prepared screen may be shown.
 */
public interface NavigationCallback {

    void onReady();

    void onChangeScreen(Activity activity, String fragmentTag, boolean isForward);

    void onClosed();
}
