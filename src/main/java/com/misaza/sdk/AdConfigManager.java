/*
 * Holds one shared config and the platforms built from it. init parses the JSON (a parse error
 * leaves an empty config), creates a platform by reflection for each key of "platforms", and calls
 * applicationInit on it. The activity hooks and hideBanner pass to every created platform. showAd
 * builds an AdRequest from the type's "ads" entry, and showNext walks that request's order. It
 * skips any platform that was not created or has not yet reported through onPlatformInit. A
 * platform that cannot show calls onAdFailed with the same request, so the walk resumes after it;
 * state 1 comes only from showNext.
 */
package com.misaza.sdk;

import android.app.Activity;
import android.content.Context;

import com.misaza.api.IHeroAdsListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The library's start. init reads the JSON config and creates each platform it names; showAd tries
 * the ad type's platforms in order (a waterfall) until one shows the ad, and answers state 1 when
 * none is left.
 */
public class AdConfigManager {
    /**
     * Created eagerly; the static callbacks reach the shared state through it.
     */
    private static final AdConfigManager instance = new AdConfigManager();

    /**
     * Starts empty, so getAppId and getPlacementId give an empty string before init.
     */
    private JSONObject config = new JSONObject();
    private final Map<String, BaseAdPlatform> platforms = new LinkedHashMap<>();
    /**
     * Names enter only through onPlatformInit, which can come after init returns; showNext skips
     * any name missing here.
     */
    private final Set<String> initedPlatforms = new HashSet<>();

    public static AdConfigManager getInstance() {
        return instance;
    }

    /** Config: {"platforms": {"gdt": {"appId": "…", "Banner": "placement id"}}, "ads": {"Banner": {"order": ["gdt"], "bannerPosition": 1}}} */
    public void init(Context context, String configJson) {
        try {
            config = new JSONObject(configJson);
        } catch (JSONException ex) {
            AdLogger.log(String.format("config error = %s", ex.toString()));
            // With an empty config no platform is created, and every showAd answers 1.
            config = new JSONObject();
        }
        // Clearing both makes a second init drop the old platforms; each platform must report its
        // init again before it is used.
        platforms.clear();
        initedPlatforms.clear();
        Iterator<String> names = section("platforms").keys();
        while (names.hasNext()) {
            String name = names.next();
            // Config key "gdt" gives com.misaza.plat.HeroGDTAds; Locale.ROOT keeps the
            // upper-casing the same under every device locale.
            String className = "com.misaza.plat.Hero" + name.toUpperCase(Locale.ROOT) + "Ads";
            try {
                BaseAdPlatform platform = (BaseAdPlatform) Class.forName(className).getDeclaredConstructor().newInstance();
                platforms.put(name, platform);
                platform.applicationInit(context);
            } catch (ReflectiveOperationException ex) {
                // A name with no such class is only logged; showNext later logs it as not ready
                // and moves on.
                AdLogger.log(String.format("%s not created = %s", name, ex.toString()));
            }
        }
    }

    public void onSplashActivityCreate(Activity activity) {
        for (BaseAdPlatform platform : platforms.values()) {
            platform.splashActivityInit(activity);
        }
    }

    /**
     * BaseAdPlatform keeps one activity, so this replaces the splash activity for later ads.
     */
    public void onMainActivityCreate(Activity activity) {
        for (BaseAdPlatform platform : platforms.values()) {
            platform.mainActivityInit(activity);
        }
    }

    public void showAd(String adType, IHeroAdsListener listener) {
        AdLogger.log(String.format("show %s", adType));
        // An ad type with no "ads" entry gets an empty order, so the listener gets 1 before showAd
        // returns.
        showNext(new AdRequest(new AdConfig(adType, entry("ads", adType))), listener);
    }

    public void hideBanner() {
        for (BaseAdPlatform platform : platforms.values()) {
            platform.hideBanner();
        }
    }

    public String getAppId(String platform) {
        return entry("platforms", platform).optString("appId");
    }

    public String getPlacementId(String platform, String adType) {
        return entry("platforms", platform).optString(adType);
    }

    /**
     * Static, so a platform class can report from its own callbacks without a reference to the
     * manager.
     */
    public static void onPlatformInit(String platform) {
        instance.initedPlatforms.add(platform);
    }

    public static void onAdFailed(AdRequest adRequest, IHeroAdsListener listener) {
        AdLogger.log(String.format("%s %s failed", adRequest.getPlatform(), adRequest.getAdConfig().getAdType()));
        // The request still points at the failed platform, so next() moves on. With order [gdt,
        // mmy], a gdt failure hands the request to mmy, and an mmy failure answers 1.
        instance.showNext(adRequest, listener);
    }

    public static void onAdClosed(AdRequest adRequest) {
        AdLogger.log(String.format("%s %s closed", adRequest.getPlatform(), adRequest.getAdConfig().getAdType()));
    }

    public static void onBannerClosed(AdRequest adRequest) {
        AdLogger.log(String.format("%s banner closed", adRequest.getPlatform()));
    }

    public static void reportAdEvent(String platform, String adType, boolean isClick) {
        AdLogger.log(String.format("report %s %s %s", platform, adType, isClick ? "click" : "exposure"));
    }

    /** Hands the request to its next created and initialised platform, or answers 1 when none is left. */
    private void showNext(AdRequest adRequest, IHeroAdsListener listener) {
        // next() first moves the index from -1 to 0, so the first pass tries the order's first
        // name.
        while (adRequest.next()) {
            BaseAdPlatform platform = platforms.get(adRequest.getPlatform());
            if (platform == null || !initedPlatforms.contains(adRequest.getPlatform())) {
                AdLogger.log(String.format("%s not ready", adRequest.getPlatform()));
                continue;
            }
            // Each case hands the request over and returns; that platform must then answer the
            // listener or call onAdFailed. "Inline" is the interstitial.
            switch (adRequest.getAdConfig().getAdType()) {
                case "Splash":
                    platform.showSplashAd(adRequest, listener);
                    return;
                case "RewardedVideo":
                    platform.showReward(adRequest, listener);
                    return;
                case "Inline":
                    platform.showInterstitial(adRequest, listener);
                    return;
                case "FullScreenVideo":
                    platform.showFullScreen(adRequest, listener);
                    return;
                case "Feed":
                    platform.showFeed(adRequest, listener);
                    return;
                case "Banner":
                    platform.showBanner(adRequest, listener);
                    return;
                // An unknown type goes on to the next platform, where it is unknown again, so it
                // ends in state 1 after one log line per platform.
                default:
                    AdLogger.log(String.format("unknown ad type %s", adRequest.getAdConfig().getAdType()));
                    continue;
            }
        }
        // Reached when the order is empty or every platform has been tried or skipped.
        listener.onAdsCurrentState(1);
    }

    /**
     * A missing or non-object section reads as an empty object, so callers need no null checks.
     */
    private JSONObject section(String name) {
        JSONObject section = config.optJSONObject(name);
        return section == null ? new JSONObject() : section;
    }

    private JSONObject entry(String sectionName, String key) {
        JSONObject entry = section(sectionName).optJSONObject(key);
        return entry == null ? new JSONObject() : entry;
    }
}
