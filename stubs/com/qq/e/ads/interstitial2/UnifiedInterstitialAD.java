// Stand-in for the GDT ad SDK's interstitial and full-screen ad: showing runs the callbacks in order.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final String placementId;
    private final UnifiedInterstitialADListener listener;
    private boolean shown;

    public UnifiedInterstitialAD(Activity activity, String placementId, UnifiedInterstitialADListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption videoOption) {
    }

    public void loadAD() {
        AdError error = GDTAdSdk.loadError(placementId);
        if (error != null) {
            listener.onNoAD(error);
        } else {
            listener.onADReceive();
        }
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    /**
     * Closes right after exposure; the GDT SDK calls onADClosed only when the user closes the ad.
     */
    public void show() {
        shown = true;
        listener.onADOpened();
        listener.onADExposure();
        close();
    }

    public void showFullScreenAD(Activity activity) {
        show();
    }

    public void close() {
        if (shown) {
            shown = false;
            listener.onADClosed();
        }
    }

    public void destroy() {
    }
}
