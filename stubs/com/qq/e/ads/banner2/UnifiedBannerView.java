// Stand-in for the GDT ad SDK's banner: a solid orange box once loaded; a click reports onADClicked.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private final String placementId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String placementId, UnifiedBannerADListener listener) {
        super(activity);
        this.placementId = placementId;
        this.listener = listener;
        setOnClickListener(v -> listener.onADClicked());
    }

    /** The stand-in shows one banner and does not rotate it. */
    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        AdError error = GDTAdSdk.loadError(placementId);
        if (error != null) {
            listener.onNoAD(error);
            return;
        }
        setBackgroundColor(0xFFE8833A);
        listener.onADReceive();
        listener.onADExposure();
    }

    public void destroy() {
        setOnClickListener(null);
    }
}
