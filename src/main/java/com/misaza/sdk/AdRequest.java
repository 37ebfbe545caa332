package com.misaza.sdk;

/**
 * One ad request as it goes down its type's platforms: the settings and the platform being tried.
 */
public class AdRequest {
    private final AdConfig adConfig;
    /**
     * -1 until the first next(); getPlatform before that throws IndexOutOfBoundsException.
     */
    private int index = -1;

    public AdRequest(AdConfig adConfig) {
        this.adConfig = adConfig;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public String getPlatform() {
        return adConfig.getOrder().get(index);
    }

    /** Moves to the next platform of the order; false when none is left. */
    boolean next() {
        // For order [gdt, mmy], successive calls give true, true, false.
        return ++index < adConfig.getOrder().size();
    }
}
