// Stand-in for the GDT ad SDK's rewarded video: no video plays; showing runs the callbacks in order.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD {
    private final String placementId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String placementId, RewardVideoADListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAD() {
        AdError error = GDTAdSdk.loadError(placementId);
        if (error != null) {
            listener.onError(error);
        } else {
            listener.onADLoad();
        }
    }

    public void showAD() {
        listener.onADShow();
        listener.onADExpose();
        Map<String, Object> reward = new HashMap<>();
        reward.put("placementId", placementId);
        listener.onReward(reward);
        listener.onVideoComplete();
        listener.onADClose();
    }
}
