package com.misaza.sdk;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad type's settings from the config's "ads" section: the platforms to try in order and, for
 * banners, the position (1 top, else bottom).
 */
public class AdConfig {
    private final String adType;
    private final List<String> order = new ArrayList<>();
    private final int bannerPosition;

    public AdConfig(String adType, JSONObject json) {
        this.adType = adType;
        // A missing "order" leaves the list empty, so showAd answers 1 at once.
        JSONArray platforms = json.optJSONArray("order");
        for (int i = 0; platforms != null && i < platforms.length(); i++) {
            order.add(platforms.optString(i));
        }
        // An absent bannerPosition reads as 0, so the banner is not placed at the top.
        this.bannerPosition = json.optInt("bannerPosition");
    }

    public String getAdType() {
        return adType;
    }

    public List<String> getOrder() {
        return order;
    }

    public int getBannerPosition() {
        return bannerPosition;
    }
}
