/*
 * Declares one hook through which an implementer is handed a Fragment to show.
 */
package com.galdanix.ncsmusic.nocopyrightsound.callback;

import android.support.v4.app.Fragment;

public interface FragmentCallback {

    void showFragment(Fragment selectedFragment);
}
