/*
 * Creates Facebook Audience Network ads for the rest of the app, but only when NetworkChecker
 * reports a connection; otherwise each factory method returns null instead of an ad. Both methods
 * get the placement key from AdKeyProvider.buildKey with Config.kk(), and getInstance hands out
 * one shared instance.
 */
package com.galdanix.ncsmusic.nocopyrightsound.ads;

import android.content.Context;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.Config;
import com.galdanix.ncsmusic.nocopyrightsound.util.AdKeyProvider;
import com.galdanix.ncsmusic.nocopyrightsound.util.NetworkChecker;

public class AdManager {
    private static final String unitId = "" ;

    private static AdManager instance;

    private boolean loaded = false;

    /**
     * Creates the instance lazily on the first call and returns that same object on every later
     * call.
     */
    public static AdManager getInstance(){
        if(instance == null){
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Returns null when offline, so callers must check the result before adding it to a layout.
     */
    public AdView createBannerAd(Context context){
        if(NetworkChecker.isNetworkAvailable(context)){
            String keyId = AdKeyProvider.buildKey("",Config.kk());
            return new AdView(context,keyId,AdSize.BANNER_HEIGHT_50);
        }else{
            return null;
        }
    }

    /**
     * The listener is set before loadAd so the load outcome reaches it; the ad comes back already
     * loading, or null when offline.
     */
    public NativeAd createNativeAd(Context context, NativeAdListener listener){
        if(NetworkChecker.isNetworkAvailable(context)){
            String keyId = AdKeyProvider.buildKey("",Config.kk());
            NativeAd ad = new NativeAd(context,keyId);
            ad.setAdListener(listener);
            ad.loadAd();
            return ad;
        }else{
            return null;
        }
    }
}
