/*
 * Picks the cached ad to serve for a slot by merging its bidding and waterfall lists from
 * BiddingCacheStore (BannerBiddingCacheStore for banners). Each merged list is sorted with
 * ComparatorSort, and index 0 is treated as the top ad and index 1, when present, as the
 * runner-up. Each getter then sends win or loss notices for the bidding ads, through AdReporter
 * or, for splash, through per-source notifiers. When no waterfall ad takes part, it compares the
 * top bid with the slot's average cpm from AdTool. Feed, interaction, splash and banner getters
 * return one ad or null, while the full-screen and reward getters take a waterfall ad from the
 * caller and return a map keyed "win" and "loss". The store lists are static and shared, and
 * several methods trim them, so what a call returns depends on earlier calls.
 */
package com.lannevel.union.sdk.cache;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.BannerBiddingCacheStore;
import com.lannevel.union.sdk.bidding.GdtBiddingNotifier;
import com.lannevel.union.sdk.bidding.KsBiddingNotifier;
import com.lannevel.union.sdk.bidding.NoahBiddingNotifier;
import com.lannevel.union.sdk.bidding.OpBiddingNotifier;
import com.lannevel.union.sdk.bidding.SmbBiddingNotifier;
import com.lannevel.union.sdk.bidding.SspBiddingNotifier;
import com.lannevel.union.sdk.bidding.TtBiddingNotifier;
import com.lannevel.union.sdk.utils.ComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//bidding缓存与瀑布流缓存比价，并上报竞胜竞败
public final class BiddingAdCache {
    /**
     * Key for the chosen ad in the map from getRewardVideoAdMap. getFullScreenAdMap writes the
     * literal "win", which matches this default value. The field is public, static and not final,
     * so reassigning it changes only the key the reward getter uses.
     */
    public static String winKey = "win";
    /**
     * Key for the second-price reference ad in the reward map. getFullScreenAdMap uses the literal
     * "loss", which matches this default value.
     */
    public static String lossKey = "loss";

    /**
     * @param mSlotId slotId
     * @return 组合feed，竞价缓存
     */
    public static UnionFeedAd getFeedAd(long mSlotId) {
        // The merged list is a new local ArrayList. Adding the store lists copies their
        // references, so sorting it does not reorder the lists in BiddingCacheStore. Only the
        // explicit remove(0) calls further down change a store.
        List<UnionFeedAd> cacheFeedAdNew = new ArrayList<>();
        try {
            cacheFeedAdNew.clear();
            // Bidding ads are read only when CacheStateChecker reports them, and touchFeedBidding
            // is called before the list is read. The same pair of calls appears in
            // sendBiddingFeedLoss.
            if (CacheStateChecker.hasFeedBidding(mSlotId)) {
                CacheStateChecker.touchFeedBidding(mSlotId);
                cacheFeedAdNew.addAll(BiddingCacheStore.feedBidding.get(mSlotId));
            }
            // Waterfall ads are appended after the bidding ads. Collections.sort is stable, so if
            // ComparatorSort reports a bidding ad and a waterfall ad as equal, the bidding ad
            // stays ahead.
            if (CacheStateChecker.hasFeedWaterfall(mSlotId)) {
                cacheFeedAdNew.addAll(BiddingCacheStore.feedWaterfall.get(mSlotId));
            }

            // From here on, every decision reads only two positions of the sorted list: index 0 as
            // the ad to serve and index 1 as the runner-up.
            Collections.sort(cacheFeedAdNew, new ComparatorSort());

            // A store with no list for the slot is logged as size 0.
            BLogger.d("UAD_FEED_LOG", "feedCache1 feed缓存size：" + cacheFeedAdNew.size() + " feedBid size:" + (BiddingCacheStore.feedBidding.get(mSlotId) == null ? 0 : BiddingCacheStore.feedBidding.get(mSlotId).size()) + " feedWf size:" + (BiddingCacheStore.feedWaterfall.get(mSlotId) == null ? 0 : BiddingCacheStore.feedWaterfall.get(mSlotId).size()));
            for (int i = 0; i < cacheFeedAdNew.size(); i++) {
                BLogger.d("UAD_FEED_LOG", "feedCache1 feed缓存source:" + cacheFeedAdNew.get(i).getAdInfo().source + " cpm:" + cacheFeedAdNew.get(i).getAdInfo().cpm + " unitId:" + cacheFeedAdNew.get(i).getAdInfo().unitId + " Wf_switch:" + cacheFeedAdNew.get(i).getAdInfo().wfSwitch + " flag:" + cacheFeedAdNew.get(i).getAdInfo().flag + " isValid:" + cacheFeedAdNew.get(i).isValid());
            }
            // runnerUp falls back to the top ad itself when only one ad is cached, so a win notice
            // then carries the winner's own data. For example, a sorted list A, B, C gives
            // runnerUp B, and a list holding only A gives A.
            if (cacheFeedAdNew.size() > 0) {
                UnionFeedAd runnerUp = cacheFeedAdNew.get(0);
                if (cacheFeedAdNew.size() >= 2) {
                    runnerUp = cacheFeedAdNew.get(1);//排序后的第二条
                }
                // Win and loss reporting runs only when the slot's stored bidding list is
                // non-empty. Otherwise control skips to the fallback after the catch, which
                // returns the top merged ad without sending any notice.
                if (BiddingCacheStore.feedBidding.containsKey(mSlotId) && BiddingCacheStore.feedBidding.get(mSlotId) != null && BiddingCacheStore.feedBidding.get(mSlotId).size() > 0) {
                    // With waterfall ads present, bidding index 0 wins only if the overall top ad
                    // is a bidding ad or comes from noah. Every other index, or all of them when
                    // another waterfall ad tops the list, is reported lost against that top ad.
                    if (CacheStateChecker.hasFeedWaterfall(mSlotId)) {
                        // The loop runs over the stored bidding list, not the merged one, so i is
                        // an index into feedBidding. AdReporter receives that index, and only i ==
                        // 0 can win.
                        for (int i = 0; i < BiddingCacheStore.feedBidding.get(mSlotId).size(); i++) {
                            if (i == 0 && ("2".equals(cacheFeedAdNew.get(0).getAdInfo().wfSwitch) || "noah".equals(cacheFeedAdNew.get(0).getAdInfo().source))) {
                                BLogger.d("UAD_FEED_LOG", "有wf,bid0最大，bid0竞胜上报");
                                // reportWin receives the runner-up as its reference ad, not the
                                // winning ad.
                                AdReporter.reportWin(mSlotId, runnerUp);
                            } else {
                                BLogger.d("UAD_FEED_LOG", "有wf,bid0最大，其他bid竞败上报" + "  wf0最大，其他bid竞败上报");
                                // Losses name the overall top ad. When i > 0 and bid 0 tops the
                                // list, that reference is bid 0 itself.
                                AdReporter.reportLoss(mSlotId, i, cacheFeedAdNew.get(0));
                            }
                        }
                    } else {
                        //只对比线上平均值
                        double slotCpmAvg = AdTool.getAdTool().getAdxManager().getAvgCpm(mSlotId);
                        // Without waterfall ads, the only competitor is the slot's average cpm.
                        // Both bid0 > avg and avg > 0 must hold, so a bid of "5.0" wins against
                        // avg 4.2 but loses against avg 0.0. A cpm string that Double.parseDouble
                        // rejects throws here and lands in the catch.
                        if (Double.parseDouble(BiddingCacheStore.feedBidding.get(mSlotId).get(0).getCpm()) > slotCpmAvg && slotCpmAvg > 0.0) {
                            BLogger.d("UAD_FEED_LOG", "只有bid，与线上avg比价，bid0竞胜上报");
                            // Bid index 0 wins and every other index is reported lost against it.
                            // In this branch runnerUp comes from a merged list with no waterfall
                            // ads, because the same hasFeedWaterfall check kept them out.
                            for (int i = 0; i < BiddingCacheStore.feedBidding.get(mSlotId).size(); i++) {
                                if (i == 0) {
                                    AdReporter.reportWin(mSlotId, runnerUp);
                                } else {
                                    BLogger.d("UAD_FEED_LOG", "只有bid，与线上avg比价，其他bid竞败上报");
                                    AdReporter.reportLoss(mSlotId, i, BiddingCacheStore.feedBidding.get(mSlotId).get(0));
                                }
                            }
                        } else {//上报
                            BLogger.d("UAD_FEED_LOG", "只有bid，与线上avg比价，avg赢");
                            // Every bidding index, index 0 included, is reported lost against bid
                            // 0. null is returned even though the merged list is not empty, so the
                            // caller gets no cached ad on this path and no store entry is removed.
                            for (int i = 0; i < BiddingCacheStore.feedBidding.get(mSlotId).size(); i++) {
                                AdReporter.reportLoss(mSlotId, i, BiddingCacheStore.feedBidding.get(mSlotId).get(0));
                            }
                            return null;
                        }
                    }

                    // When the ad being returned has wfSwitch "1", index 0 of the stored waterfall
                    // list is removed, using up one waterfall entry per call. The code takes index
                    // 0 rather than searching for the returned ad, and the feed bidding list is
                    // left unchanged.
                    if ("1".equals(cacheFeedAdNew.get(0).getAdInfo().wfSwitch) && BiddingCacheStore.feedWaterfall.containsKey(mSlotId) && BiddingCacheStore.feedWaterfall.get(mSlotId) != null && BiddingCacheStore.feedWaterfall.get(mSlotId).size() > 0) {
                        BiddingCacheStore.feedWaterfall.get(mSlotId).remove(0);
                    }
                    return cacheFeedAdNew.get(0);
                }
            }

        } catch (Exception e) {
            // An exception, such as an unparseable cpm or a missing list, ends the comparison
            // early. Control then reaches the fallback below, which can still return the top ad.
            // Notices already sent before the exception stay sent.
            BLogger.e("UAD_FEED_LOG", "getFeedAd error:" + e.getMessage());
        }

        // Fallback for slots with no bidding ads, or after an exception. It applies the same
        // wfSwitch "1" waterfall removal and returns the top merged ad without sending any win or
        // loss notice.
        if (cacheFeedAdNew.size() > 0 && "1".equals(cacheFeedAdNew.get(0).getAdInfo().wfSwitch) && BiddingCacheStore.feedWaterfall.containsKey(mSlotId) && BiddingCacheStore.feedWaterfall.get(mSlotId) != null && BiddingCacheStore.feedWaterfall.get(mSlotId).size() > 0) {
            BiddingCacheStore.feedWaterfall.get(mSlotId).remove(0);
        }
        if (cacheFeedAdNew.size() > 0) {
            return cacheFeedAdNew.get(0);
        }

        // Reached only when the merged list is empty, meaning neither store gave an ad for the
        // slot.
        return null;
    }

