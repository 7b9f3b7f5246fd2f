package com.lannevel.union.sdk.cache;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.platform.TtAdLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cached ads per slot id: bidding lists and waterfall lists per ad kind. BiddingAdCache reads
 * and trims them; the platform loaders fill them.
 */
public final class BiddingCacheStore {
    /**
     * Plain HashMaps without locking; each slot gets an ArrayList on its first put.
     */
    public static final Map<Long, List<UnionFeedAd>> feedBidding = new HashMap<>();
    public static final Map<Long, List<UnionFeedAd>> feedWaterfall = new HashMap<>();
    public static final Map<Long, List<UnionInteractionAd>> interactionBidding = new HashMap<>();
    public static final Map<Long, List<UnionInteractionAd>> interactionWaterfall = new HashMap<>();
    public static final Map<Long, List<UnionSplashAd>> splashBidding = new HashMap<>();
    public static final Map<Long, List<UnionSplashAd>> splashWaterfall = new HashMap<>();
    public static final Map<Long, List<UnionFullScreenVideoAd>> fullScreenBidding = new HashMap<>();
    public static final Map<Long, List<UnionRewardVideoAd>> rewardBidding = new HashMap<>();
    /** Reward bids moved out of rewardBidding by BiddingAdCache.getRewardVideoAdMap, kept sorted. */
    public static final Map<Long, List<UnionRewardVideoAd>> rewardCache = new HashMap<>();
    public static final Map<Long, List<UnionDrawVideoAd>> drawWaterfall = new HashMap<>();

    /**
     * The maps are static; the instance only serves preloadDrawAdWf.
     */
    private static final BiddingCacheStore INSTANCE = new BiddingCacheStore();

    private BiddingCacheStore() {
    }

    public static BiddingCacheStore getInstance() {
        return INSTANCE;
    }

    /**
     * Appends the ad to the slot's list in the store, creating the list first if needed.
     */
    public static <T> void put(Map<Long, List<T>> store, long slotId, T ad) {
        // Keeps insertion order and allows duplicates, so adding one ad twice lists it twice;
        // readers that need cpm order must sort.
        List<T> list = store.get(slotId);
        if (list == null) {
            list = new ArrayList<>();
            store.put(slotId, list);
        }
        list.add(ad);
    }

    /**
     * Starts a tt draw-video load for the slot with the cache flag on, so the loaded ad lands in
     * drawWaterfall for that slot. The load's result is not passed on.
     */
    public void preloadDrawAdWf(UnionAdSlot slot) {
        // Overwrites any unit id already on the slot with the tt one.
        slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
        // Both callbacks are empty, so a failed preload is dropped without notice.
        TtAdLoader.loadDrawVideo(slot, null, new UnionDrawVideoAd.UnionDrawVideoAdListener() {
            @Override
            public void onLoad(UnionDrawVideoAd ad) {
            }

            @Override
            public void onError(int code, String message) {
            }
        }, "tt", true);
    }
}
