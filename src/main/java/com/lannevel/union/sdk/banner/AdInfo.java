package com.lannevel.union.sdk.banner;

/**
 * What the SDK knows of one loaded ad, for feed, splash and draw-video alike. The channel loaders
 * fill it from the slot and the network's ad; the reports send the fields that identify the ad.
 */
public class AdInfo {
    public int proType;
    public String id;
    public String title;
    public String cpm;
    /**
     * Video length in milliseconds.
     */
    public double duration;
    /**
     * Network key of the ad, such as tt, gdt or ks.
     */
    public String source;
    public String wfSort;
    /**
     * How long the ad stays valid after loading, in milliseconds.
     */
    public long validTime;
    /**
     * The ad this one was loaded for, if any.
     */
    public AdInfo parentAdInfo;
    public String packageName;
    public String appName;
    public String iconUrl;
}
