package com.lannevel.union.sdk.cache;

import com.lannevel.adx.sdk.tracker.report.ReportCenter;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.banner.BannerBiddingCacheStore;
import com.lannevel.union.sdk.feed.AdInfo;

import java.util.List;
import java.util.Map;

/**
 * Win and loss reports for the bidding ads of BiddingAdCache. The ad reported on is the one at the
 * given index (0 for a win) of that kind's bidding list; the ad passed in is only the price
 * reference (the runner-up for a win, the top ad for a loss) and may be null.
 * Events go to ReportCenter as "bidding_win" / "bidding_loss" with the bidding ad's source.
 */
public final class AdReporter {
    /**
     * The same event names BiddingPrice.report sends, so both kinds of notice arrive as one event
     * in ReportCenter.
     */
    static final String EVENT_WIN = "bidding_win";
    static final String EVENT_LOSS = "bidding_loss";

    private AdReporter() {
    }

    public static void reportWin(long slotId, UnionFeedAd ad) {
        // Reports whatever sits at index 0, so the list must already be sorted with the winner
        // first.
        UnionFeedAd bid = at(BiddingCacheStore.feedBidding, slotId, 0);
        // With no bid for the slot the event still goes out, with a null source; a null ad or cpm
        // prints "price=null".
        send(EVENT_WIN, bid == null ? null : bid.getAdInfo(), slotId, 0, ad == null ? null : ad.getCpm());
    }

    public static void reportWin(long slotId, UnionInteractionAd ad) {
        UnionInteractionAd bid = at(BiddingCacheStore.interactionBidding, slotId, 0);
        send(EVENT_WIN, bid == null ? null : bid.getAdInfo(), slotId, 0, ad == null ? null : ad.getCpm());
    }

    public static void reportWin(long slotId, UnionBannerAd ad) {
        UnionBannerAd bid = at(BannerBiddingCacheStore.biddingBanners, slotId, 0);
        send(EVENT_WIN, bid == null ? null : bid.getAdInfo(), slotId, 0, ad == null ? null : ad.getCpm());
    }

    /**
     * index must point at the same list position that was compared, or the report names the wrong
     * ad's source.
     */
    public static void reportLoss(long slotId, int index, UnionFeedAd ad) {
        UnionFeedAd bid = at(BiddingCacheStore.feedBidding, slotId, index);
        send(EVENT_LOSS, bid == null ? null : bid.getAdInfo(), slotId, index, ad == null ? null : ad.getCpm());
    }

    public static void reportLoss(long slotId, int index, UnionInteractionAd ad) {
        UnionInteractionAd bid = at(BiddingCacheStore.interactionBidding, slotId, index);
        send(EVENT_LOSS, bid == null ? null : bid.getAdInfo(), slotId, index, ad == null ? null : ad.getCpm());
    }

    public static void reportLoss(long slotId, int index, UnionFullScreenVideoAd ad) {
        UnionFullScreenVideoAd bid = at(BiddingCacheStore.fullScreenBidding, slotId, index);
        send(EVENT_LOSS, bid == null ? null : bid.getAdInfo(), slotId, index, ad == null ? null : ad.getCpm());
    }

    /**
     * Reward bids are compared from rewardCache (rewardBidding is emptied into it first), so the
     * index refers to rewardCache.
     */
    public static void reportLoss(long slotId, int index, UnionRewardVideoAd ad) {
        // Reading rewardBidding here would find it already emptied.
        UnionRewardVideoAd bid = at(BiddingCacheStore.rewardCache, slotId, index);
        send(EVENT_LOSS, bid == null ? null : bid.getAdInfo(), slotId, index, ad == null ? null : ad.getCpm());
    }

    public static void reportLoss(long slotId, int index, UnionBannerAd ad) {
        UnionBannerAd bid = at(BannerBiddingCacheStore.biddingBanners, slotId, index);
        send(EVENT_LOSS, bid == null ? null : bid.getAdInfo(), slotId, index, ad == null ? null : ad.getCpm());
    }

    /**
     * A missing list, a negative index or one past the end gives null instead of an exception.
     */
    private static <T> T at(Map<Long, List<T>> store, long slotId, int index) {
        List<T> list = store.get(slotId);
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    private static void send(String event, AdInfo bidInfo, long slotId, int index, String price) {
        String source = bidInfo == null ? null : bidInfo.source;
        // slotId 7, index 2, cpm "15.3" sends "slotId=7,index=2,price=15.3".
        ReportCenter.send(event, source, "slotId=" + slotId + ",index=" + index + ",price=" + price);
    }
}
