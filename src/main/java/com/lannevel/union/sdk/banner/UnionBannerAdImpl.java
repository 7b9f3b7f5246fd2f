package com.lannevel.union.sdk.banner;

import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.feed.AdInfo;

/**
 * Wraps one loaded banner ad: the network's ad object and its info. It is valid for the info's
 * timeout in milliseconds when that is positive, else for 20 minutes, counted from construction.
 */
public final class UnionBannerAdImpl implements UnionBannerAd {
    private final Object ad;
    private final AdInfo adInfo;
    private final long createTime;

    public UnionBannerAdImpl(Object ad, AdInfo adInfo) {
        this.ad = ad;
        this.adInfo = adInfo;
        // The lifetime counts from this construction, not from the network's load.
        this.createTime = System.currentTimeMillis();
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public String getCpm() {
        // With no info the price is "0"; a present info may still give a null cpm.
        return adInfo != null ? adInfo.cpm : "0";
    }

    @Override
    public boolean isValid() {
        // Default lifetime: 20 × 60 × 1000 = 1,200,000 ms. A timeout of 30000 gives 30 s instead.
        long timeout = 20 * 60 * 1000L;
        if (adInfo != null && adInfo.timeout > 0) {
            timeout = adInfo.timeout;
        }
        return System.currentTimeMillis() - createTime < timeout;
    }
}
