package com.lannevel.union.sdk.platform;

import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.feed.DrawAdInfo;

/**
 * Wraps one loaded full-screen video ad of any network, as a reward or a full-screen ad, together with the info of the slot it was
 * loaded for. The lifetime starts at construction.
 */
public final class UnionRewardVideoAdImpl implements UnionRewardVideoAd, UnionFullScreenVideoAd {
    private final Object networkAd;
    private final DrawAdInfo adInfo;
    private final long loadTime;

    public UnionRewardVideoAdImpl(Object networkAd, DrawAdInfo info) {
        this.networkAd = networkAd;
        this.adInfo = info;
        // The lifetime for isValid starts here, at wrapping, not when the ad is shown.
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
        // 60000 the ad is invalid one minute after load.
        final long secure = (adInfo == null || adInfo.validTime <= 0) ? 10 * 60 * 1000L : adInfo.validTime;
        return (System.currentTimeMillis() - loadTime) < secure;
    }
}
