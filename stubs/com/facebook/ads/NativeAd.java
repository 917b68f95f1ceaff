// Stand-in for the ad SDK: a native ad. No ad server is reachable, so every load answers the
// listener with a no-fill error.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {

    private AdListener listener;

    /**
     * Ignores both arguments, which the SDK's NativeAd uses to request its ad.
     */
    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, AdError.NO_FILL);
        }
    }
}
