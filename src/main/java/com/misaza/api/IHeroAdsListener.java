package com.misaza.api;

/**
 * Answers an ad request: state 0 when the ad was shown (for a reward: earned), 1 when no platform
 * could show it.
 */
public interface IHeroAdsListener {
    /**
     * AdConfigManager sends 1 itself once the order runs out, even for an empty order.
     */
    void onAdsCurrentState(int state);
}
