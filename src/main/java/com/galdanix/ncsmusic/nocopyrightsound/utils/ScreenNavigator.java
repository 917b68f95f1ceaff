/*
 * Keeps process-wide static state: the callback from the last init and the set of prepared tags.
 */
package com.galdanix.ncsmusic.nocopyrightsound.utils;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

/**
 * Lets a screen change go ahead once its tag has been prepared. A prepared tag stays prepared, so
 * every later change to it reaches the callback.
 */
public class ScreenNavigator {

    private static NavigationCallback callback;
    private static final Set<String> preparedTags = new HashSet<>();

    public static void init(Activity activity, boolean enabled, NavigationCallback navigationCallback) {
        callback = navigationCallback;
        // A new init forgets the tags prepared earlier and calls onReady at once.
        preparedTags.clear();
        callback.onReady();
    }

    public static void prepareScreen(Activity activity, String fragmentTag) {
        preparedTags.add(fragmentTag);
    }

    public static void changeScreen(Activity activity, String fragmentTag) {
        // Before init, or for a tag that was never prepared, the request is dropped without any
        // call.
        if (callback != null && preparedTags.contains(fragmentTag)) {
            callback.onChangeScreen(activity, fragmentTag, true);
        }
    }
}
