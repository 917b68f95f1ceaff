/*
 * Forwards screen power changes to the page in the shared WebView. Screen off loads
 * WebCommands.screenOffUrl, while screen on or unlock loads screenOnUrl.
 */
package com.galdanix.ncsmusic.nocopyrightsound.tiniwindown;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

 class ScreenStateReceiver extends BroadcastReceiver {

	final VideoService service;
	 
	 ScreenStateReceiver(VideoService service) {
		super();
		this.service = service;
	 }

	@Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)){
            // WebController.loadUrl acts on a static WebView, so calls are skipped until the
            // service has a controller.
            if(VideoService.webController != null) {
                WebController.loadUrl(WebCommands.screenOffUrl());
            }
            Log.e("onReceive: ", "ACTION_SCREEN_OFF" );
        }else if(intent.getAction().equals(Intent.ACTION_SCREEN_ON)
                || intent.getAction().equals(Intent.ACTION_USER_PRESENT)){
            if(VideoService.webController != null) {
                WebController.loadUrl(WebCommands.screenOnUrl());
            }
            Log.e("onReceive: ", "ACTION_SCREEN_ON" );
        }
    }
}
