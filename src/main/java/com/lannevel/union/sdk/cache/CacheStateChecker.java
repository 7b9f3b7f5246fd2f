package com.lannevel.union.sdk.cache;

import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.banner.BannerBiddingCacheStore;
import com.lannevel.union.sdk.platform.UnionRewardVideoAdImpl;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * has*: whether the slot's list in that store holds an ad. touch*: drops the ads of that list
 * that are no longer valid.
 */
public final class CacheStateChecker {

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

    public static boolean hasRewardBidding(long slotId) {
        return has(BiddingCacheStore.rewardBidding, slotId);
    }

    public static boolean hasBannerBidding(long slotId) {
        return has(BannerBiddingCacheStore.biddingBanners, slotId);
    }

    public static boolean hasBannerWaterfall(long slotId) {
        return has(BannerBiddingCacheStore.waterfallBanners, slotId);
    }

    public static void touchFeedBidding(long slotId) {
        List<UnionFeedAd> list = BiddingCacheStore.feedBidding.get(slotId);
        if (list == null) {
            return;
        }
        Iterator<UnionFeedAd> it = list.iterator();
        while (it.hasNext()) {
            UnionFeedAd ad = it.next();
            if (ad == null || !ad.isValid()) {
                it.remove();
            }
        }
    }

    public static void touchInteractionBidding(long slotId) {
        List<UnionInteractionAd> list = BiddingCacheStore.interactionBidding.get(slotId);
        if (list == null) {
            return;
        }
        Iterator<UnionInteractionAd> it = list.iterator();
        while (it.hasNext()) {
            UnionInteractionAd ad = it.next();
            if (ad == null || !ad.isValid()) {
                it.remove();
            }
        }
    }

    public static void touchBannerBidding(long slotId) {
        List<UnionBannerAd> list = BannerBiddingCacheStore.biddingBanners.get(slotId);
        if (list == null) {
            return;
        }
        Iterator<UnionBannerAd> it = list.iterator();
        while (it.hasNext()) {
            UnionBannerAd ad = it.next();
            if (ad == null || !ad.isValid()) {
                it.remove();
            }
        }
    }

    /**
     * UnionFullScreenVideoAd declares no isValid and has no wrapper that does, so the only ads
     * dropped are null entries.
     */
    public static void touchFullScreenBidding(long slotId) {
        dropNulls(BiddingCacheStore.fullScreenBidding.get(slotId));
    }

    /**
     * Works on rewardCache, the list BiddingAdCache compares from after this call.
     * UnionRewardVideoAd declares no isValid; the platform wrapper UnionRewardVideoAdImpl has one,
     * so those wrappers are dropped when no longer valid. Null entries are dropped too; any other
     * implementation is kept.
     */
    public static void touchRewardCache(long slotId) {
        List<UnionRewardVideoAd> list = BiddingCacheStore.rewardCache.get(slotId);
        if (list == null) {
            return;
        }
        Iterator<UnionRewardVideoAd> it = list.iterator();
        while (it.hasNext()) {
            UnionRewardVideoAd ad = it.next();
            if (ad == null || (ad instanceof UnionRewardVideoAdImpl && !((UnionRewardVideoAdImpl) ad).isValid())) {
                it.remove();
            }
        }
    }

    private static <T> boolean has(Map<Long, List<T>> store, long slotId) {
        List<T> list = store.get(slotId);
        return list != null && !list.isEmpty();
    }

    private static <T> void dropNulls(List<T> list) {
        if (list == null) {
            return;
        }
        Iterator<T> it = list.iterator();
        while (it.hasNext()) {
            if (it.next() == null) {
                it.remove();
            }
        }
    }
}
