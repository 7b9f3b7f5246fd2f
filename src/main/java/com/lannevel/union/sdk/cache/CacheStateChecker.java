/*
 * Answers whether a slot has cached ads and prunes expired ones from the shared per-slot lists of
 * BiddingCacheStore and BannerBiddingCacheStore. The has* checks only look for a non-empty list
 * and never test validity. A caller that wants only live ads must therefore run the matching
 * touch* first. For example, a banner bid list holding one ad built 21 minutes ago with timeout 0
 * still gives hasBannerBidding true until touchBannerBidding removes that ad.
 */
package com.lannevel.union.sdk.cache;

import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.banner.BannerBiddingCacheStore;

import java.util.List;
import java.util.Map;

/**
 * has*: whether the slot's list in that store holds an ad. touch*: drops the ads of that list
 * that are no longer valid.
 */
public final class CacheStateChecker {

    /**
     * All members are static, so no instance is needed.
     */
    private CacheStateChecker() {
    }

    public static boolean hasFeedBidding(long slotId) {
        return has(BiddingCacheStore.feedBidding, slotId);
    }

    public static boolean hasFeedWaterfall(long slotId) {
        return has(BiddingCacheStore.feedWaterfall, slotId);
    }

    public static boolean hasInteractionBidding(long slotId) {
        return has(BiddingCacheStore.interactionBidding, slotId);
    }

    public static boolean hasInteractionWaterfall(long slotId) {
        return has(BiddingCacheStore.interactionWaterfall, slotId);
    }

    public static boolean hasSplashBidding(long slotId) {
        return has(BiddingCacheStore.splashBidding, slotId);
    }

    public static boolean hasSplashWaterfall(long slotId) {
        return has(BiddingCacheStore.splashWaterfall, slotId);
    }

    public static boolean hasFullScreenBidding(long slotId) {
        return has(BiddingCacheStore.fullScreenBidding, slotId);
    }

    /** Fresh bids in rewardBidding, or bids kept in rewardCache from an earlier call. */
    public static boolean hasRewardBidding(long slotId) {
        // The reward check spans both lists. touchRewardCache prunes only rewardCache, so expired
        // ads still sitting in rewardBidding keep this true.
        return has(BiddingCacheStore.rewardBidding, slotId) || has(BiddingCacheStore.rewardCache, slotId);
    }

    public static boolean hasBannerBidding(long slotId) {
        return has(BannerBiddingCacheStore.biddingBanners, slotId);
    }

    public static boolean hasBannerWaterfall(long slotId) {
        return has(BannerBiddingCacheStore.waterfallBanners, slotId);
    }

    /**
     * Only bidding lists and rewardCache have a touch method; the waterfall lists are never pruned
     * here.
     */
    public static void touchFeedBidding(long slotId) {
        List<UnionFeedAd> list = BiddingCacheStore.feedBidding.get(slotId);
        if (list != null) {
            // Removes entries in place from the list the store shares, so every reader sees the
            // change. A list that ends up empty stays in the map, and has then returns false for
            // it. Entries must not be null, because isValid is called on each one.
            list.removeIf(ad -> !ad.isValid());
        }
    }

    public static void touchInteractionBidding(long slotId) {
        List<UnionInteractionAd> list = BiddingCacheStore.interactionBidding.get(slotId);
        if (list != null) {
            list.removeIf(ad -> !ad.isValid());
        }
    }

    public static void touchBannerBidding(long slotId) {
        List<UnionBannerAd> list = BannerBiddingCacheStore.biddingBanners.get(slotId);
        if (list != null) {
            list.removeIf(ad -> !ad.isValid());
        }
    }

    public static void touchFullScreenBidding(long slotId) {
        List<UnionFullScreenVideoAd> list = BiddingCacheStore.fullScreenBidding.get(slotId);
        if (list != null) {
            list.removeIf(ad -> !ad.isValid());
        }
    }

    /** Works on rewardCache, the list BiddingAdCache compares from after this call. */
    public static void touchRewardCache(long slotId) {
        List<UnionRewardVideoAd> list = BiddingCacheStore.rewardCache.get(slotId);
        if (list != null) {
            list.removeIf(ad -> !ad.isValid());
        }
    }

    /**
     * A missing key and an empty list both give false. For example, a slot never put into the
     * store and a slot whose ads were all pruned look the same.
     */
    private static <T> boolean has(Map<Long, List<T>> store, long slotId) {
        List<T> list = store.get(slotId);
        return list != null && !list.isEmpty();
    }
}
