/*
 * Holds the listeners, counters and identifiers for one reward or full-screen video ad request.
 * create fills a Builder with fresh zeroed request and show counters plus the given values, and
 * build copies every field into a new request.
 */
package com.lannevel.union.sdk.feed;

import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.concurrent.atomic.AtomicInteger;

public final class VideoAdRequest {
    public UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenListener;
    public UnionRewardVideoAd.UnionRewardVideoAdListener rewardListener;
    public boolean rewardVideo;
    public AtomicInteger requestCount;
    public AtomicInteger showCount;
    public int maxRetry;
    public AdInfo adInfo;
    public String adId;

    /**
     * maxRetry is not set here, so every request made by create carries the Builder default of 1.
     */
    public static VideoAdRequest create(boolean rewardVideo, UnionRewardVideoAd.UnionRewardVideoAdListener rewardListener, UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenListener, AdInfo adInfo, String adId) {
        Builder builder = new Builder();
        builder.requestCount = new AtomicInteger(0);
        builder.showCount = new AtomicInteger(0);
        builder.rewardListener = rewardListener;
        builder.fullScreenListener = fullScreenListener;
        builder.rewardVideo = rewardVideo;
        builder.adInfo = adInfo;
        builder.adId = adId;
        return builder.build();
    }

    public static final class Builder {
        public UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenListener;
        public UnionRewardVideoAd.UnionRewardVideoAdListener rewardListener;
        public boolean rewardVideo;
        public AtomicInteger requestCount;
        public AtomicInteger showCount;
        public int maxRetry = 1;
        public AdInfo adInfo;
        public String adId;

        public final VideoAdRequest build() {
            VideoAdRequest request = new VideoAdRequest();
            // The AtomicInteger references are copied, not their counts, so the builder and the
            // request share the same counter objects and see each other's increments.
            request.requestCount = this.requestCount;
            request.showCount = this.showCount;

            request.maxRetry = this.maxRetry;
            request.rewardListener = this.rewardListener;
            request.adInfo = this.adInfo;
            request.adId = this.adId;
            request.rewardVideo = this.rewardVideo;
            request.fullScreenListener = this.fullScreenListener;
            return request;
        }
    }
}
