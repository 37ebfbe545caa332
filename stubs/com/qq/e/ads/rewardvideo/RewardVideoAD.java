// Stand-in for the GDT ad SDK's rewarded video: no video plays; the load answers on the main looper,
// and showing a loaded ad runs the callbacks in order.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD {
    private final String placementId;
    private final RewardVideoADListener listener;
    private boolean loaded;

    public RewardVideoAD(Context context, String placementId, RewardVideoADListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /** The answer comes later, as a network load's would. */
    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdError error = GDTAdSdk.loadError(placementId);
            if (error != null) {
                listener.onError(error);
            } else {
                loaded = true;
                listener.onADLoad();
            }
        });
    }

    public void showAD() {
        if (!loaded) {
            listener.onError(new AdError(4002, "ad not loaded"));
            return;
        }
        listener.onADShow();
        listener.onADExpose();
        Map<String, Object> reward = new HashMap<>();
        reward.put("placementId", placementId);
        listener.onReward(reward);
        listener.onVideoComplete();
        listener.onADClose();
    }
}
