/*
 * Connects the host's ad requests to the com.qq.e ad SDK for splash, rewarded video, interstitial,
 * full-screen, feed and banner formats. applicationInit starts the SDK with the configured app id,
 * and mainActivityInit (or splashActivityInit, for splash only) must run before the show methods,
 * because it adds the layouts whose containers hold the banner, feed and splash ads. Each show
 * method builds a new SDK ad object, starts a load and reacts in its listener. Load errors and
 * thrown exceptions go to AdConfigManager.onAdFailed, exposures and clicks go to reportAdEvent,
 * and closes go to onAdClosed (onBannerClosed for banners). For banner, feed, interstitial and
 * full-screen, the previous ad kept in its field is torn down before a new one is built.
 */
package com.misaza.plat;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.misaza.api.IHeroAdsListener;
import com.misaza.sdk.AdConfigManager;
import com.misaza.sdk.AdLogger;
import com.misaza.sdk.AdRequest;
import com.misaza.sdk.BaseAdPlatform;
import com.misaza.sdk.R;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Map;

public class HeroGDTAds extends BaseAdPlatform {
    /**
     * Current banner; showBanner and hideBanner both remove it from bannerContainer and destroy it
     * before clearing the field.
     */
    private UnifiedBannerView bannerView;
    /**
     * Set by mainActivityInit; its parent must be a ScrollView inside a RelativeLayout, because
     * showBanner casts both.
     */
    private FrameLayout bannerContainer;
    private NativeExpressAD feedAd;
    /**
     * Feed view taken from the last successful load; showFeed destroys it before the next request.
     */
    private NativeExpressADView feedView;
    private FrameLayout feedContainer;
    private UnifiedInterstitialAD fullScreenAd;
    private UnifiedInterstitialAD inlineAd;
    private SplashAD splashAd;
    /**
     * Set by either mainActivityInit or splashActivityInit; whichever runs last decides where
     * splash ads are shown.
     */
    private FrameLayout splashContainer;
    private RewardVideoAD rewardVideoAd;

    @Override
    public void applicationInit(Context context) {
        super.applicationInit(context);
        // The app id is looked up under the "gdt" key, and onPlatformInit is called as soon as
        // init returns.
        GDTAdSdk.init(context, AdConfigManager.getInstance().getAppId("gdt"));
        AdConfigManager.onPlatformInit("gdt");
        AdLogger.log("gdt application init");
    }

    @Override
    public void mainActivityInit(Activity activity) {
        super.mainActivityInit(activity);
        // Each inflated layout is appended to the activity's root content view, and later children
        // draw over earlier ones, so the splash layout added last sits on top of the banner and
        // feed layouts.
        ViewGroup frameLayout = this.getActivity().findViewById(android.R.id.content);
        // banner init

        View bannerLayout = LayoutInflater.from(this.getActivity()).inflate(R.layout.gdts_banner, null);
        // The layout is inflated with no parent, so its root's XML layout_* attributes are not
        // applied and addView gives it default params.
        frameLayout.addView(bannerLayout);
        // showBanner casts this container's parent to ScrollView and that parent's params to
        // RelativeLayout.LayoutParams, so the gdts_banner layout must keep that nesting.
        bannerContainer = bannerLayout.findViewById(R.id.gdt_bannerContainer);
        // feed init
        View feedLayout = LayoutInflater.from(this.getActivity()).inflate(R.layout.gdts_feed, null);
        frameLayout.addView(feedLayout);
        feedContainer = feedLayout.findViewById(R.id.gdt_feed_container);
        // splash init
        View splashLayout = LayoutInflater.from(this.getActivity()).inflate(R.layout.gdts_splash, null);
        frameLayout.addView(splashLayout);
        splashContainer = splashLayout.findViewById(R.id.gdt_splash_container);
        AdLogger.log("gdt main activity init");
    }

    @Override
    public void splashActivityInit(Activity activity) {
        super.splashActivityInit(activity);
        // Only the splash layout is added here, so bannerContainer and feedContainer are not set
        // by this path.
        View view = LayoutInflater.from(this.getActivity()).inflate(R.layout.gdts_splash, null);
        ViewGroup viewGroup = this.getActivity().findViewById(android.R.id.content);
        viewGroup.addView(view);
        this.splashContainer = view.findViewById(R.id.gdt_splash_container);
        AdLogger.log("gdt splash init");
    }

