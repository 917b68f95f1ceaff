// Plain stand-in for a class the app takes from outside, not served by any registry here.
// kk() gives no key: the hidden key is not rebuilt. cc() does nothing.
package com.google.android.gms;

public class Config {

    public static boolean DEBUG;

    public static void cc() {
    }

    public static String kk() {
        return "";
    }
}
