/*
 * Checks how BiddingAdCache picks the ad to show for a slot from the cached bidding and waterfall
 * lists of each ad kind, which win and loss prices it reports, and which lists it changes. Each
 * test fills static stores for slot 7 through the helpers, calls one BiddingAdCache method, and
 * compares the returned ad, the ReportCenter entries joined into strings, and the lists left
 * behind. For splash ads the sent prices are read back by reflection from the public winPrice and
 * lossPrice fields of the network ad object. reset clears every store and the report log and sets
 * the slot's average cpm, with a lowest cpm of 0.
 */
package com.lannevel.union.sdk.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.tracker.report.ReportCenter;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.banner.BannerBiddingCacheStore;
import com.lannevel.union.sdk.banner.UnionBannerAdImpl;
import com.lannevel.union.sdk.feed.DrawAdInfo;
import com.lannevel.union.sdk.feed.FeedAd;
import com.lannevel.union.sdk.feed.UnionSplashAdImpl;
import com.lannevel.union.sdk.platform.UnionInteractionAdImpl;
import com.lannevel.union.sdk.platform.UnionRewardVideoAdImpl;
import com.qq.e.ads.splash.SplashAD;
import com.sigmob.windad.Splash.WindSplashAD;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BiddingAdCacheTest {
    /**
     * The one slot every case uses; the win and loss strings embed it as slotId=7.
     */
    private static final long SLOT = 7L;
    private Context app;
    /** The stand-in network ad behind each splash wrapper (null for op). */
    private final Map<Object, Object> nets = new IdentityHashMap<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Initialised with no app ids, because these tests call the cache directly and start no
        // loader.
        AdUnionTool.getAdTool().init(app, new HashMap<String, String>());
        reset(0);
    }

    /**
     * avg is the slot's online average cpm, the bar the top bid must clear when there is no
     * waterfall ad. 0 lets any bid win, and 20 beats every bid used here.
     */
    private void reset(double avg) {
        // Every store is static and keyed by slot, so all eleven maps are cleared to keep one
        // case's ads out of the next.
        for (Map<Long, ?> m : Arrays.<Map<Long, ?>>asList(BiddingCacheStore.feedBidding, BiddingCacheStore.feedWaterfall,
                BiddingCacheStore.interactionBidding, BiddingCacheStore.interactionWaterfall, BiddingCacheStore.splashBidding,
                BiddingCacheStore.splashWaterfall, BiddingCacheStore.fullScreenBidding, BiddingCacheStore.rewardBidding,
                BiddingCacheStore.rewardCache, BannerBiddingCacheStore.biddingBanners, BannerBiddingCacheStore.waterfallBanners)) {
            m.clear();
        }
        ReportCenter.clear();
        AdTool.getAdTool().getAdxManager().setAvgCpm(SLOT, avg);
        AdTool.getAdTool().getAdxManager().setLowestCpm(SLOT, 0);
    }

    /**
     * Fills only what the picks read: the source, the cpm as a string, and wfSwitch. The tests
     * pass "2" for ads put in bidding lists and "1" for waterfall ones.
     */
    private static DrawAdInfo info(String src, String cpm, String sw) {
        DrawAdInfo i = new DrawAdInfo();
        i.source = src;
        i.cpm = cpm;
        i.wfSwitch = sw;
        return i;
    }

    @SafeVarargs
    private static <T> void put(Map<Long, List<T>> store, T... ads) {
        // Copies into a mutable ArrayList because the picks remove the chosen waterfall ad. A call
        // with no ads stores an empty list rather than leaving the slot absent.
        store.put(SLOT, new ArrayList<>(Arrays.asList(ads)));
    }

    private FeedAd feed(String src, String cpm, String sw) {
        return new FeedAd(new TTFeedAd(app, "u"), info(src, cpm, sw));
    }

    private UnionInteractionAdImpl inter(String src, String cpm, String sw) {
        return new UnionInteractionAdImpl(new TTNativeExpressAd(app, "u"), info(src, cpm, sw));
    }

    private UnionBannerAdImpl banner(String src, String cpm, String sw) {
        return new UnionBannerAdImpl(new TTNativeExpressAd(app, "u"), info(src, cpm, sw));
    }

    private UnionRewardVideoAdImpl reward(String src, String cpm) {
        // Reward and full-screen cases share this wrapper with no wfSwitch; the full-screen test
        // uses it through its UnionFullScreenVideoAd type.
        return new UnionRewardVideoAdImpl(new TTFullScreenVideoAd(app, "u"), info(src, cpm, null));
    }

    private UnionSplashAdImpl splash(String src, String cpm, String sw) {
        DrawAdInfo i = info(src, cpm, sw);
        UnionSplashAdImpl a;
        // Stays null for op, which has no network object; its win or loss shows only in
        // ReportCenter.
        Object net = null;
        if ("tt".equals(src)) {
            a = new UnionSplashAdImpl((CSJSplashAd) (net = new CSJSplashAd(app, "u")), i);
        } else if ("ks".equals(src)) {
            a = new UnionSplashAdImpl((KsSplashScreenAd) (net = new KsSplashScreenAd(app, "u")), i);
        } else {
            // Sources other than tt and ks are built by name and then given their network ad
            // through the matching setter or field.
            a = new UnionSplashAdImpl(src);
            a.setAdInfo(i);
            if ("gdt".equals(src)) a.setSplashAd((SplashAD) (net = new SplashAD(app, "u")));
            if ("ssp".equals(src)) a.setBdSplashAd((com.baidu.mobads.sdk.api.SplashAd) (net = new com.baidu.mobads.sdk.api.SplashAd(app, "u")));
            if ("noah".equals(src)) a.setNoahSplashAd((com.noah.api.SplashAd) (net = new com.noah.api.SplashAd(app, "u")));
            if ("smb".equals(src)) a.smbSplashAd = (WindSplashAD) (net = new WindSplashAD(app, "u"));
        }
        // Identity keys tie each wrapper to exactly the network object created with it.
        nets.put(a, net);
        return a;
    }

    /** The winPrice / lossPrice the network stand-in behind this splash wrapper was sent. */
    private Double price(Object ad, String field) throws Exception {
        Object net = nets.get(ad);
        // Reads the named public field by reflection. A null result means that network was not
        // sent this outcome.
        return (Double) net.getClass().getField(field).get(net);
    }

    private static String win(String src, int i, String price) {
        // For example, win("tt", 0, "6") gives "bidding_win tt slotId=7,index=0,price=6", where
        // index is the bid's position in its bidding list.
        return "bidding_win " + src + " slotId=7,index=" + i + ",price=" + price;
    }

    private static String loss(String src, int i, String price) {
        return "bidding_loss " + src + " slotId=7,index=" + i + ",price=" + price;
    }

    private static List<String> reports() {
        List<String> out = new ArrayList<>();
        // Joins each entry's event, source and detail with spaces so a whole report log can be
        // compared with a list built from win and loss.
        for (ReportCenter.Entry e : ReportCenter.entries()) out.add(e.event + " " + e.source + " " + e.detail);
        return out;
    }

    @Test
    public void getFeedAdWeighsBidsAgainstWaterfallOrAverage() {
        // a bid on top: bid 0 wins at the runner-up's price, the others lose at the top price; stores kept
        FeedAd b9 = feed("tt", "9", "2"), b4 = feed("ks", "4", "2"), w6 = feed("gdt", "6", "1");
        put(BiddingCacheStore.feedBidding, b9, b4);
        put(BiddingCacheStore.feedWaterfall, w6);
        // Top bid 9 is charged 6, the best price among the other ads (waterfall 6 beats second bid
        // 4), and the bidding list is left whole.
        assertSame(b9, BiddingAdCache.getFeedAd(SLOT));
        assertEquals(Arrays.asList(win("tt", 0, "6"), loss("ks", 1, "9")), reports());
        assertEquals(Arrays.asList(b9, b4), BiddingCacheStore.feedBidding.get(SLOT));
        assertEquals(Arrays.asList(w6), BiddingCacheStore.feedWaterfall.get(SLOT));

        // a waterfall ad on top: every bid loses at its price and it is taken from the waterfall list
        reset(0);
        FeedAd b5 = feed("tt", "5", "2"), w8 = feed("gdt", "8", "1"), w2 = feed("ks", "2", "1");
        put(BiddingCacheStore.feedBidding, b5);
        put(BiddingCacheStore.feedWaterfall, w8, w2);
        // Waterfall 8 beats bid 5, so the single bid loses at 8. w8 is removed and w2 stays for
        // the next call.
        assertSame(w8, BiddingAdCache.getFeedAd(SLOT));
        assertEquals(Arrays.asList(loss("tt", 0, "8")), reports());
        assertEquals(Arrays.asList(w2), BiddingCacheStore.feedWaterfall.get(SLOT));
        assertEquals(Arrays.asList(b5), BiddingCacheStore.feedBidding.get(SLOT));

        // a noah ad on top: bid 0 wins at the runner-up's price, the others lose at the top price
        reset(0);
        FeedAd n8 = feed("noah", "8", "1");
        put(BiddingCacheStore.feedBidding, b5, b4);
        put(BiddingCacheStore.feedWaterfall, n8);
        // Here the runner-up to n8 is b5 itself, so b5 is reported won at its own 5 while ks loses
        // at 8, and taking n8 empties the waterfall list.
        assertSame(n8, BiddingAdCache.getFeedAd(SLOT));
        assertEquals(Arrays.asList(win("tt", 0, "5"), loss("ks", 1, "8")), reports());
        assertTrue(BiddingCacheStore.feedWaterfall.get(SLOT).isEmpty());

        // only bids (empty waterfall list), top beats the online average
        reset(5);
        put(BiddingCacheStore.feedBidding, b9, b4);
        put(BiddingCacheStore.feedWaterfall);
        // The top bid 9 clears the average 5 but is charged the second bid's 4, so the average
        // does not set the win price.
        assertSame(b9, BiddingAdCache.getFeedAd(SLOT));
        assertEquals(Arrays.asList(win("tt", 0, "4"), loss("ks", 1, "9")), reports());

        // only bids, the average wins: all lose at bid 0's price and nothing is returned
        reset(20);
        put(BiddingCacheStore.feedBidding, b9, b4);
        put(BiddingCacheStore.feedWaterfall);
        // Average 20 exceeds 9, and the bidding list stays intact for a later call.
        assertNull(BiddingAdCache.getFeedAd(SLOT));
        assertEquals(Arrays.asList(loss("tt", 0, "9"), loss("ks", 1, "9")), reports());
        assertEquals(Arrays.asList(b9, b4), BiddingCacheStore.feedBidding.get(SLOT));

        // no bids at all: the waterfall head is taken without any report
        reset(0);
        put(BiddingCacheStore.feedWaterfall, w8, w2);
        // With no bidding list for the slot there is nothing to report, so the pick just removes
        // the waterfall head.
        assertSame(w8, BiddingAdCache.getFeedAd(SLOT));
        assertEquals(Arrays.asList(w2), BiddingCacheStore.feedWaterfall.get(SLOT));
        assertTrue(reports().isEmpty());
    }

    @Test
    public void getInteractionAdWeighsBidsAgainstWaterfallOrAverage() {
        UnionInteractionAdImpl i9 = inter("tt", "9", "2"), i3 = inter("gdt", "3", "2"), w6 = inter("ssp", "6", "1");
        put(BiddingCacheStore.interactionBidding, i9, i3);
        put(BiddingCacheStore.interactionWaterfall, w6);
        // Same pricing as feed: bid 9 is charged the waterfall's 6, which outbids the second bid's
        // 3.
        assertSame(i9, BiddingAdCache.getInteractionAd(SLOT));
        assertEquals(Arrays.asList(win("tt", 0, "6"), loss("gdt", 1, "9")), reports());
        assertEquals(Arrays.asList(w6), BiddingCacheStore.interactionWaterfall.get(SLOT));

        // a noah waterfall ad on top gets no special case here: both bids lose, the ad is consumed
        reset(0);
        UnionInteractionAdImpl n8 = inter("noah", "8", "1");
        put(BiddingCacheStore.interactionBidding, inter("tt", "5", "2"), inter("ks", "4", "2"));
        put(BiddingCacheStore.interactionWaterfall, n8);
        assertSame(n8, BiddingAdCache.getInteractionAd(SLOT));
        // Unlike getFeedAd, every bid here, bid 0 included, is reported lost at n8's 8.
        assertEquals(Arrays.asList(loss("tt", 0, "8"), loss("ks", 1, "8")), reports());
        assertTrue(BiddingCacheStore.interactionWaterfall.get(SLOT).isEmpty());

        // only bids, top beats the online average: win at the runner-up's price
        reset(5);
        put(BiddingCacheStore.interactionBidding, i9, i3);
        put(BiddingCacheStore.interactionWaterfall);
        // 9 clears the average 5; the win price 3 comes from the other bid, and the bidding list
        // keeps both ads.
        assertSame(i9, BiddingAdCache.getInteractionAd(SLOT));
        assertEquals(Arrays.asList(win("tt", 0, "3"), loss("gdt", 1, "9")), reports());
        assertEquals(Arrays.asList(i9, i3), BiddingCacheStore.interactionBidding.get(SLOT));
    }

    @Test
    public void getBannerAdWeighsBidsAgainstWaterfallOrAverage() {
        UnionBannerAdImpl n9 = banner("tt", "9", "2"), n4 = banner("ks", "4", "2"), w6 = banner("gdt", "6", "1");
        put(BannerBiddingCacheStore.biddingBanners, n9, n4);
        put(BannerBiddingCacheStore.waterfallBanners, w6);
        // Banners follow the feed rules, using their own lists in BannerBiddingCacheStore.
        assertSame(n9, BiddingAdCache.getBannerAd(SLOT));
        assertEquals(Arrays.asList(win("tt", 0, "6"), loss("ks", 1, "9")), reports());
        assertEquals(Arrays.asList(w6), BannerBiddingCacheStore.waterfallBanners.get(SLOT));

        reset(0);
        UnionBannerAdImpl w8 = banner("gdt", "8", "1"), w2 = banner("ssp", "2", "1");
        put(BannerBiddingCacheStore.biddingBanners, n4);
        put(BannerBiddingCacheStore.waterfallBanners, w8, w2);
        assertSame(w8, BiddingAdCache.getBannerAd(SLOT));
        // Waterfall 8 beats the lone bid 4, which loses at 8; w8 is taken and w2 remains.
        assertEquals(Arrays.asList(loss("ks", 0, "8")), reports());
        assertEquals(Arrays.asList(w2), BannerBiddingCacheStore.waterfallBanners.get(SLOT));

        // only bids, the average wins: all lose and nothing is returned
        reset(20);
        put(BannerBiddingCacheStore.biddingBanners, n9, n4);
        put(BannerBiddingCacheStore.waterfallBanners);
        // Average 20 beats bid 9, so both bids lose at 9 and null is returned.
        assertNull(BiddingAdCache.getBannerAd(SLOT));
        assertEquals(Arrays.asList(loss("tt", 0, "9"), loss("ks", 1, "9")), reports());
        assertEquals(Arrays.asList(n9, n4), BannerBiddingCacheStore.biddingBanners.get(SLOT));
    }

    @Test
    public void aSlotWithNoListInOneStoreIsStillWeighedAndConsumed() {
        // bids and no waterfall list: feed, interaction and banner weigh the top bid against the average
        reset(20);
        put(BiddingCacheStore.feedBidding, feed("tt", "9", "2"));
        put(BiddingCacheStore.interactionBidding, inter("gdt", "9", "2"));
        put(BannerBiddingCacheStore.biddingBanners, banner("ks", "9", "2"));
        // Each kind holds only a bidding list for slot 7, so the missing waterfall list counts as
        // empty and each 9 bid loses to the average 20.
        assertNull(BiddingAdCache.getFeedAd(SLOT));
        assertNull(BiddingAdCache.getInteractionAd(SLOT));
        assertNull(BiddingAdCache.getBannerAd(SLOT));
        assertEquals(Arrays.asList(loss("tt", 0, "9"), loss("gdt", 0, "9"), loss("ks", 0, "9")), reports());

        // splash waterfall ads and no bidding list: the top one is taken from its list
        UnionSplashAdImpl w6 = splash("tt", "6", "1"), w2 = splash("ks", "2", "1");
        put(BiddingCacheStore.splashWaterfall, w6, w2);
        // false is the non-timeout path. With no bidding list the splash head is removed just like
        // the feed head.
        assertSame(w6, BiddingAdCache.getSplashAd(SLOT, false));
        assertEquals(Arrays.asList(w2), BiddingCacheStore.splashWaterfall.get(SLOT));
    }

    @Test
    public void getSplashAdSendsEachNetworkItsWinOrLossAndClearsTheBids() throws Exception {
        List<String> sources = Arrays.asList("tt", "ks", "gdt", "ssp", "noah", "smb", "op");
        // each source as the top bid: its network is told the win at the runner-up's price
        for (String s : sources) {
            reset(0);
            UnionSplashAdImpl bid = splash(s, "9", "2"), w6 = splash("tt", "6", "1");
            put(BiddingCacheStore.splashBidding, bid);
            put(BiddingCacheStore.splashWaterfall, w6);
            // The message s names the failing source. The lone bid 9 beats waterfall 6 and is
            // charged 6.
            assertSame(s, bid, BiddingAdCache.getSplashAd(SLOT, false));
            if ("op".equals(s)) {
                assertEquals(Collections.singletonList("bidding_win op slotId=7,price=6.0"), reports());
            } else {
                // A network source gets the price as a double on its ad object, and no loss price
                // for the same pick.
                assertEquals(s, 6.0, price(bid, "winPrice"), 0);
                assertNull(s, price(bid, "lossPrice"));
            }
            // Unlike the feed path, the splash pick empties the bidding list while the waterfall
            // ad stays.
            assertTrue(BiddingCacheStore.splashBidding.get(SLOT).isEmpty());
            assertEquals(Arrays.asList(w6), BiddingCacheStore.splashWaterfall.get(SLOT));
        }

        // a waterfall ad on top: every bid's network is told the loss at the top price
        reset(0);
        List<UnionSplashAdImpl> bids = new ArrayList<>();
        // One bid of 5 per source in source order, so bids.get(i) belongs to sources.get(i).
        for (String s : sources) bids.add(splash(s, "5", "2"));
        UnionSplashAdImpl w20 = splash("tt", "20", "1"), w1 = splash("ks", "1", "1");
        BiddingCacheStore.splashBidding.put(SLOT, new ArrayList<com.lannevel.union.sdk.UnionSplashAd>(bids));
        put(BiddingCacheStore.splashWaterfall, w20, w1);
        assertSame(w20, BiddingAdCache.getSplashAd(SLOT, false));
        // The first six sources have network objects; op, the seventh, is checked through the
        // report log instead.
        for (int i = 0; i < 6; i++) {
            assertEquals(sources.get(i), 20.0, price(bids.get(i), "lossPrice"), 0);
            assertNull(sources.get(i), price(bids.get(i), "winPrice"));
        }
        assertEquals(Collections.singletonList("bidding_loss op slotId=7,price=20.0"), reports());
        assertTrue(BiddingCacheStore.splashBidding.get(SLOT).isEmpty());
        // Only the winning waterfall ad w20 leaves its list, while every bid is cleared.
        assertEquals(Arrays.asList(w1), BiddingCacheStore.splashWaterfall.get(SLOT));
    }

    @Test
    public void getSplashAdOnTimeoutReturnsNothingAndTellsEveryBidItLost() throws Exception {
        // a lone cached ad: its loss is priced at its own cpm raised by 30%; its info keeps its cpm
        UnionSplashAdImpl k10 = splash("ks", "10.0", "2");
        put(BiddingCacheStore.splashBidding, k10);
        // true takes the timeout path, which returns null in both cases here.
        assertNull(BiddingAdCache.getSplashAd(SLOT, true));
        // Worked: with no other ad the reference price is 10.0 × 1.3 = 13.0. It is sent only to
        // the network, and the stored cpm string is untouched.
        assertEquals(13.0, price(k10, "lossPrice"), 0);
        assertEquals("10.0", k10.getAdInfo().cpm);
        assertEquals(Arrays.asList(k10), BiddingCacheStore.splashBidding.get(SLOT));

        // several: each bid, the top one included, loses at the top price; nothing is removed
        reset(0);
        UnionSplashAdImpl t9 = splash("tt", "9", "2"), m4 = splash("smb", "4", "2"), w6 = splash("gdt", "6", "1");
        put(BiddingCacheStore.splashBidding, t9, m4);
        put(BiddingCacheStore.splashWaterfall, w6);
        assertNull(BiddingAdCache.getSplashAd(SLOT, true));
        assertEquals(9.0, price(t9, "lossPrice"), 0);
        assertEquals(9.0, price(m4, "lossPrice"), 0);
        // The waterfall ad is not sent the timeout loss; only bidding entries get a loss price.
        assertNull(price(w6, "lossPrice"));
        assertEquals(Arrays.asList(t9, m4), BiddingCacheStore.splashBidding.get(SLOT));
        assertEquals(Arrays.asList(w6), BiddingCacheStore.splashWaterfall.get(SLOT));
    }

    @Test
    public void getFullScreenAdMapPicksBidOverWaterfallOrAverage() {
        // bid head beats the waterfall ad: loss reference is the second bid when it outbids the waterfall
        UnionFullScreenVideoAd f9 = reward("tt", "9"), f7 = reward("ks", "7"), f3 = reward("gdt", "3"), w5 = reward("ssp", "5");
        put(BiddingCacheStore.fullScreenBidding, f9, f7, f3);
        // The returned map holds the chosen ad under "win" and a second ad, or null, under "loss".
        Map<String, UnionFullScreenVideoAd> r = BiddingAdCache.getFullScreenAdMap(SLOT, w5);
        assertSame(f9, r.get("win"));
        assertSame(f7, r.get("loss"));
        // f9 is built with no wfSwitch and comes back with "2". Unlike feed, no win is reported:
        // only f7 and f3 lose, at 9, and the bidding list stays whole.
        assertEquals("2", f9.getAdInfo().wfSwitch);
        assertEquals(Arrays.asList(loss("ks", 1, "9"), loss("gdt", 2, "9")), reports());
        assertEquals(Arrays.asList(f9, f7, f3), BiddingCacheStore.fullScreenBidding.get(SLOT));

        // the waterfall ad outbids the head: every bid loses at its price and it is the winner
        reset(0);
        UnionFullScreenVideoAd f4 = reward("tt", "4");
        put(BiddingCacheStore.fullScreenBidding, f4);
        r = BiddingAdCache.getFullScreenAdMap(SLOT, w5);
        assertSame(w5, r.get("win"));
        // A waterfall winner comes with no loss entry in the map.
        assertNull(r.get("loss"));
        assertEquals(Arrays.asList(loss("tt", 0, "5")), reports());

        // no waterfall ad: the head must beat the online average
        reset(5);
        UnionFullScreenVideoAd f6 = reward("ks", "6");
        put(BiddingCacheStore.fullScreenBidding, f9, f6);
        r = BiddingAdCache.getFullScreenAdMap(SLOT, null);
        assertSame(f9, r.get("win"));
        assertSame(f6, r.get("loss"));
        // With no waterfall ad, f9 clears the average 5 and f6 becomes the loss entry.
        assertEquals(Arrays.asList(loss("ks", 1, "9")), reports());
    }

    @Test
    public void getRewardVideoAdMapMovesBidsToCacheAndAppliesTheFloor() {
        // fresh bids move to the sorted rewardCache; the top beats the waterfall ad and is tagged
        UnionRewardVideoAdImpl r3 = reward("ks", "3"), r9 = reward("tt", "9"), w5 = reward("gdt", "5");
        put(BiddingCacheStore.rewardBidding, r3, r9);
        // Bids r3 and r9 leave rewardBidding and go into rewardCache ordered by cpm, highest
        // first.
        Map<String, UnionRewardVideoAd> m = BiddingAdCache.getRewardVideoAdMap(SLOT, w5);
        assertSame(r9, m.get("win"));
        assertSame(w5, m.get("loss"));
        // The winner is marked as served from the cache, with cacheId set to the slot.
        assertTrue(r9.getAdInfo().cached);
        assertEquals(SLOT, r9.getAdInfo().cacheId);
        assertEquals("2", r9.getAdInfo().wfSwitch);
        assertEquals(Arrays.asList(loss("ks", 1, "9")), reports());
        assertTrue(BiddingCacheStore.rewardBidding.get(SLOT).isEmpty());
        assertEquals(Arrays.<UnionRewardVideoAd>asList(r9, r3), BiddingCacheStore.rewardCache.get(SLOT));
        // a later call with no new bids compares the kept bids with its waterfall ad
        ReportCenter.clear();
        UnionRewardVideoAdImpl w2 = reward("ssp", "2");
        // rewardBidding is now empty, so the pick uses rewardCache: r3 at 3 beats w2 at 2 and
        // becomes the loss entry.
        m = BiddingAdCache.getRewardVideoAdMap(SLOT, w2);
        assertSame(r9, m.get("win"));
        assertSame(r3, m.get("loss"));
        // The earlier reports were cleared, so this ks loss was reported again by this call.
        assertEquals(Arrays.asList(loss("ks", 1, "9")), reports());

        // a "1" waterfall ad is a floor placeholder: the bid must beat the lowest cpm, which then
        // stands in for its price (3 > 2, so the second bid is not the loss reference)
        reset(0);
        AdTool.getAdTool().getAdxManager().setLowestCpm(SLOT, 3);
        UnionRewardVideoAdImpl r4 = reward("tt", "4"), r2 = reward("ks", "2"), w1 = reward("gdt", "1");
        put(BiddingCacheStore.rewardBidding, r4, r2);
        m = BiddingAdCache.getRewardVideoAdMap(SLOT, w1);
        assertSame(r4, m.get("win"));
        assertSame(w1, m.get("loss"));
        assertEquals(Arrays.asList(loss("ks", 1, "4")), reports());

        // floor above the bid, then no floor (<= 1): the bid loses at the waterfall's price
        for (int lowest : new int[]{5, 1}) {
            reset(0);
            AdTool.getAdTool().getAdxManager().setLowestCpm(SLOT, lowest);
            put(BiddingCacheStore.rewardBidding, r4);
            m = BiddingAdCache.getRewardVideoAdMap(SLOT, w1);
            assertSame(w1, m.get("win"));
            assertNull(m.get("loss"));
            assertEquals(Arrays.asList(loss("tt", 0, "1")), reports());
        }

        // no waterfall ad: the top bid must beat the online average
        reset(5);
        put(BiddingCacheStore.rewardBidding, r3, r9);
        m = BiddingAdCache.getRewardVideoAdMap(SLOT, null);
        assertSame(r9, m.get("win"));
        // A winner picked against the average, as here, has no loss entry.
        assertNull(m.get("loss"));
        assertEquals(Arrays.asList(loss("ks", 1, "9")), reports());
    }

    @Test
    public void sendBiddingFeedLossReportsEveryBidLostToTheTopAndKeepsTheStores() {
        FeedAd b9 = feed("tt", "9", "2"), b4 = feed("ks", "4", "2"), w6 = feed("gdt", "6", "1");
        put(BiddingCacheStore.feedBidding, b9, b4);
        put(BiddingCacheStore.feedWaterfall, w6);
        // Reports without choosing: each bid loses at the top bid's 9, the waterfall ad's 6 plays
        // no part, and no ad is removed.
        BiddingAdCache.sendBiddingFeedLoss(SLOT);
        assertEquals(Arrays.asList(loss("tt", 0, "9"), loss("ks", 1, "9")), reports());
        assertEquals(Arrays.asList(b9, b4), BiddingCacheStore.feedBidding.get(SLOT));
        assertEquals(Arrays.asList(w6), BiddingCacheStore.feedWaterfall.get(SLOT));
    }

    @Test
    public void expiredBidsAreDroppedByTheTouchBeforeThePick() throws Exception {
        FeedAd oldF = feed("tt", "9", "2"), b4 = feed("ks", "4", "2"), w6 = feed("gdt", "6", "1");
        // Set to 1 so that, after the 5 ms sleep, these ads count as expired while the others keep
        // their defaults.
        oldF.getAdInfo().timeout = 1;
        UnionInteractionAdImpl oldI = inter("tt", "9", "2"), wi = inter("gdt", "6", "1");
        oldI.getAdInfo().validTime = 1;
        UnionBannerAdImpl oldB = banner("tt", "9", "2"), wb = banner("gdt", "6", "1");
        oldB.getAdInfo().timeout = 1;
        UnionRewardVideoAdImpl oldR = reward("tt", "9"), wr = reward("gdt", "5");
        oldR.getAdInfo().validTime = 1;
        put(BiddingCacheStore.feedBidding, oldF, b4);
        put(BiddingCacheStore.feedWaterfall, w6);
        put(BiddingCacheStore.interactionBidding, oldI);
        put(BiddingCacheStore.interactionWaterfall, wi);
        put(BannerBiddingCacheStore.biddingBanners, oldB);
        put(BannerBiddingCacheStore.waterfallBanners, wb);
        put(BiddingCacheStore.rewardBidding, oldR);
        UnionRewardVideoAdImpl oldS = reward("tt", "9"), ws = reward("gdt", "5");
        oldS.getAdInfo().validTime = 1;
        put(BiddingCacheStore.fullScreenBidding, oldS);
        // Lets the clock pass the expiry set above before any pick runs.
        Thread.sleep(5);

        assertSame(w6, BiddingAdCache.getFeedAd(SLOT));
        // The expired 9 is dropped before weighing, so w6 at 6 beats b4 at 4 and b4 stays cached.
        assertEquals(Arrays.asList(b4), BiddingCacheStore.feedBidding.get(SLOT));
        assertSame(wi, BiddingAdCache.getInteractionAd(SLOT));
        assertTrue(BiddingCacheStore.interactionBidding.get(SLOT).isEmpty());
        assertSame(wb, BiddingAdCache.getBannerAd(SLOT));
        assertTrue(BannerBiddingCacheStore.biddingBanners.get(SLOT).isEmpty());
        assertSame(wr, BiddingAdCache.getRewardVideoAdMap(SLOT, wr).get("win"));
        // The expired reward bid is gone before rewardCache is built, so wr wins alone.
        assertTrue(BiddingCacheStore.rewardCache.get(SLOT).isEmpty());
        assertSame(ws, BiddingAdCache.getFullScreenAdMap(SLOT, ws).get("win"));
        // Likewise for full screen: oldS is dropped and the waterfall ad is returned as the
        // winner.
        assertTrue(BiddingCacheStore.fullScreenBidding.get(SLOT).isEmpty());
        // only the feed's surviving bid was reported, lost to the waterfall ad
        assertEquals(Arrays.asList(loss("ks", 0, "6")), reports());
    }
}
