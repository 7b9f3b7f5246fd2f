package com.lannevel.union.sdk;

import com.lannevel.union.sdk.feed.AdInfo;

/**
 * One interaction (interstitial) ad from any network.
 */
public interface UnionInteractionAd extends UnionAd {

    /**
     * Extends UnionAd, so interaction bids can be ordered by cpm like feed and banner ads.
     */
    AdInfo getAdInfo();

    boolean isValid();

    /** Told the outcome of an interaction load. */
    interface UnionInteractionAdListener {
        void onLoad(UnionInteractionAd ad);

        void onError(int code, String message);
    }
}
