// Stand-in for the GDT ad SDK's splash ad: a solid blue view in the container, then the callbacks in order.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

/**
 * Unlike the real SDK, which loads over the network and dismisses after a countdown, this stub
 * calls its callbacks synchronously and never ticks.
 */
public class SplashAD {
    private final String placementId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String placementId, SplashADListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        AdError error = GDTAdSdk.loadError(placementId);
        if (error != null) {
            listener.onNoAD(error);
            return;
        }
        View ad = new View(container.getContext());
        ad.setBackgroundColor(0xFF1E5AA8);
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000);
        listener.onADPresent();
        listener.onADExposure();
        listener.onADDismissed();
    }
}