    /**
     * @param mSlotId slotId
     * @return 组合插屏，竞价缓存
     */

    public static UnionInteractionAd getInteractionAd(long mSlotId) {
        // Works like getFeedAd for interaction ads, with two differences. Gathering and logging
        // run in their own try block, which discards exceptions, so a failure there leaves a
        // partial list for the steps below. Bid 0 wins against waterfall ads only when the top ad
        // has wfSwitch "2".
        List<UnionInteractionAd> cacheInteractionAdNew = new ArrayList<>();
        try {
            cacheInteractionAdNew.clear();
            if (CacheStateChecker.hasInteractionBidding(mSlotId)) {
                CacheStateChecker.touchInteractionBidding(mSlotId);
                cacheInteractionAdNew.addAll(BiddingCacheStore.interactionBidding.get(mSlotId));
                BLogger.e("UAD_BIDDING_LOG", "插屏bidding缓存 size:" + BiddingCacheStore.interactionBidding.get(mSlotId).size());
            }
            if (CacheStateChecker.hasInteractionWaterfall(mSlotId)) {
                cacheInteractionAdNew.addAll(BiddingCacheStore.interactionWaterfall.get(mSlotId));
                BLogger.e("UAD_BIDDING_LOG", "插屏瀑布流缓存 size:" + BiddingCacheStore.interactionWaterfall.get(mSlotId).size());
            }
            // The order set here decides everything below: index 0 is the candidate to return and
            // index 1 is the runner-up passed to reportWin.
            Collections.sort(cacheInteractionAdNew, new ComparatorSort());
            //遍历
            BLogger.e("UAD_BIDDING_LOG", "遍历插屏缓存size=" + cacheInteractionAdNew.size());
            for (int i = 0; i < cacheInteractionAdNew.size(); i++) {
                BLogger.e("UAD_BIDDING_LOG", "遍历插屏缓存 source:" + cacheInteractionAdNew.get(i).getAdInfo().source + " unitId:" + cacheInteractionAdNew.get(i).getAdInfo().unitId + " cpm:" + cacheInteractionAdNew.get(i).getAdInfo().cpm + " wf_switch:" + cacheInteractionAdNew.get(i).getAdInfo().wfSwitch + " flag:" + cacheInteractionAdNew.get(i).getAdInfo().flag + " isValid:" + cacheInteractionAdNew.get(i).isValid());
            }
        } catch (Exception ignore) {
        }
        try {
            if (cacheInteractionAdNew.size() > 0) {
                // runnerUp is the second sorted ad, or the top ad itself when only one is cached.
                UnionInteractionAd runnerUp = cacheInteractionAdNew.get(0);
                if (cacheInteractionAdNew.size() >= 2) {
                    runnerUp = cacheInteractionAdNew.get(1);//排序后的第二条
                }
                // Without a bidding list for the slot, no notice is sent and the fallback after
                // the catch returns the top ad.
                if (BiddingCacheStore.interactionBidding.containsKey(mSlotId) && BiddingCacheStore.interactionBidding.get(mSlotId) != null && BiddingCacheStore.interactionBidding.get(mSlotId).size() > 0) {
                    if (CacheStateChecker.hasInteractionWaterfall(mSlotId)) {
                        for (int i = 0; i < BiddingCacheStore.interactionBidding.get(mSlotId).size(); i++) {
                            // Unlike feed, no source gets an exception here. A "noah" top ad
                            // without wfSwitch "2" makes every bidding index, index 0 included,
                            // report a loss against it.
                            if (i == 0 && "2".equals(cacheInteractionAdNew.get(0).getAdInfo().wfSwitch)) {
                                BLogger.d("UAD_CP_LOG", "InteractionAdCacheTwo bid0竞胜...");
                                AdReporter.reportWin(mSlotId, runnerUp);
                            } else {
                                BLogger.d("UAD_CP_LOG", "InteractionAdCacheTwo bid0最大，其他bid竞败上报或wf0最大，其他bid竞败上报...");
                                AdReporter.reportLoss(mSlotId, i, cacheInteractionAdNew.get(0));
                            }
                        }
                    } else {
                        //只对比线上平均值
                        double slotCpmAvg = AdTool.getAdTool().getAdxManager().getAvgCpm(mSlotId);
                        // Same average rule as feed: bid 0's getCpm() must exceed the slot
                        // average, and the average must be above zero. For example, bid 3.5
                        // against avg 3.0 wins, while any bid against avg 0.0 loses.
                        if (Double.parseDouble(BiddingCacheStore.interactionBidding.get(mSlotId).get(0).getCpm()) > slotCpmAvg && slotCpmAvg > 0.0) {
                            BLogger.d("UAD_CP_LOG", "InteractionAdCacheTwo bid跟avg比价成功cpm:" + BiddingCacheStore.interactionBidding.get(mSlotId).get(0).getAdInfo().cpm + " Source:" + BiddingCacheStore.interactionBidding.get(mSlotId).get(0).getAdInfo().source + " unitId:" + BiddingCacheStore.interactionBidding.get(mSlotId).get(0).getAdInfo().unitId + " avgCpm：" + slotCpmAvg);

                            // Index 0 wins with runnerUp as the reference, and each later bidding
                            // index is reported lost against bid 0.
                            for (int i = 0; i < BiddingCacheStore.interactionBidding.get(mSlotId).size(); i++) {
                                if (i == 0) {
                                    AdReporter.reportWin(mSlotId, runnerUp);
                                } else {
                                    AdReporter.reportLoss(mSlotId, i, BiddingCacheStore.interactionBidding.get(mSlotId).get(0));
                                }
                            }
                        } else {//上报
                            BLogger.d("UAD_CP_LOG", "InteractionAdCacheTwo bid跟avg比价失败:" + BiddingCacheStore.interactionBidding.get(mSlotId).get(0).getAdInfo().cpm + " Source:" + BiddingCacheStore.interactionBidding.get(mSlotId).get(0).getAdInfo().source + " unitId:" + BiddingCacheStore.interactionBidding.get(mSlotId).get(0).getAdInfo().unitId + " avgCpm：" + slotCpmAvg);
                            // On a failed average check, every bidding index is reported lost
                            // against bid 0 and null is returned. The interaction stores are left
                            // untouched.
                            for (int i = 0; i < BiddingCacheStore.interactionBidding.get(mSlotId).size(); i++) {
                                AdReporter.reportLoss(mSlotId, i, BiddingCacheStore.interactionBidding.get(mSlotId).get(0));
                            }
                            return null;
                        }
                    }
                    BLogger.d("UAD_CP_LOG", "InteractionAdCacheTwo getThridBidding 插屏最高cpm:" + cacheInteractionAdNew.get(0).getAdInfo().cpm + " Source:" + cacheInteractionAdNew.get(0).getAdInfo().source);
                    // Removes the head of the stored waterfall list when the returned ad has
                    // wfSwitch "1". The interaction bidding list is not cleared.
                    if ("1".equals(cacheInteractionAdNew.get(0).getAdInfo().wfSwitch) && BiddingCacheStore.interactionWaterfall.containsKey(mSlotId) && BiddingCacheStore.interactionWaterfall.get(mSlotId) != null && BiddingCacheStore.interactionWaterfall.get(mSlotId).size() > 0) {
                        BiddingCacheStore.interactionWaterfall.get(mSlotId).remove(0);
                    }
                    return cacheInteractionAdNew.get(0);
                }
            }
        } catch (Exception e) {
            BLogger.e("UAD_BIDDING_LOG", "getThridBiddingInteractionAd error:" + e.getMessage());
        }

        // Fallback used when there is no bidding list or an exception occurred. It applies the
        // same waterfall-head removal and returns the top ad with no notices.
        if (cacheInteractionAdNew.size() > 0 && "1".equals(cacheInteractionAdNew.get(0).getAdInfo().wfSwitch) && BiddingCacheStore.interactionWaterfall.containsKey(mSlotId) && BiddingCacheStore.interactionWaterfall.get(mSlotId) != null && BiddingCacheStore.interactionWaterfall.get(mSlotId).size() > 0) {
            BiddingCacheStore.interactionWaterfall.get(mSlotId).remove(0);
        }
        if (cacheInteractionAdNew.size() > 0) {
            return cacheInteractionAdNew.get(0);
        }
        return null;
    }