    @Override
    public void showSplashAd(final AdRequest adRequest, final IHeroAdsListener listener) {
        try {
            AdLogger.log("gdt splash");
            SplashADListener splashADListener = new SplashADListener() {
                @Override
                public void onADDismissed() {
                    AdLogger.log("gdt splash dismissed");
                    if (splashContainer != null) {
                        splashContainer.removeAllViews();
                    }
                    // A dismissed splash reports state 0 first and only then tells AdConfigManager
                    // that the request closed.
                    listener.onAdsCurrentState(0);
                    AdConfigManager.onAdClosed(adRequest);
                }

                @Override
                public void onNoAD(AdError adError) {
                    AdLogger.log(String.format("gdt errorCode = %d errorMsg = %s", adError.getErrorCode(), adError.getErrorMsg()));
                    // The container is emptied before failure is reported, so no partial splash
                    // content stays on screen.
                    if (null != splashContainer) {
                        splashContainer.removeAllViews();
                    }
                    AdConfigManager.onAdFailed(adRequest, listener);
                }

                @Override
                public void onADPresent() {
                }

                @Override
                public void onADClicked() {
                    // The third reportAdEvent argument is true for clicks and false for exposures,
                    // and every format in this class follows this rule.
                    AdConfigManager.reportAdEvent("gdt", "Splash", true);
                }

                @Override
                public void onADTick(long l) {
                }

                @Override
                public void onADExposure() {
                    AdConfigManager.reportAdEvent("gdt", "Splash", false);
                }

                @Override
                public void onADLoaded(long l) {
                    AdLogger.log("gdt splash loaded");
                }
            };
            // The placement id is looked up by platform key and format name, the same pattern
            // every show method uses.
            splashAd = new SplashAD(getActivity(), AdConfigManager.getInstance().getPlacementId("gdt", "Splash"), splashADListener);
            // fetchAndShowIn both loads and displays the ad in one call, so this method has no
            // separate show step.
            splashAd.fetchAndShowIn(this.splashContainer);
        } catch (Exception ex) {
            AdLogger.log(String.format("gdt splash exception = %s", ex.toString()));
            if (null != splashContainer) {
                splashContainer.removeAllViews();
            }
            AdConfigManager.onAdFailed(adRequest, listener);
        }
    }

