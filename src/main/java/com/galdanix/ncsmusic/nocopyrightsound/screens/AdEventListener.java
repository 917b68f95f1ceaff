/*
 * Receives banner ad callbacks for MainActivity, which attaches it in loadAd. Only a load error is
 * acted on, by logging its message under the tag "onError"; the other callbacks do nothing.
 */
package com.galdanix.ncsmusic.nocopyrightsound.screens;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class AdEventListener implements AdListener {
    final MainActivity activity;

    AdEventListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("onError", adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