    /**
     * @param mSlotId slotId
     * @return 开屏 组合竞价缓存
     */
    public static UnionSplashAd getSplashAd(long mSlotId, boolean timeOver) {
        // Splash selection has two modes. With timeOver true it only sends loss notices and
        // returns null. Otherwise it sends win and loss notices, empties the splash bidding list
        // and returns the top ad.
        List<UnionSplashAd> cacheAd = new ArrayList<>();
        try {
            // No touch call is made on the splash bidding store before it is read, unlike the
            // feed, interaction, banner and full-screen getters.
            if (CacheStateChecker.hasSplashBidding(mSlotId)) {
                cacheAd.addAll(BiddingCacheStore.splashBidding.get(mSlotId));
            }
            if (CacheStateChecker.hasSplashWaterfall(mSlotId)) {
                cacheAd.addAll(BiddingCacheStore.splashWaterfall.get(mSlotId));
            }
            //排序之后得到最高的
            Collections.sort(cacheAd, new ComparatorSort());

            //遍历
            BLogger.e("UAD_SPLASH_LOG", "遍历开屏缓存size=" + cacheAd.size());
            for (int i = 0; i < cacheAd.size(); i++) {
                BLogger.e("UAD_SPLASH_LOG", "遍历开屏缓存 source:" + cacheAd.get(i).getAdInfo().source + " unitId:" + cacheAd.get(i).getAdInfo().unitId + " cpm:" + cacheAd.get(i).getAdInfo().cpm + " wf_switch:" + cacheAd.get(i).getAdInfo().wfSwitch);
            }
        } catch (Exception ignore) {
        }
        try {
            // In timeout mode nothing is removed from either store. On an empty cache, get(0)
            // throws, the catch logs it, and the trailing check also returns null because timeOver
            // is true.
            if (timeOver) {
                //排序之后得到最高的
                UnionSplashAd topAd = cacheAd.get(0);
                String topCpm = topAd.getAdInfo().cpm;
                if (cacheAd.size() == 1) {
                    // With only one cached splash ad there is no runner-up price, so the loss
                    // notice uses the top ad's cpm raised by 30%. For example, "10.0" becomes
                    // "13.0". The ad's own cpm is put back once the notices are sent.
                    topAd.getAdInfo().cpm = "" + Double.parseDouble(topAd.getAdInfo().cpm) * 1.3;
                }
                // Each bidding ad is routed by its source string to the matching notifier, and
                // sendLoss receives the top ad first and the losing bid second. A source matching
                // none of the seven names gets no notice. A slot with no bidding list skips the
                // loop, because the null test is part of the loop condition.
                for (int i = 0; BiddingCacheStore.splashBidding.get(mSlotId) != null && i < BiddingCacheStore.splashBidding.get(mSlotId).size(); i++) {
                    if ("gdt".equals(BiddingCacheStore.splashBidding.get(mSlotId).get(i).getAdInfo().source)) {
                        GdtBiddingNotifier.sendLoss(mSlotId, topAd, BiddingCacheStore.splashBidding.get(mSlotId).get(i));
                    } else if ("tt".equals(BiddingCacheStore.splashBidding.get(mSlotId).get(i).getAdInfo().source)) {
                        TtBiddingNotifier.sendLoss(mSlotId, topAd, BiddingCacheStore.splashBidding.get(mSlotId).get(i));
                    } else if ("ks".equals(BiddingCacheStore.splashBidding.get(mSlotId).get(i).getAdInfo().source)) {
                        KsBiddingNotifier.sendLoss(mSlotId, topAd, BiddingCacheStore.splashBidding.get(mSlotId).get(i));
                    } else if ("ssp".equals(BiddingCacheStore.splashBidding.get(mSlotId).get(i).getAdInfo().source)) {
                        SspBiddingNotifier.sendLoss(mSlotId, topAd, BiddingCacheStore.splashBidding.get(mSlotId).get(i));
                    } else if ("op".equals(BiddingCacheStore.splashBidding.get(mSlotId).get(i).getAdInfo().source)) {
                        OpBiddingNotifier.sendLoss(mSlotId, topAd, BiddingCacheStore.splashBidding.get(mSlotId).get(i));
                    } else if ("noah".equals(BiddingCacheStore.splashBidding.get(mSlotId).get(i).getAdInfo().source)) {
                        NoahBiddingNotifier.sendLoss(mSlotId, topAd, BiddingCacheStore.splashBidding.get(mSlotId).get(i));
                    } else if ("smb".equals(BiddingCacheStore.splashBidding.get(mSlotId).get(i).getAdInfo().source)) {
                        SmbBiddingNotifier.sendLoss(mSlotId, topAd, BiddingCacheStore.splashBidding.get(mSlotId).get(i));
                    }
                }
                topAd.getAdInfo().cpm = topCpm;

                BLogger.d("UAD_BIDDING_LOG", "getThridBiddingSplashAd 开屏最高cpm:" + cacheAd.get(0).getAdInfo().cpm + " Source:" + cacheAd.get(0).getAdInfo().source + " isCallbackSplash:" + timeOver);
                return null;
            }
            // The normal path sends notices the same way, but directly to the source notifiers.
            // sendWin takes the bidding ad first and the runner-up second, while sendLoss takes
            // the top ad first and the bidding ad second.
            if (cacheAd.size() > 0) {
                UnionSplashAd runnerUp = cacheAd.get(0);
                if (cacheAd.size() >= 2) {
                    runnerUp = cacheAd.get(1);//排序后的第二条
                }
                for (int i = 0; BiddingCacheStore.splashBidding.get(mSlotId) != null && i < BiddingCacheStore.splashBidding.get(mSlotId).size(); i++) {
                    // Only bidding index 0 can win, and only when the top merged ad has wfSwitch
                    // "2". There is no source exception like the one for noah in feed.
                    if (i == 0 && "2".equals(cacheAd.get(0).getAdInfo().wfSwitch)) {
                        if ("gdt".equals(BiddingCacheStore.splashBidding.get(mSlotId).get(i).getAdInfo().source)) {
                            GdtBiddingNotifier.sendWin(mSlotId, BiddingCacheStore.splashBidding.get(mSlotId).get(i), runnerUp);
                        } else if ("tt".equals(BiddingCacheStore.splashBidding.get(mSlotId).get(i).getAdInfo().source)) {
                            TtBiddingNotifier.sendWin(mSlotId, BiddingCacheStore.splashBidding.get(mSlotId).get(i), runnerUp);
                        } else if ("ks".equals(BiddingCacheStore.splashBidding.get(mSlotId).get(i).getAdInfo().source)) {
                            KsBiddingNotifier.sendWin(mSlotId, BiddingCacheStore.splashBidding.get(mSlotId).get(i), runnerUp);
                        } else if ("ssp".equals(BiddingCacheStore.splashBidding.get(mSlotId).get(i).getAdInfo().source)) {
                            SspBiddingNotifier.sendWin(mSlotId, BiddingCacheStore.splashBidding.get(mSlotId).get(i), runnerUp);
                        } else if ("op".equals(BiddingCacheStore.splashBidding.get(mSlotId).get(i).getAdInfo().source)) {
                            OpBiddingNotifier.sendWin(mSlotId, BiddingCacheStore.splashBidding.get(mSlotId).get(i), runnerUp);
                        } else if ("noah".equals(BiddingCacheStore.splashBidding.get(mSlotId).get(i).getAdInfo().source)) {
                            NoahBiddingNotifier.sendWin(mSlotId, BiddingCacheStore.splashBidding.get(mSlotId).get(i), runnerUp);
                        } else if ("smb".equals(BiddingCacheStore.splashBidding.get(mSlotId).get(i).getAdInfo().source)) {
                            SmbBiddingNotifier.sendWin(mSlotId, BiddingCacheStore.splashBidding.get(mSlotId).get(i), runnerUp);
                        }
                    } else {
                        // Every other bidding ad, plus index 0 when the top ad lacks wfSwitch "2",
                        // gets sendLoss naming the top ad. Sources outside the seven names get
                        // nothing.
                        if ("gdt".equals(BiddingCacheStore.splashBidding.get(mSlotId).get(i).getAdInfo().source)) {
                            GdtBiddingNotifier.sendLoss(mSlotId, cacheAd.get(0), BiddingCacheStore.splashBidding.get(mSlotId).get(i));
                        } else if ("tt".equals(BiddingCacheStore.splashBidding.get(mSlotId).get(i).getAdInfo().source)) {
                            TtBiddingNotifier.sendLoss(mSlotId, cacheAd.get(0), BiddingCacheStore.splashBidding.get(mSlotId).get(i));
                        } else if ("ks".equals(BiddingCacheStore.splashBidding.get(mSlotId).get(i).getAdInfo().source)) {
                            KsBiddingNotifier.sendLoss(mSlotId, cacheAd.get(0), BiddingCacheStore.splashBidding.get(mSlotId).get(i));
                        } else if ("ssp".equals(BiddingCacheStore.splashBidding.get(mSlotId).get(i).getAdInfo().source)) {
                            SspBiddingNotifier.sendLoss(mSlotId, cacheAd.get(0), BiddingCacheStore.splashBidding.get(mSlotId).get(i));
                        } else if ("op".equals(BiddingCacheStore.splashBidding.get(mSlotId).get(i).getAdInfo().source)) {
                            OpBiddingNotifier.sendLoss(mSlotId, cacheAd.get(0), BiddingCacheStore.splashBidding.get(mSlotId).get(i));
                        } else if ("noah".equals(BiddingCacheStore.splashBidding.get(mSlotId).get(i).getAdInfo().source)) {
                            NoahBiddingNotifier.sendLoss(mSlotId, cacheAd.get(0), BiddingCacheStore.splashBidding.get(mSlotId).get(i));
                        } else if ("smb".equals(BiddingCacheStore.splashBidding.get(mSlotId).get(i).getAdInfo().source)) {
                            SmbBiddingNotifier.sendLoss(mSlotId, cacheAd.get(0), BiddingCacheStore.splashBidding.get(mSlotId).get(i));
                        }
                    }
                }
                BLogger.d("UAD_SPLASH_LOG", "getThridBiddingSplashAd 开屏最高cpm:" + cacheAd.get(0).getAdInfo().cpm + " Source:" + cacheAd.get(0).getAdInfo().source);
                // The splash bidding list is emptied after a normal pick, so the same bids are not
                // compared or notified again on the next call. Feed, interaction and banner keep
                // their bidding lists.
                if (BiddingCacheStore.splashBidding.containsKey(mSlotId)) {
                    BiddingCacheStore.splashBidding.get(mSlotId).clear();
                }
                // Removes index 0 of the stored splash waterfall list when the served ad has
                // wfSwitch "1".
                if ("1".equals(cacheAd.get(0).getAdInfo().wfSwitch) && BiddingCacheStore.splashWaterfall.containsKey(mSlotId) && BiddingCacheStore.splashWaterfall.get(mSlotId) != null && BiddingCacheStore.splashWaterfall.get(mSlotId).size() > 0) {
                    BiddingCacheStore.splashWaterfall.get(mSlotId).remove(0);
                }
                return cacheAd.get(0);
            }
        } catch (Exception e) {
            BLogger.e("UAD_SPLASH_LOG", "getThridBiddingSplashAd error:" + e.getMessage());
        }

        // Reached after an exception on the normal path, or with an empty cache. It returns the
        // top ad when one exists and timeOver is false, and null otherwise, without touching the
        // stores.
        if (cacheAd.size() > 0 && !timeOver) {
            return cacheAd.get(0);
        }
        return null;
    }


