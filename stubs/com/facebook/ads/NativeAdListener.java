// Stand-in for the ad SDK: the listener of a native ad.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
}
