// Stand-in for the ad SDK: with no ad server there are no test devices to tell it of.
package com.facebook.ads;

public class AdSettings {

    /**
     * Empty here; the SDK records the device so that it is sent test ads.
     */
    public static void addTestDevice(String deviceId) {
    }
}