    /**
     * @param mSlotId     slotId
     * @param waterfallAd 瀑布流
     * @return 组合 FullScreen 竞价缓存
     */
    public static Map<String, UnionFullScreenVideoAd> getFullScreenAdMap(long mSlotId, UnionFullScreenVideoAd waterfallAd) {
        // The map always gets a "win" entry: the winning bid, or waterfallAd when the bids lose,
        // the slot has no bidding ads, or an exception occurs. In those cases the value may be
        // null. A "loss" entry is added only when a bid wins, and its value may itself be null.
        Map<String, UnionFullScreenVideoAd> resultMap = new HashMap<>();
        try {
            if (CacheStateChecker.hasFullScreenBidding(mSlotId)) {
                // After the touch call, bid index 0 is compared with the caller's waterfall ad and
                // must be strictly higher; equal prices leave the waterfall ad in place. Both cpm
                // strings are parsed, so a null or non-numeric cpm throws and ends in the
                // fallback.
                CacheStateChecker.touchFullScreenBidding(mSlotId);

                //与串行比价
                if (waterfallAd != null && BiddingCacheStore.fullScreenBidding.get(mSlotId).get(0) != null && Double.parseDouble(BiddingCacheStore.fullScreenBidding.get(mSlotId).get(0).getAdInfo().cpm) > Double.parseDouble(waterfallAd.getAdInfo().cpm)) {
                    BLogger.d("UAD_FULL_LOG", "与传的瀑布流首位进行比价,对bid缓存队列标记后进行比价，队列第一个数据cpm:" + BiddingCacheStore.fullScreenBidding.get(mSlotId).get(0).getAdInfo().cpm + " wf:" + waterfallAd.getAdInfo().cpm);

                    //从第二条开始找出cpm<低的赋值
                    double waterfallCpm = Double.parseDouble(waterfallAd.getAdInfo().cpm);
                    // lossAd is the second price. Bids 12 and 9 against waterfall 8 give bid index
                    // 1 (cpm 9). Against waterfall 10 it is the waterfall ad itself, since 10 is
                    // not below 9.
                    UnionFullScreenVideoAd lossAd = waterfallAd;
                    if (BiddingCacheStore.fullScreenBidding.get(mSlotId).size() >= 2 && waterfallCpm < Double.parseDouble(BiddingCacheStore.fullScreenBidding.get(mSlotId).get(1).getAdInfo().cpm)) {
                        lossAd = BiddingCacheStore.fullScreenBidding.get(mSlotId).get(1);
                    }
                    // Every bidding index after 0 is reported lost against bid 0. The winner gets
                    // no reportWin here; the caller receives it, together with lossAd, through the
                    // map instead.
                    if (BiddingCacheStore.fullScreenBidding.get(mSlotId).get(0).getAdInfo() != null) {
                        for (int i = 0; i < BiddingCacheStore.fullScreenBidding.get(mSlotId).size(); i++) {
                            if (i == 0) {
                                continue;
                            }
                            BLogger.d("UAD_FULL_LOG", "bidding 竞败");
                            AdReporter.reportLoss(mSlotId, i, BiddingCacheStore.fullScreenBidding.get(mSlotId).get(0));
                        }
                    }
                    BLogger.d("UAD_FULL_LOG", "与传的瀑布流首位进行比价,竞胜的是：" + BiddingCacheStore.fullScreenBidding.get(mSlotId).get(0).getAdInfo().source + " unitId:" + BiddingCacheStore.fullScreenBidding.get(mSlotId).get(0).getAdInfo().unitId + " cpm:" + BiddingCacheStore.fullScreenBidding.get(mSlotId).get(0).getAdInfo().cpm + " Wf_switch:" + BiddingCacheStore.fullScreenBidding.get(mSlotId).get(0).getAdInfo().wfSwitch);
                    // Marks the winner with wfSwitch "2", the value the other getters test before
                    // reporting a bidding win. The full-screen bidding list is not trimmed here.
                    BiddingCacheStore.fullScreenBidding.get(mSlotId).get(0).getAdInfo().wfSwitch = "2";
                    resultMap.put("win", BiddingCacheStore.fullScreenBidding.get(mSlotId).get(0));
                    resultMap.put("loss", lossAd);
                    return resultMap;
                }

                //只对比线上平均值
                double slotCpmAvg = AdTool.getAdTool().getAdxManager().getAvgCpm(mSlotId);
                BLogger.d("UAD_FULL_LOG", "bidding与线上avgCpm进行比价,avgCpm:" + slotCpmAvg + " bidCpm:" + BiddingCacheStore.fullScreenBidding.get(mSlotId).get(0).getAdInfo().cpm);
                // The average check applies only when no waterfall ad was passed. A waterfall ad
                // that outbid bid 0 skips it and goes straight to the loss loop. With avg 3.0,
                // bids 5 and 4 give bid 0 the win and bid 1 as lossAd, since 4 > 3.0. Bids 5 and 2
                // leave lossAd null.
                if (waterfallAd == null && BiddingCacheStore.fullScreenBidding.get(mSlotId).get(0) != null && Double.parseDouble(BiddingCacheStore.fullScreenBidding.get(mSlotId).get(0).getAdInfo().cpm) > slotCpmAvg && slotCpmAvg > 0.0) {
                    //从第二条开始找出cpm<低的赋值
                    UnionFullScreenVideoAd lossAd = waterfallAd;
                    if (BiddingCacheStore.fullScreenBidding.get(mSlotId).size() >= 2 && slotCpmAvg < Double.parseDouble(BiddingCacheStore.fullScreenBidding.get(mSlotId).get(1).getAdInfo().cpm)) {
                        lossAd = BiddingCacheStore.fullScreenBidding.get(mSlotId).get(1);
                    }

                    for (int i = 0; i < BiddingCacheStore.fullScreenBidding.get(mSlotId).size(); i++) {
                        if (i == 0) {
                            continue;
                        }
                        BLogger.d("UAD_FULL_LOG", "bidding与avg比价，竞败");
                        AdReporter.reportLoss(mSlotId, i, BiddingCacheStore.fullScreenBidding.get(mSlotId).get(0));
                    }
                    BLogger.d("UAD_FULL_LOG", "bidding与线上avgCpm进行比价,竞胜的是：" + BiddingCacheStore.fullScreenBidding.get(mSlotId).get(0).getAdInfo().source + " unitId:" + BiddingCacheStore.fullScreenBidding.get(mSlotId).get(0).getAdInfo().unitId + " cpm:" + BiddingCacheStore.fullScreenBidding.get(mSlotId).get(0).getAdInfo().cpm + " Wf_switch:" + BiddingCacheStore.fullScreenBidding.get(mSlotId).get(0).getAdInfo().wfSwitch);
                    BiddingCacheStore.fullScreenBidding.get(mSlotId).get(0).getAdInfo().wfSwitch = "2";
                    resultMap.put("win", BiddingCacheStore.fullScreenBidding.get(mSlotId).get(0));
                    resultMap.put("loss", lossAd);
                    return resultMap;
                }
                // Reached when the bids lose to the waterfall ad or to the average, or when the
                // average is not positive. Every bidding index, index 0 included, is reported lost
                // with waterfallAd as the reference, which is null when none was passed.
                BLogger.d("UAD_FULL_LOG", waterfallAd == null ? "biddingFullScreenVideoAd为空，与线上通跑广告竞价失败" : "与瀑布流竞价失败:" + waterfallAd.getAdInfo().cpm);
                for (int i = 0; i < BiddingCacheStore.fullScreenBidding.get(mSlotId).size(); i++) {
                    BLogger.d("UAD_FULL_LOG", "比价都失败了，直接进行竞败上报处理");
                    AdReporter.reportLoss(mSlotId, i, waterfallAd);
                }
            }
        } catch (Exception e) {
            BLogger.e("UAD_FULL_LOG", "getThirdBiddingFullAd error:" + e.getMessage());
        }

        // Fallback result for every path that did not return a winning bid, including exceptions.
        resultMap.put("win", waterfallAd);
        return resultMap;
    }


