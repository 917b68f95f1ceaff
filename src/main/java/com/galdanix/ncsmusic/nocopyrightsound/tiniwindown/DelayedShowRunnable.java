/*
 * Runs 100 ms after the chat head is pressed. It shows the close layout only if the shared pressed
 * flag is still set, so a release before then shows nothing.
 */
package com.galdanix.ncsmusic.nocopyrightsound.tiniwindown;

import android.view.View;

//Show X after some delay for Drag
class DelayedShowRunnable implements Runnable {
	
	final ChatHeadTouchListener touchListener;

	DelayedShowRunnable(ChatHeadTouchListener touchListener) {
		super();
		this.touchListener = touchListener;
    }

	@Override
    public void run() {
        if (touchListener.pressedFlag[0]) {
            VideoService.closeLayout.setVisibility(View.VISIBLE);
        }
    }
}
