/*
 * Runs once after the chat head's first layout. It stores the measured height on the service and
 * moves the player window down by that height, so the player sits directly below the head.
 */
package com.galdanix.ncsmusic.nocopyrightsound.tiniwindown;

import android.util.Log;
import android.view.ViewTreeObserver;

//Chat Head Layout Listener which measures the chat head
// and places the player below it
class ChatHeadSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {

	 final VideoService service;
	 
    ChatHeadSizeListener(VideoService service) {
		super();
		this.service = service;
	}

	@SuppressWarnings("deprecation")
	@Override
    public void onGlobalLayout() {
        // Unregisters first, so later layout passes do not move the player again.
        VideoService.chatHeadView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        service.chatHeadSize = VideoService.chatHeadView.getMeasuredHeight();
        Log.d("ChatHead Size", String.valueOf(service.chatHeadSize));
        service.playerParams.y = service.chatHeadSize;
        // A quarter of the head hangs off the left edge; a 200 px head gives x = -50.
        service.chatHeadEdgeX = -service.chatHeadSize / 4;
        VideoService.windowManager.updateViewLayout(VideoService.playerView, service.playerParams);

    }
}