    @Override
    public void showReward(final AdRequest adRequest, final IHeroAdsListener listener) {
        try {
            AdLogger.log("gdt reward");
            // A one-element array lets the anonymous listener, which is built before the
            // constructor returns, read the ad object assigned a few lines later.
            final RewardVideoAD[] thisAd = new RewardVideoAD[1];
            rewardVideoAd = new RewardVideoAD(this.getActivity(), AdConfigManager.getInstance().getPlacementId("gdt", "RewardedVideo"), new RewardVideoADListener() {
                @Override
                public void onADLoad() {
                    AdLogger.log("gdt reward loaded");
                    // Each callback shows its own ad, not the field that a later showReward call
                    // replaces.
                    if (thisAd[0] != null) {
                        thisAd[0].showAD();
                    }
                }

                @Override
                public void onVideoCached() {

                }

                @Override
                public void onADShow() {

                }

                @Override
                public void onADExpose() {
                    AdConfigManager.reportAdEvent("gdt", "RewardedVideo", false);
                }

                @Override
                public void onReward(Map<String, Object> map) {
                    AdLogger.log("gdt reward reward");
                    // For rewarded video, success is reported only when the reward callback fires,
                    // not on load or close.
                    listener.onAdsCurrentState(0);
                }

                @Override
                public void onADClick() {
                    AdConfigManager.reportAdEvent("gdt", "RewardedVideo", true);
                    AdLogger.log("gdt reward click");
                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onADClose() {
                    AdLogger.log("gdt reward close");
                    AdConfigManager.onAdClosed(adRequest);
                }

                @Override
                public void onError(AdError adError) {
                    AdLogger.log(String.format("gdt errorCode = %d errorMsg = %s", adError.getErrorCode(), adError.getErrorMsg()));
                    AdConfigManager.onAdFailed(adRequest, listener);
                }
            });
            // This assignment must come before loadAD, so that onADLoad finds the ad in the array.
            thisAd[0] = rewardVideoAd;
            rewardVideoAd.loadAD();
        } catch (Exception ex) {
            AdLogger.log(String.format("gdt reward exception = %s", ex.toString()));
            AdConfigManager.onAdFailed(adRequest, listener);
        }
    }

    @Override
    public void showInterstitial(final AdRequest adRequest, final IHeroAdsListener listener) {
        try {
            AdLogger.log("gdt inline");
            // Any earlier interstitial is closed and destroyed, and the field is cleared before
            // the new ad is built.
            if (null != inlineAd) {
                inlineAd.close();
                inlineAd.destroy();
                inlineAd = null;
            }
            UnifiedInterstitialADListener unifiedInterstitialADListener = new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    // This reads the field, which by now holds the ad created below, so it shows
                    // the most recently built interstitial.
                    if (null != inlineAd) {
                        inlineAd.show();
                    }
                    // Interstitials report success as soon as an ad arrives, whereas full-screen
                    // ads report it only when closed.
                    listener.onAdsCurrentState(0);
                    AdLogger.log("gdt inline receive");
                }

                @Override
                public void onVideoCached() {

                }

                @Override
                public void onNoAD(AdError adError) {
                    AdLogger.log(String.format("gdt errorCode = %d errorMsg = %s", adError.getErrorCode(), adError.getErrorMsg()));
                    AdConfigManager.onAdFailed(adRequest, listener);
                }

                @Override
                public void onADOpened() {

                }

                @Override
                public void onADExposure() {
                    AdConfigManager.reportAdEvent("gdt", "Inline", false);
                }

                @Override
                public void onADClicked() {
                    AdConfigManager.reportAdEvent("gdt", "Inline", true);
                    AdLogger.log("gdt inline click");
                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADClosed() {
                    AdLogger.log("gdt inline close");
                    AdConfigManager.onAdClosed(adRequest);
                }

                @Override
                public void onRenderSuccess() {

                }

                @Override
                public void onRenderFail() {

                }
            };
            // Video plays with sound (autoplay muting off); the same options are used for
            // full-screen ads.
            VideoOption appVideoOption = new VideoOption.Builder().setAutoPlayMuted(false).setAutoPlayPolicy(1).build();
            inlineAd = new UnifiedInterstitialAD(this.getActivity(), AdConfigManager.getInstance().getPlacementId("gdt", "Inline"), unifiedInterstitialADListener);
            inlineAd.setVideoOption(appVideoOption);
            // The listener's onADReceive shows the ad, so loading is the only step needed here.
            inlineAd.loadAD();

        } catch (Exception ex) {
            AdLogger.log(String.format("gdt inline exception = %s", ex.toString()));
            AdConfigManager.onAdFailed(adRequest, listener);
        }
    }

