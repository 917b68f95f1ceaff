/*
 * One-shot layout listener that stores the close image's measured height on the service as
 * closeImageSize. The touch listener sizes the chat head window to this value when it is dragged
 * onto the close target. It removes itself so it runs only once.
 */
package com.galdanix.ncsmusic.nocopyrightsound.tiniwindown;

import android.util.Log;
import android.view.ViewTreeObserver;

//Close Image Layout Listener
class CloseImageSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
	 
	 final VideoService service;

     CloseImageSizeListener(VideoService service) {
		super();
		this.service = service;
	}

	@SuppressWarnings("deprecation")
	@Override
    public void onGlobalLayout() {
        service.closeImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        service.closeImageSize = service.closeImage.getMeasuredHeight();
        Log.d("Close Image Size ", String.valueOf(service.closeImageSize));

    }
}
