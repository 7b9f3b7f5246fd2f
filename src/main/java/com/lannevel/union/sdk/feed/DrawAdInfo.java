package com.lannevel.union.sdk.feed;

/**
 * AdInfo with the fields splash and draw-video ads use.
 */
public class DrawAdInfo extends AdInfo {
    /**
     * Adds fields only; the splash lifetime is validTime and the draw-video lifetime is
     * validDuration, not AdInfo.timeout.
     */
    public String id;
    /** Splash cache lifetime in ms; 0 or less means the default. */
    public long validTime;
    /** Draw-video cache lifetime in ms; 0 or less means the default. */
    public long validDuration;
    public String downloadUrl;
    /**
     * DownloadTracker reports this for draw video and downloadUrl for splash.
     */
    public String downloadKey;
    public String adSource;
    public String requestId;
    public int proType;
    /** Video length in ms. */
    public long duration;
    public String appName;
    public String iconUrl;
}
