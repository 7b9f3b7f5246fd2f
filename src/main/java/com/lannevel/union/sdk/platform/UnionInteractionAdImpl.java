package com.lannevel.union.sdk.platform;

import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.feed.DrawAdInfo;

/**
 * Wraps one loaded interaction ad of any network together with the info of the slot it was loaded
 * for. The lifetime starts at construction.
 */
public final class UnionInteractionAdImpl implements UnionInteractionAd {
    private final Object networkAd;
    private final DrawAdInfo adInfo;
    private final long loadTime;

    public UnionInteractionAdImpl(Object networkAd, DrawAdInfo info) {
        this.networkAd = networkAd;
        this.adInfo = info;
        // The lifetime for isValid starts here, when the loader wraps the ad.
        this.loadTime = System.currentTimeMillis();
    }

    @Override
    public final DrawAdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public final String getCpm() {
        // With no info, cpm is reported as "0".
        return adInfo != null ? adInfo.cpm : "0";
    }

    /** Valid for info.validTime milliseconds, or ten minutes when none is set. */
    @Override
    public final boolean isValid() {
        // Ten minutes is 600000 ms, and a validTime of 0 or less falls back to it. With validTime
        // 30000 the ad is invalid 30 s after load.
        final long secure = (adInfo == null || adInfo.validTime <= 0) ? 10 * 60 * 1000L : adInfo.validTime;
        return (System.currentTimeMillis() - loadTime) < secure;
    }
}
