package com.lannevel.union.sdk.banner;

import com.lannevel.union.sdk.UnionBannerAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cached banner ads per slot id: bidding list and waterfall list. Filled with
 * BiddingCacheStore.put, read by BiddingAdCache.getBannerAd.
 */
public final class BannerBiddingCacheStore {
    /**
     * Plain HashMaps without locking, so concurrent writers must coordinate. A missing list and an
     * empty one both count as no ad.
     */
    public static final Map<Long, List<UnionBannerAd>> biddingBanners = new HashMap<>();
    public static final Map<Long, List<UnionBannerAd>> waterfallBanners = new HashMap<>();

    private BannerBiddingCacheStore() {
    }
}