    /**
     * @param mSlotId     slotId
     * @param waterfallAd 瀑布流
     * @return 组合 Reward 竞价缓存
     */
    public static Map<String, UnionRewardVideoAd> getRewardVideoAdMap(long mSlotId, UnionRewardVideoAd waterfallAd) {
        // Reward selection keeps its own sorted rewardCache per slot. New bids are moved into it,
        // and bid index 0 of that cache is compared with the caller's waterfall ad, with an extra
        // floor check. Without a waterfall ad, bid 0 is compared with the slot average instead.
        Map<String, UnionRewardVideoAd> resultMap = new HashMap<>();
        try {
            if (CacheStateChecker.hasRewardBidding(mSlotId)) {
                // New bids are appended to the slot's rewardCache list, or stored there as a fresh
                // copy. The whole list is then re-sorted and rewardBidding for the slot is
                // cleared. This method never removes entries from rewardCache, so bids merged on
                // earlier calls stay in the comparison.
                if (BiddingCacheStore.rewardBidding.containsKey(mSlotId) && BiddingCacheStore.rewardBidding.get(mSlotId) != null && BiddingCacheStore.rewardBidding.get(mSlotId).size() > 0) {
                    BLogger.e("UAD_BIDDING_LOG", "cacheBiddingVideoAdNew.size:" + BiddingCacheStore.rewardBidding.get(mSlotId).size());
                    List<UnionRewardVideoAd> cacheBiddingVideo = new ArrayList<>(BiddingCacheStore.rewardBidding.get(mSlotId));
                    if (BiddingCacheStore.rewardCache.containsKey(mSlotId) && BiddingCacheStore.rewardCache.get(mSlotId) != null) {
                        BiddingCacheStore.rewardCache.get(mSlotId).addAll(cacheBiddingVideo);
                    } else {
                        BiddingCacheStore.rewardCache.put(mSlotId, cacheBiddingVideo);
                    }
                    Collections.sort(BiddingCacheStore.rewardCache.get(mSlotId), new ComparatorSort());
                    BLogger.e("UAD_BIDDING_LOG", "cacheBiddingVideo.size:" + BiddingCacheStore.rewardCache.get(mSlotId).size());
                    BiddingCacheStore.rewardBidding.get(mSlotId).clear();
                }
                // Everything below reads rewardCache. If it has no list for the slot,
                // get(mSlotId).get(0) throws and the method ends with waterfallAd as the winner.
                CacheStateChecker.touchRewardCache(mSlotId);
                //用来记录是否是胜利方
                boolean win = true;

                //与串行比价
                if (waterfallAd != null && BiddingCacheStore.rewardCache.get(mSlotId).get(0) != null && Double.parseDouble(BiddingCacheStore.rewardCache.get(mSlotId).get(0).getCpm()) > Double.parseDouble(waterfallAd.getAdInfo().cpm)) {

                    // waterfallCpm starts as the waterfall ad's cpm and may be replaced by the
                    // slot's lowest cpm below. It only decides which ad becomes lossAd, not
                    // whether the bid wins.
                    double waterfallCpm = Double.parseDouble(waterfallAd.getAdInfo().cpm);
                    // When the waterfall ad's getCpm() is "1", the bid must also beat
                    // getLowestCpm. A lowest value of 1 or less makes the bid lose outright. For
                    // example, lowest 3 with bid 5 wins, and 3 becomes waterfallCpm. Lowest 6 with
                    // bid 5 sets win to false.
                    if ("1".equals(waterfallAd.getCpm())) {//托底判断第三方竞胜是否超过托底值
                        int lowestCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(mSlotId);
                        //大于1时再比较 否则直接上报竞败
                        if (lowestCpm <= 1) {
                            BLogger.e("UAD_BIDDING_LOG", "第三方SDK竞价失败，竞败无底价cpm:" + lowestCpm);
                            win = false;
                        } else {
                            if (Double.parseDouble(BiddingCacheStore.rewardCache.get(mSlotId).get(0).getCpm()) > lowestCpm) {//比较第三方竞胜是否超过托底
                                waterfallCpm = lowestCpm;
                                BLogger.e("UAD_BIDDING_LOG", "第三方SDK竞价成功，竞胜无底价cpm:" + lowestCpm);
                            } else {
                                BLogger.e("UAD_BIDDING_LOG", "第三方SDK竞价失败，竞败无底价cpm:" + lowestCpm);
                                win = false;
                            }
                        }
                    }

                    //从第二条开始找出cpm<低的赋值
                    UnionRewardVideoAd lossAd = waterfallAd;
                    // Second-price search as for full-screen, using waterfallCpm. With lowest 3
                    // and cache bids 5 and 4, index 1 (4 > 3) becomes lossAd. With cache bids 5
                    // and 2, lossAd stays the waterfall ad.
                    if (BiddingCacheStore.rewardCache.get(mSlotId).size() >= 2 && waterfallCpm < Double.parseDouble(BiddingCacheStore.rewardCache.get(mSlotId).get(1).getAdInfo().cpm)) {
                        lossAd = BiddingCacheStore.rewardCache.get(mSlotId).get(1);
                    }

                    if (win) {
                        // The winner is flagged as cached, with the slot id as cacheId, and each
                        // later rewardCache index is reported lost against it. These steps are
                        // skipped when getAdInfo() is null.
                        if (BiddingCacheStore.rewardCache.get(mSlotId).get(0).getAdInfo() != null) {
                            BiddingCacheStore.rewardCache.get(mSlotId).get(0).getAdInfo().cached = true;
                            BiddingCacheStore.rewardCache.get(mSlotId).get(0).getAdInfo().cacheId = mSlotId;

                            for (int i = 0; i < BiddingCacheStore.rewardCache.get(mSlotId).size(); i++) {
                                if (i == 0) {
                                    continue;
                                }
                                AdReporter.reportLoss(mSlotId, i, BiddingCacheStore.rewardCache.get(mSlotId).get(0));
                            }
                        }


                        BLogger.d("UAD_BIDDING_LOG", "第三方SDK竞价CPM=" + BiddingCacheStore.rewardCache.get(mSlotId).get(0).getCpm() + " 非竞价CPM=" + waterfallAd.getCpm());
                        BLogger.e("UAD_BIDDING_LOG", "第三方SDK竞价成功，展示第三方竞价广告");

                        // Marked wfSwitch "2" like the full-screen winner, and returned with
                        // lossAd under winKey and lossKey.
                        BiddingCacheStore.rewardCache.get(mSlotId).get(0).getAdInfo().wfSwitch = "2";
                        resultMap.put(winKey, BiddingCacheStore.rewardCache.get(mSlotId).get(0));
                        resultMap.put(lossKey, lossAd);
                        return resultMap;
                    } else {
                        BLogger.e("UAD_BIDDING_LOG", "第三方SDK与缓存瀑布流竞价失败,展示缓存瀑布流");
                        // When the floor check fails, every rewardCache index, the top bid
                        // included, is reported lost against the waterfall ad. Control then falls
                        // through to return waterfallAd as the winner.
                        for (int i = 0; i < BiddingCacheStore.rewardCache.get(mSlotId).size(); i++) {
                            AdReporter.reportLoss(mSlotId, i, waterfallAd);
                        }

                    }
                } else {
                    //只对比线上平均值
                    double slotCpmAvg = AdTool.getAdTool().getAdxManager().getAvgCpm(mSlotId);
                    // Reached when no waterfall ad was passed or when bid 0 did not exceed it, but
                    // only the first case can win. lossKey is then mapped to null, with no
                    // second-price search like the one in the full-screen getter.
                    if (waterfallAd == null && BiddingCacheStore.rewardCache.get(mSlotId).get(0) != null && Double.parseDouble(BiddingCacheStore.rewardCache.get(mSlotId).get(0).getCpm()) > slotCpmAvg && slotCpmAvg > 0.0) {
                        BLogger.d("UAD_BIDDING_LOG", "与线上竞价，线上平均cpm=" + slotCpmAvg);

                        for (int i = 0; i < BiddingCacheStore.rewardCache.get(mSlotId).size(); i++) {
                            if (i == 0) {
                                continue;
                            }
                            AdReporter.reportLoss(mSlotId, i, BiddingCacheStore.rewardCache.get(mSlotId).get(0));
                        }
                        BLogger.d("UAD_BIDDING_LOG", "第三方SDK竞价CPM=" + BiddingCacheStore.rewardCache.get(mSlotId).get(0).getCpm() + " 线上平均cpm=" + slotCpmAvg);

                        BiddingCacheStore.rewardCache.get(mSlotId).get(0).getAdInfo().wfSwitch = "2";
                        resultMap.put(winKey, BiddingCacheStore.rewardCache.get(mSlotId).get(0));
                        resultMap.put(lossKey, waterfallAd);
                        return resultMap;
                    } else {
                        BLogger.d("UAD_BIDDING_LOG", waterfallAd == null ? "与线上通跑广告竞价失败" : "与瀑布流竞价失败");
                        // Every rewardCache index, index 0 included, is reported lost with
                        // waterfallAd as the reference, which is null when none was passed.
                        for (int i = 0; i < BiddingCacheStore.rewardCache.get(mSlotId).size(); i++) {
                            AdReporter.reportLoss(mSlotId, i, waterfallAd);
                        }
                    }
                }
            }

        } catch (Exception e) {
            BLogger.e("UAD_BIDDING_LOG", "getThridBiddingRewardAd error:" + e.getMessage());
        }

        // Fallback result for every path without a bidding win, including exceptions and slots
        // with no reward bids.
        resultMap.put(winKey, waterfallAd);
        return resultMap;
    }

