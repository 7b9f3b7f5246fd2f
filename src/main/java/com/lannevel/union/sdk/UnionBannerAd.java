package com.lannevel.union.sdk;

import com.lannevel.union.sdk.feed.AdInfo;

/**
 * One banner ad from any network.
 */
public interface UnionBannerAd extends UnionAd {

    AdInfo getAdInfo();

    /**
     * False once the lifetime has passed; CacheStateChecker.touchBannerBidding drops such ads.
     */
    boolean isValid();
}
