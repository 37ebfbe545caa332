// Stand-in for the GDT ad SDK's entry point: it keeps the app id; no ad service is reached.
package com.qq.e.comm.managers;

import android.content.Context;

import com.qq.e.comm.util.AdError;

public class GDTAdSdk {
    private static String appId;

    public static void init(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }

    /** Why an ad of this placement cannot load, or null when it can. */
    public static AdError loadError(String placementId) {
        if (appId == null || appId.isEmpty()) {
            return new AdError(2001, "sdk not initialised with an app id");
        }
        if (placementId == null || placementId.isEmpty()) {
            return new AdError(4001, "empty placement id");
        }
        return null;
    }
}