    @Override
    public void showFullScreen(final AdRequest adRequest, final IHeroAdsListener listener) {
        try {
            AdLogger.log("gdt fullscreen");
            // The previous full-screen ad is closed and destroyed first, the same teardown that
            // interstitials get.
            if (null != fullScreenAd) {
                fullScreenAd.close();
                fullScreenAd.destroy();
                fullScreenAd = null;
            }
            UnifiedInterstitialADListener interstitialADListener = new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    AdLogger.log("gdt fullscreen receive");
                    if (null != fullScreenAd) {
                        // A full-screen load is paired with showFullScreenAD on the current
                        // activity, not with the plain show used for interstitials.
                        fullScreenAd.showFullScreenAD(getActivity());
                    }
                }

                @Override
                public void onVideoCached() {

                }

                @Override
                public void onNoAD(AdError adError) {
                    AdLogger.log(String.format("gdt errorCode = %d errorMsg = %s", adError.getErrorCode(), adError.getErrorMsg()));
                    AdConfigManager.onAdFailed(adRequest, listener);
                }

                @Override
                public void onADOpened() {

                }

                @Override
                public void onADExposure() {
                    AdConfigManager.reportAdEvent("gdt", "FullScreenVideo", false);
                }

                @Override
                public void onADClicked() {
                    AdConfigManager.reportAdEvent("gdt", "FullScreenVideo", true);
                    AdLogger.log("gdt fullscreen click");
                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADClosed() {
                    // Success state is sent only after the user closes the ad; a no-ad result
                    // instead goes to onAdFailed.
                    listener.onAdsCurrentState(0);
                    AdLogger.log("gdt fullscreen close");
                    AdConfigManager.onAdClosed(adRequest);
                }

                @Override
                public void onRenderSuccess() {

                }

                @Override
                public void onRenderFail() {

                }
            };
            VideoOption appVideoOption = new VideoOption.Builder().setAutoPlayMuted(false).setAutoPlayPolicy(1).build();
            fullScreenAd = new UnifiedInterstitialAD(this.getActivity(), AdConfigManager.getInstance().getPlacementId("gdt", "FullScreenVideo"), interstitialADListener);
            fullScreenAd.setVideoOption(appVideoOption);
            // The full-screen load variant is required for the showFullScreenAD call in
            // onADReceive.
            fullScreenAd.loadFullScreenAD();
        } catch (Exception ex) {
            AdLogger.log(String.format("gdt fullscreen exception = %s", ex.toString()));
            AdConfigManager.onAdFailed(adRequest, listener);
        }
    }

    @Override
    public void showFeed(final AdRequest adRequest, final IHeroAdsListener listener) {
        try {
            AdLogger.log("gdt feed");
            // The old view is destroyed here, and the container is emptied later in onADLoaded.
            if (null != feedView) {
                feedView.destroy();
            }
            // Fixed width 300 with a height value of -2, passed straight to the SDK.
            ADSize adSize = new ADSize(300, -2);
            feedAd = new NativeExpressAD(this.getActivity(), adSize, AdConfigManager.getInstance().getPlacementId("gdt", "Feed"), new NativeExpressAD.NativeExpressADListener() {
                @Override
                public void onADLoaded(List<NativeExpressADView> list) {
                    // The container is emptied before the result is checked, so an empty load also
                    // leaves nothing on screen.
                    feedContainer.removeAllViews();
                    if (null == list || list.size() == 0) {
                        AdLogger.log("gdt feed list null or length 0");
                        AdConfigManager.onAdFailed(adRequest, listener);
                        return;
                    }
                    // Only the first view is used, which matches the count of one requested by
                    // loadAD(1).
                    feedView = list.get(0);
                    // A media listener is attached only when the bound data's pattern type equals
                    // 2, and all of its callbacks are empty.
                    if (feedView.getBoundData().getAdPatternType() == 2) {
                        feedView.setMediaListener(new NativeExpressMediaListener() {
                            @Override
                            public void onVideoInit(NativeExpressADView nativeExpressADView) {

                            }

                            @Override
                            public void onVideoLoading(NativeExpressADView nativeExpressADView) {

                            }

                            @Override
                            public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {

                            }

                            @Override
                            public void onVideoStart(NativeExpressADView nativeExpressADView) {

                            }

                            @Override
                            public void onVideoPause(NativeExpressADView nativeExpressADView) {

                            }

                            @Override
                            public void onVideoComplete(NativeExpressADView nativeExpressADView) {

                            }

                            @Override
                            public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {

                            }

                            @Override
                            public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

                            }

                            @Override
                            public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

                            }

                            @Override
                            public void onVideoCached(NativeExpressADView nativeExpressADView) {

                            }
                        });
                    }
                    // The view is attached before render, and the result arrives in
                    // onRenderSuccess or onRenderFail.
                    feedContainer.addView(feedView);
                    feedView.render();
                }

                @Override
                public void onRenderFail(NativeExpressADView nativeExpressADView) {
                    AdLogger.log("gdt feed rend fail");
                    AdConfigManager.onAdFailed(adRequest, listener);
                }

                @Override
                public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                    AdLogger.log("gdt feed render success");
                    // Feed success is reported after rendering, not at load time.
                    listener.onAdsCurrentState(0);
                }

                @Override
                public void onADExposure(NativeExpressADView nativeExpressADView) {
                    AdConfigManager.reportAdEvent("gdt", "Feed", false);
                    AdLogger.log("gdt feed exposure");
                }

                @Override
                public void onADClicked(NativeExpressADView nativeExpressADView) {
                    AdLogger.log("gdt feed click");
                    // A click removes and destroys the feed view before the click is reported, so
                    // the feed disappears once clicked.
                    feedContainer.removeAllViews();
                    feedView.destroy();
                    AdConfigManager.reportAdEvent("gdt", "Feed", true);
                }

                @Override
                public void onADClosed(NativeExpressADView nativeExpressADView) {
                    AdLogger.log("gdt feed close");
                    AdConfigManager.onAdClosed(adRequest);
                    feedContainer.removeAllViews();
                    // On close, the request is reported closed before the view is removed and
                    // destroyed.
                    feedView.destroy();
                }

                @Override
                public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                    AdLogger.log("gdt feed left application");
                }

                @Override
                public void onNoAD(AdError adError) {
                    AdLogger.log(String.format("gdt errorCode = %d errorMsg = %s", adError.getErrorCode(), adError.getErrorMsg()));
                    AdConfigManager.onAdFailed(adRequest, listener);
                }
            }); // 传入Activity
            // Requests one ad; the count matches the single view used in onADLoaded.
            feedAd.loadAD(1);
        } catch (Exception ex) {
            AdLogger.log(String.format("gdt feed exception = %s", ex.toString()));
            AdConfigManager.onAdFailed(adRequest, listener);
        }
    }


    @Override
    public void showBanner(final AdRequest adRequest, final IHeroAdsListener listener) {
        try {
            AdLogger.log("gdt banner");
            // Any previous banner is detached and destroyed first, so at most one banner lives in
            // the container.
            if (bannerView != null) {
                bannerContainer.removeView(bannerView);
                bannerView.destroy();
                bannerView = null;
            }
            bannerView = new UnifiedBannerView(getActivity(), AdConfigManager.getInstance().getPlacementId("gdt", "Banner"), new UnifiedBannerADListener() {
                @Override
                public void onNoAD(AdError adError) {
                    AdLogger.log(String.format("gdt errorCode = %d errorMsg = %s", adError.getErrorCode(), adError.getErrorMsg()));
                    AdConfigManager.onAdFailed(adRequest, listener);
                }

                @Override
                public void onADExposure() {
                    AdConfigManager.reportAdEvent("gdt", "Banner", false);
                }

                @Override
                public void onADClosed() {
                    AdLogger.log("gdt banner close");
                    // Banners use onBannerClosed rather than onAdClosed, both here and on click.
                    AdConfigManager.onBannerClosed(adRequest);
                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADReceive() {
                    AdLogger.log("gdt banner receive");
                    listener.onAdsCurrentState(0);
                }

                @Override
                public void onADClicked() {
                    AdConfigManager.reportAdEvent("gdt", "Banner", true);
                    AdLogger.log("gdt banner click");
                    // INVISIBLE keeps the banner's space in the layout, and the view stays in the
                    // container until the next showBanner or hideBanner removes it.
                    bannerView.setVisibility(View.INVISIBLE);
                    AdConfigManager.onBannerClosed(adRequest);
                }
            });
            // 设置广告轮播时间，单位为s
            bannerView.setRefresh(30);
            // The alignment rule is set on the existing params object, and the other edge's rule
            // from an earlier call is removed, so only one edge rule is active.
            ScrollView scrollView = (ScrollView) bannerContainer.getParent();
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
            // Position 1 pins the banner to the top; any other value, such as 0 or 2, pins it to
            // the bottom.
            if (adRequest.getAdConfig().getBannerPosition() == 1) {
                lp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else {
                lp.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            // The banner gets its fixed pixel size from createBannerLayoutParams before the load
            // starts.
            bannerContainer.addView(bannerView, createBannerLayoutParams());
            bannerView.loadAD();
        } catch (Exception ex) {
            AdLogger.log(String.format("gdt banner exception = %s", ex.toString()));
            AdConfigManager.onAdFailed(adRequest, listener);
        }
    }

    @Override
    public void hideBanner() {
        // Teardown matches the start of showBanner; any exception is caught and dropped, so this
        // method never throws.
        try {
            AdLogger.log("gdt hide banner");
            if (this.bannerView != null) {
                this.bannerContainer.removeView(this.bannerView);
                this.bannerView.destroy();
                this.bannerView = null;
            }
        } catch (Exception ex) {
        }

    }


    /**
     * Converts a 300dp width to pixels using the display density and derives the height from it.
     * At density 3.0 the width is 900px, and 900 / 6.4 = 140.625, which rounds to a height of
     * 141px.
     */
    private FrameLayout.LayoutParams createBannerLayoutParams() {
        int bannerWidth = 300;
        int bannerWidthInPixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bannerWidth, getActivity().getResources().getDisplayMetrics());
        // 广告条宽高比为6.4:1
        int bannerHeightInPixel = Math.round(bannerWidthInPixel / 6.4f);
        return new FrameLayout.LayoutParams(bannerWidthInPixel, bannerHeightInPixel);
    }

}
