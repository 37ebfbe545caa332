/*
 * Routes the host's ad requests to the VGameAd service after starting VGameCore. Reward,
 * interstitial, full-screen and feed go through showVGameAd with a numeric type code. Splash and
 * banner report failure at once, and hiding a banner only logs. A success callback becomes
 * listener.onAdsCurrentState(0), while service errors and thrown exceptions go to
 * AdConfigManager.onAdFailed. A failed rewarded request is retried once with another code before
 * failure is reported.
 */
package com.misaza.plat;

import android.app.Activity;
import android.content.Context;

import com.misaza.api.IHeroAdsListener;
import com.misaza.sdk.AdConfigManager;
import com.misaza.sdk.AdLogger;
import com.misaza.sdk.AdRequest;
import com.misaza.sdk.BaseAdPlatform;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;
import com.ss.union.game.sdk.v.ad.VGameAd;
import com.ss.union.game.sdk.v.ad.callback.IAdListener;
import com.ss.union.game.sdk.v.core.VGameCore;

public class HeroMMYAds extends BaseAdPlatform {

    @Override
    public void applicationInit(Context applicationContext) {
        super.applicationInit(applicationContext);
        // onPlatformInit is called for both init outcomes; on failure the only extra step is a log
        // line.
        VGameCore.init(applicationContext, new LGSdkInitCallback() {
            @Override
            public void onInitSuccess(String s, String s1, String s2, String s3) {
                AdConfigManager.onPlatformInit("mmy");
            }

            @Override
            public void onInitFailed(int code, String msg) {
                AdConfigManager.onPlatformInit("mmy");
                AdLogger.log(String.format("mmy init error code = %d, msg = %s", code, msg));
            }
        });
        AdLogger.log("mmy application init");
    }

    @Override
    public void mainActivityInit(Activity thisActivity) {
        super.mainActivityInit(thisActivity);
    }


    @Override
    public void showSplashAd(AdRequest adRequest, IHeroAdsListener listener) {
        AdLogger.log("mmy splash");
        // Splash ads are not served here; every request fails straight away so AdConfigManager can
        // handle it.
        AdConfigManager.onAdFailed(adRequest, listener);
    }

    @Override
    public void showReward(final AdRequest adRequest, final IHeroAdsListener listener) {
        AdLogger.log("mmy reward");
        try {
            // Trace: type 0 is tried first. On error, type 3 is tried, and only if that also
            // errors does onAdFailed run. Either success reports state 0.
            this.showVGameAd(0, new IAdListener() {
                @Override
                public void onSuccess(int i, String s, int i1, int i2, String s1) {
                    AdLogger.log("mmy reward success");
                    listener.onAdsCurrentState(0);
                }


                @Override
                public void onError(int code, String msg) {
                    AdLogger.log(String.format("mmy reward error code = %d, msg = %s", code, msg));
                    // The retry reuses the same host listener, so a success on either attempt
                    // looks the same to the caller.
                    showVGameAd(3, new IAdListener() {
                        @Override
                        public void onSuccess(int i, String s, int i1, int i2, String s1) {
                            AdLogger.log("mmy mini reward success");
                            listener.onAdsCurrentState(0);
                        }

                        @Override
                        public void onError(int code, String msg) {
                            AdLogger.log(String.format("mmy mini reward error code = %d, msg = %s", code, msg));
                            AdConfigManager.onAdFailed(adRequest, listener);
                        }
                    });

                }


            });
        } catch (Exception e) {
            AdLogger.log(String.format("mmy reward = %s", e.toString()));
            AdConfigManager.onAdFailed(adRequest, listener);
        }
    }

    @Override
    public void showInterstitial(final AdRequest adRequest, final IHeroAdsListener listener) {
        AdLogger.log("mmy inline");
        try {
            // Interstitial and full-screen both pass type 4, so they request the same kind of ad
            // from the service.
            this.showVGameAd(4, new IAdListener() {
                @Override
                public void onSuccess(int i, String s, int i1, int i2, String s1) {
                    AdLogger.log("mmy inline success");
                    listener.onAdsCurrentState(0);
                }


                @Override
                public void onError(int code, String msg) {
                    AdLogger.log(String.format("mmy inline error code = %d, msg = %s", code, msg));
                    AdConfigManager.onAdFailed(adRequest, listener);
                }


            });
        } catch (Exception e) {
            AdLogger.log(String.format("mmy inline = %s", e.toString()));
            AdConfigManager.onAdFailed(adRequest, listener);
        }
    }

    @Override
    public void showFullScreen(final AdRequest adRequest, final IHeroAdsListener listener) {
        AdLogger.log("mmy fullscreen");
        try {
            this.showVGameAd(4, new IAdListener() {
                @Override
                public void onSuccess(int i, String s, int i1, int i2, String s1) {
                    AdLogger.log("mmy fullscreen success");
                    listener.onAdsCurrentState(0);
                }


                @Override
                public void onError(int code, String msg) {
                    AdLogger.log(String.format("mmy fullscreen error code = %d, msg = %s", code, msg));
                    AdConfigManager.onAdFailed(adRequest, listener);
                }


            });
        } catch (Exception e) {
            AdLogger.log(String.format("mmy fullscreen = %s", e.toString()));
            AdConfigManager.onAdFailed(adRequest, listener);
        }
    }

    @Override
    public void showFeed(final AdRequest adRequest, final IHeroAdsListener listener) {
        AdLogger.log("mmy feed");
        try {
            // Feed uses type 1, and success is reported through the same state 0 as the other
            // formats.
            this.showVGameAd(1, new IAdListener() {
                @Override
                public void onSuccess(int i, String s, int i1, int i2, String s1) {
                    AdLogger.log("mmy feed success");
                    listener.onAdsCurrentState(0);
                }


                @Override
                public void onError(int code, String msg) {
                    AdLogger.log(String.format("mmy feed error code = %d, msg = %s", code, msg));
                    AdConfigManager.onAdFailed(adRequest, listener);
                }


            });
        } catch (Exception e) {
            AdLogger.log(String.format("mmy feed = %s", e.toString()));
            AdConfigManager.onAdFailed(adRequest, listener);
        }
    }

    /**
     * Every call passes the same fixed first, second and third arguments and an empty fifth one;
     * only adType varies. Exceptions thrown here reach the callers' catch blocks.
     */
    private void showVGameAd(int adType, IAdListener listener) {

        VGameAd.getAdService().showAd(1, "奖励", 1, adType, "", listener);
    }


    @Override
    public void showBanner(AdRequest adRequest, IHeroAdsListener listener) {
        AdLogger.log("mmy banner");
        // Banners are not served; requests fail immediately, the same as splash.
        AdConfigManager.onAdFailed(adRequest, listener);
    }


    @Override
    public void hideBanner() {
        // No banner is ever shown here, so there is nothing to remove.
        AdLogger.log("mmy banner hide");
    }
}
