/*
 * buildKey returns its first argument unchanged and does not read key.
 */
package com.galdanix.ncsmusic.nocopyrightsound.util;

/**
 * The ad id is hidden in this code and is not decoded here: value comes back as it is.
 */
public class AdKeyProvider {

    public static String buildKey(String value, String key) {
        return value;
    }
}