    /**
     * Banner 组合
     */
    public static UnionBannerAd getBannerAd(long mSlotId) {
        // Works like getInteractionAd, reading banner lists from BannerBiddingCacheStore. It uses
        // the same touch-before-read order, the same wfSwitch "2" win rule, the same average check
        // and the same removal of the waterfall head.
        List<UnionBannerAd> cacheBannerAdNew = new ArrayList<>();
        try {
            cacheBannerAdNew.clear();
            if (CacheStateChecker.hasBannerBidding(mSlotId)) {
                CacheStateChecker.touchBannerBidding(mSlotId);
                cacheBannerAdNew.addAll(BannerBiddingCacheStore.biddingBanners.get(mSlotId));
                BLogger.e("UAD_BANNER_LOG", "banner bidding缓存 size:" + BannerBiddingCacheStore.biddingBanners.get(mSlotId).size());
            }
            if (CacheStateChecker.hasBannerWaterfall(mSlotId)) {
                cacheBannerAdNew.addAll(BannerBiddingCacheStore.waterfallBanners.get(mSlotId));
                BLogger.e("UAD_BANNER_LOG", "banner 瀑布流缓存 size:" + BannerBiddingCacheStore.waterfallBanners.get(mSlotId).size());
            }

            // Index 0 after sorting is the banner to return and index 1 the runner-up used in win
            // notices.
            Collections.sort(cacheBannerAdNew, new ComparatorSort());
            //遍历
            BLogger.e("UAD_BANNER_LOG", "遍历banner缓存size=" + cacheBannerAdNew.size());
            for (int i = 0; i < cacheBannerAdNew.size(); i++) {
                BLogger.e("UAD_BANNER_LOG", "遍历banner缓存 source:" + cacheBannerAdNew.get(i).getAdInfo().source + " unitId:" + cacheBannerAdNew.get(i).getAdInfo().unitId + " cpm:" + cacheBannerAdNew.get(i).getAdInfo().cpm + " wf_switch:" + cacheBannerAdNew.get(i).getAdInfo().wfSwitch + " flag:" + cacheBannerAdNew.get(i).getAdInfo().flag + " isValid:" + cacheBannerAdNew.get(i).isValid());
            }
        } catch (Exception ignore) {
        }
        try {
            if (cacheBannerAdNew.size() > 0) {
                UnionBannerAd runnerUp = cacheBannerAdNew.get(0);
                if (cacheBannerAdNew.size() >= 2) {
                    runnerUp = cacheBannerAdNew.get(1);//排序后的第二条
                }
                if (BannerBiddingCacheStore.biddingBanners.containsKey(mSlotId) &&
                        BannerBiddingCacheStore.biddingBanners.get(mSlotId) != null &&
                        BannerBiddingCacheStore.biddingBanners.get(mSlotId).size() > 0) {

                    // With waterfall banners present, bid 0 wins only when the top banner has
                    // wfSwitch "2". Every other case reports each bidding index lost against the
                    // top banner.
                    if (CacheStateChecker.hasBannerWaterfall(mSlotId)) {

                        for (int i = 0; i < BannerBiddingCacheStore.biddingBanners.get(mSlotId).size(); i++) {
                            if (i == 0 && "2".equals(cacheBannerAdNew.get(0).getAdInfo().wfSwitch)) {
                                AdReporter.reportWin(mSlotId, runnerUp);
                            } else {
                                AdReporter.reportLoss(mSlotId, i, cacheBannerAdNew.get(0));
                            }
                        }
                    } else {
                        //只对比线上平均值
                        double slotCpmAvg = AdTool.getAdTool().getAdxManager().getAvgCpm(mSlotId);
                        // Bid 0's getCpm() must exceed a positive slot average. For example, 2.0
                        // against 1.5 wins, while any bid against 0.0 loses.
                        if (Double.parseDouble(BannerBiddingCacheStore.biddingBanners.get(mSlotId).get(0).getCpm()) > slotCpmAvg && slotCpmAvg > 0.0) {
                            BLogger.d("UAD_BANNER_LOG", "InteractionAdCacheTwo bid跟avg比价成功cpm:" + BannerBiddingCacheStore.biddingBanners.get(mSlotId).get(0).getAdInfo().cpm + " Source:" + BannerBiddingCacheStore.biddingBanners.get(mSlotId).get(0).getAdInfo().source + " unitId:" + BannerBiddingCacheStore.biddingBanners.get(mSlotId).get(0).getAdInfo().unitId + " avgCpm：" + slotCpmAvg);
                            for (int i = 0; i < BannerBiddingCacheStore.biddingBanners.get(mSlotId).size(); i++) {
                                if (i == 0) {
                                    AdReporter.reportWin(mSlotId, runnerUp);
                                } else {
                                    AdReporter.reportLoss(mSlotId, i, BannerBiddingCacheStore.biddingBanners.get(mSlotId).get(0));
                                }
                            }
                        } else {
                            BLogger.d("UAD_BANNER_LOG", "InteractionAdCacheTwo bid跟avg比价失败:" + BannerBiddingCacheStore.biddingBanners.get(mSlotId).get(0).getAdInfo().cpm + " Source:" + BannerBiddingCacheStore.biddingBanners.get(mSlotId).get(0).getAdInfo().source + " unitId:" + BannerBiddingCacheStore.biddingBanners.get(mSlotId).get(0).getAdInfo().unitId + " avgCpm：" + slotCpmAvg);
                            // All bidding indexes are reported lost against bid 0 and null is
                            // returned, so no banner is served even though cached banners exist.
                            for (int i = 0; i < BannerBiddingCacheStore.biddingBanners.get(mSlotId).size(); i++) {
                                AdReporter.reportLoss(mSlotId, i, BannerBiddingCacheStore.biddingBanners.get(mSlotId).get(0));
                            }
                            return null;
                        }
                    }
                    BLogger.d("UAD_BANNER_LOG", "getThridBidding banner最高cpm:" + cacheBannerAdNew.get(0).getAdInfo().cpm + " Source:" + cacheBannerAdNew.get(0).getAdInfo().source);
                    // Removes index 0 of the stored waterfall banners when the returned banner has
                    // wfSwitch "1". The bidding banners stay cached.
                    if ("1".equals(cacheBannerAdNew.get(0).getAdInfo().wfSwitch) && BannerBiddingCacheStore.waterfallBanners.containsKey(mSlotId)
                            && BannerBiddingCacheStore.waterfallBanners.get(mSlotId) != null && BannerBiddingCacheStore.waterfallBanners.get(mSlotId).size() > 0) {
                        BannerBiddingCacheStore.waterfallBanners.get(mSlotId).remove(0);
                    }
                    return cacheBannerAdNew.get(0);
                }
            }
        } catch (Exception e) {
            BLogger.e("UAD_BANNER_LOG", "getThridBiddingBannerAd error:" + e.getMessage());
        }

        // Fallback for slots without bidding banners, or after an exception. It applies the same
        // head removal and returns the top banner with no notices.
        if (cacheBannerAdNew.size() > 0 && "1".equals(cacheBannerAdNew.get(0).getAdInfo().wfSwitch)
                && BannerBiddingCacheStore.waterfallBanners.containsKey(mSlotId)
                && BannerBiddingCacheStore.waterfallBanners.get(mSlotId) != null
                && BannerBiddingCacheStore.waterfallBanners.get(mSlotId).size() > 0) {
            BannerBiddingCacheStore.waterfallBanners.get(mSlotId).remove(0);
        }
        if (cacheBannerAdNew.size() > 0) {
            return cacheBannerAdNew.get(0);
        }
        return null;

    }


