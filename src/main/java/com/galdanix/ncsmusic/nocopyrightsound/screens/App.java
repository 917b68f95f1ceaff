/*
 * Sets the process-wide default font and font attribute for the Calligraphy library at application
 * start, before any activity wraps its context with it.
 */
package com.galdanix.ncsmusic.nocopyrightsound.screens;

import android.app.Application;

import com.galdanix.ncsmusic.nocopyrightsound.R;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // MainActivity.attachBaseContext wraps its context with Calligraphy, which then uses this
        // default font and the fontPath attribute.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder().setDefaultFontPath("fonts/italic.ttf").setFontAttrId(R.attr.fontPath).build());
    }

}
