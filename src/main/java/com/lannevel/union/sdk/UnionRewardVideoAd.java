package com.lannevel.union.sdk;

import com.lannevel.union.sdk.feed.AdInfo;

/**
 * One reward (full-screen backup) video ad from any network.
 */
public interface UnionRewardVideoAd extends UnionAd {

    /**
     * rewardCache holds these after BiddingAdCache moves them out of rewardBidding.
     */
    AdInfo getAdInfo();

    boolean isValid();

    /** Told the outcome of a reward video load. */
    interface UnionRewardVideoAdListener {
        void onLoad(UnionRewardVideoAd ad);

        void onError(int code, String message);
    }
}
