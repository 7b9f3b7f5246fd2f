package com.lannevel.union.sdk;

import com.lannevel.union.sdk.feed.AdInfo;

/**
 * One full-screen video ad from any network.
 */
public interface UnionFullScreenVideoAd {

    AdInfo getAdInfo();

    /**
     * Has getCpm but does not extend UnionAd, so UnionAd-based ordering does not take it.
     */
    String getCpm();

    boolean isValid();

    /** Told the outcome of a full-screen video load. */
    interface UnionFullScreenVideoAdListener {
        void onLoad(UnionFullScreenVideoAd ad);

        void onError(int code, String message);
    }
}
