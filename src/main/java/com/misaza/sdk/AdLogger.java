/*
 * Sends each library message to Android's debug log under one tag.
 */
package com.misaza.sdk;

import android.util.Log;

public class AdLogger {
    private static final String TAG = "HeroAds";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
