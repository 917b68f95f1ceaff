/*
 * Object that WebController exposes to page JavaScript under the name "Interface". It holds the
 * service context and a class-wide Handler.
 */
package com.galdanix.ncsmusic.nocopyrightsound.tiniwindown;

import android.content.Context;
import android.os.Handler;

public class ServiceContextHolder{
	
	Context context;
	static Handler handler = new Handler();
	
	public ServiceContextHolder(VideoService context) {
		super();
		this.context = context;
	}
}
