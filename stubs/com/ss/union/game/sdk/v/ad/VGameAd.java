// Stand-in for the VGame SDK's ad service: it shows no ad; it answers success unless init has not
// run or the ad type is in the no-fill set, which is empty unless a test fills it.
package com.ss.union.game.sdk.v.ad;

import com.ss.union.game.sdk.v.ad.callback.IAdListener;
import com.ss.union.game.sdk.v.core.VGameCore;

import java.util.HashSet;
import java.util.Set;

public class VGameAd {
    private static final AdService adService = new AdService();

    public static AdService getAdService() {
        return adService;
    }

    public static class AdService {
        public final Set<Integer> noFillAdTypes = new HashSet<>();

        public void showAd(int i, String rewardName, int rewardCount, int adType, String extra, IAdListener listener) {
            if (!VGameCore.isInitialised()) {
                listener.onError(-1, "sdk not initialised");
            } else if (noFillAdTypes.contains(adType)) {
                listener.onError(-2, "no fill for ad type " + adType);
            } else {
                listener.onSuccess(i, rewardName, rewardCount, adType, extra);
            }
        }
    }
}
