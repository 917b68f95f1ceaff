package com.galdanix.ncsmusic.nocopyrightsound.tiniwindown;

import android.content.Context;
import android.os.Handler;

/**
 * Exposed to page JavaScript as "Interface" by WebController; holds the owning service.
 */
public class ServiceContextHolder{
	
	Context c;
	static Handler h = new Handler();
	
	public ServiceContextHolder(VideoService c) {
		super();
		this.c = c;
	}
}
