/*
 * Declares a single no-argument refresh hook for an implementer to act on.
 */
package com.galdanix.ncsmusic.nocopyrightsound.callback;

public interface ActionCallback {
    void onRefresh();
}