    /**
     * @param slotId 对feed竞价缓存中的广告逐个上报竞败
     */
    public static void sendBiddingFeedLoss(final long slotId) {
        // Builds the same sorted merge as getFeedAd, only to find the top ad. It then reports
        // every feedBidding index, index 0 included, as lost against that ad, even when the top ad
        // is itself a bidding ad. No store entry is removed, and exceptions are discarded.
        List<UnionFeedAd> cacheFeedAdNew = new ArrayList<>();
        try {
            cacheFeedAdNew.clear();
            if (CacheStateChecker.hasFeedBidding(slotId)) {
                CacheStateChecker.touchFeedBidding(slotId);
                cacheFeedAdNew.addAll(BiddingCacheStore.feedBidding.get(slotId));
            }
            if (CacheStateChecker.hasFeedWaterfall(slotId)) {
                cacheFeedAdNew.addAll(BiddingCacheStore.feedWaterfall.get(slotId));
            }
            Collections.sort(cacheFeedAdNew, new ComparatorSort());
            // Nothing is reported unless both the merged list and the slot's stored bidding list
            // are non-empty.
            if (cacheFeedAdNew.size() > 0 && BiddingCacheStore.feedBidding.containsKey(slotId) && BiddingCacheStore.feedBidding.get(slotId) != null && BiddingCacheStore.feedBidding.get(slotId).size() > 0) {
                for (int i = 0; i < BiddingCacheStore.feedBidding.get(slotId).size(); i++) {
                    BLogger.d("UAD_FEED_LOG", slotId + " getBiddingFeedAdLossNotification:" + cacheFeedAdNew.get(0).getAdInfo().unitId + " cpm:" + cacheFeedAdNew.get(0).getAdInfo().cpm);
                    AdReporter.reportLoss(slotId, i, cacheFeedAdNew.get(0));
                }
            }
        } catch (Exception ignore) {

        }
    }

}
