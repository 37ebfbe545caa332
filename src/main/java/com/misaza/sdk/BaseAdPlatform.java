package com.misaza.sdk;

import android.app.Activity;
import android.content.Context;

import com.misaza.api.IHeroAdsListener;

/**
 * One ad platform. AdConfigManager creates it as com.misaza.plat.Hero{NAME}Ads, hands it the
 * application and the activities, and calls the show method of the requested ad type.
 */
public abstract class BaseAdPlatform {
    private Context context;
    /**
     * One field holds both activities; the hook that ran last wins.
     */
    private Activity activity;

    public void applicationInit(Context context) {
        this.context = context;
    }

    public void mainActivityInit(Activity activity) {
        this.activity = activity;
    }

    public void splashActivityInit(Activity activity) {
        this.activity = activity;
    }

    /**
     * Null until one of the activity hooks has run.
     */
    public Activity getActivity() {
        return activity;
    }

    /**
     * Each show method must answer the listener or call AdConfigManager.onAdFailed with the same
     * request; otherwise the request stops with no answer.
     */
    public abstract void showSplashAd(AdRequest adRequest, IHeroAdsListener listener);

    public abstract void showReward(AdRequest adRequest, IHeroAdsListener listener);

    public abstract void showInterstitial(AdRequest adRequest, IHeroAdsListener listener);

    public abstract void showFullScreen(AdRequest adRequest, IHeroAdsListener listener);

    public abstract void showFeed(AdRequest adRequest, IHeroAdsListener listener);

    public abstract void showBanner(AdRequest adRequest, IHeroAdsListener listener);

    public abstract void hideBanner();
}
