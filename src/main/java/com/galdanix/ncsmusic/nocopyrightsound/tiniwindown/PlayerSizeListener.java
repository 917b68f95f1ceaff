/*
 * One-shot layout listener that records the player view's first measured width and height on the
 * service, then unregisters itself.
 */
package com.galdanix.ncsmusic.nocopyrightsound.tiniwindown;

import android.util.Log;
import android.view.ViewTreeObserver;

//Video Player Layout Listener
class PlayerSizeListener implements ViewTreeObserver.OnGlobalLayoutListener{

	 final VideoService service;
	 
	 PlayerSizeListener(VideoService service) {
		super();
		this.service = service;
	 }

	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
        VideoService.playerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        service.playerWidth = VideoService.playerView.getMeasuredWidth();
        // The first measured width also becomes the small-mode width, which the touch listener
        // uses as playerWidth whenever the player is not expanded.
        service.playerSmallWidth = service.playerWidth;
        service.playerHeight = VideoService.playerView.getMeasuredHeight();
        Log.d("Player W and H ", service.playerWidth + " " + service.playerHeight);
	}

}
