/*
 * Drives the splash waterfall, draw-video, interaction and reward/full-screen loaders under
 * Robolectric and checks which network each step tries, what the listener receives and which
 * caches get filled. Each test sets unit ids per slot on the shared AdxManager, starts a loader
 * with requestNext or loadWithSdk, then drains the main looper one task at a time to see each
 * step, or all at once with idle. Rec logs each loaded ad as source/unitId and each error as code
 * and message, so a whole chain reads as a short list of strings.
 */
package com.lannevel.union.sdk.adloader;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.AdxManager;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.cache.BiddingCacheStore;
import com.lannevel.union.sdk.feed.AdInfo;
import com.lannevel.union.sdk.feed.DrawAdInfo;
import com.lannevel.union.sdk.internal.RewardVideoRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The backup and waterfall loaders driven as an app drives them, on the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class BackupLoadersTest {
    /**
     * The error text each failing chain here ends with when no network left has a unit id to load.
     */
    private static final String EMPTY = "error 40001:unit id is empty";
    private AdxManager adx;

    @Before
    public void setUp() {
        Map<String, String> appIds = new HashMap<>();
        // Gives each of the six networks an app id of the form name-app, which the splash test
        // reads back from the slot as each waterfall entry is tried.
        for (String sdk : asList("tt", "gdt", "ks", "ssp", "noah", "smb")) {
            appIds.put(sdk, sdk + "-app");
        }
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication(), appIds);
        adx = AdTool.getAdTool().getAdxManager();
        // The waterfall caches are static and outlive a test, so they are emptied to keep one
        // test's slots out of the next.
        BiddingCacheStore.splashWaterfall.clear();
        BiddingCacheStore.drawWaterfall.clear();
        BiddingCacheStore.interactionWaterfall.clear();
    }

    @Test
    public void splashWaterfallPassesFailingEntriesWithTheirOwnAppIdFillsCachesAndEndsInError() {
        UnionAdSlot slot = new UnionAdSlot(101L);
        // The tt and ssp entries have empty unit ids and fail. The gdt entry carries unit g-101,
        // sort 3, valid time 90000 and cpm 7.5, and all of these must reach the loaded ad's info.
        List<So> wf = new ArrayList<>(asList(new So("tt", "", 1, 0, "9"), new So("ssp", "", 2, 0, "8"),
                new So("gdt", "g-101", 3, 90000L, "7.5")));
        Rec rec = new Rec();
        new SplashWaterfallLoader(slot, wf, rec, 3000).requestNext("adx");
        for (String appId : asList("tt-app", "ssp-app", "gdt-app")) {
            // Each runOneTask advances the waterfall by one entry, so the slot's app id is checked
            // after every step: tt-app, then ssp-app, then gdt-app.
            shadowOf(Looper.getMainLooper()).runOneTask();
            assertEquals(appId, slot.getAppId());
        }
        assertEquals(singletonList("gdt/g-101"), rec.log);
        UnionSplashAd ad = (UnionSplashAd) rec.ads.get(0);
        DrawAdInfo info = ad.getAdInfo();
        assertEquals("7.5", info.cpm);
        assertEquals("3", info.wfSort);
        assertEquals("1", info.wfSwitch);
        assertEquals(90000L, info.validTime);
        assertEquals("g-101", ad.getSplashAD().getUnitId());
        assertEquals(singletonList(ad), BiddingCacheStore.splashWaterfall.get(101L));
        // The given list is empty after the run, so the loader drains the caller's list itself.
        assertTrue(wf.isEmpty());

        Rec failed = new Rec();
        new SplashWaterfallLoader(new UnionAdSlot(102L), new ArrayList<>(asList(new So("noah", "", 1, 0, "5"),
                new So("smb", "", 2, 0, "4"))), failed, 3000).requestNext("adx");
        // Both networks have empty unit ids, so the chain ends in one error and slot 102 gets no
        // cache entry.
        idle();
        assertEquals(singletonList(EMPTY), failed.log);
        assertNull(BiddingCacheStore.splashWaterfall.get(102L));
    }

    @Test
    public void drawBackupChainsTtToGdtToKsThenErrsAndOnlyThePreloadCaches() {
        // drawChain starts on tt with the given unit ids. tt is empty in all three calls, so the
        // first non-empty id among gdt and ks supplies the ad.
        assertEquals(singletonList("gdt/g-201"), drawChain(201L, "", "g-201", "k-201"));
        assertEquals(singletonList("ks/k-202"), drawChain(202L, "", "", "k-202"));
        assertEquals(singletonList(EMPTY), drawChain(203L, "", "", ""));
        // Loads run through DrawVideoLoader leave drawWaterfall empty; only the preload below
        // stores an ad.
        assertTrue(BiddingCacheStore.drawWaterfall.isEmpty());

        adx.setAdUnitId(204L, "tt", "t-204");
        // With a tt unit set, the preload fills slot 204 before it returns: the list is read right
        // after the call without running the looper.
        BiddingCacheStore.getInstance().preloadDrawAdWf(new UnionAdSlot(204L));
        List<UnionDrawVideoAd> cached = BiddingCacheStore.drawWaterfall.get(204L);
        assertEquals(1, cached.size());
        assertEquals("tt/t-204", describe(cached.get(0).getAdInfo()));
    }

    @Test
    public void interactionMakesOneBackupLoadThatReachesTheListenerWithoutChaining() {
        adx.setAdUnitId(401L, "tt", "t-401");
        adx.setAdUnitId(401L, "gdt", "");
        adx.setAdUnitId(401L, "ssp", "s-401");
        Rec afterTt = new Rec();
        InteractionLoader loader = new InteractionLoader(new UnionAdSlot(401L), afterTt);
        // requestNext is given the network that just failed and tries the one after it.
        loader.requestNext("tt");
        // gdt failed; tt, which would fill, is not tried
        assertEquals(singletonList(EMPTY), afterTt.log);
        assertTrue(loader.isExhausted());

        Rec afterGdt = new Rec();
        new InteractionLoader(new UnionAdSlot(401L), afterGdt).requestNext("gdt");
        assertEquals(singletonList("tt/t-401"), afterGdt.log);
        Rec ssp = new Rec();
        // loadWithSdk is given a __sdk__-prefixed network to try directly plus the one before it.
        // ssp loads even though tt is also configured.
        new InteractionLoader(new UnionAdSlot(401L), ssp).loadWithSdk("__sdk__ssp", "tt");
        assertEquals(singletonList("ssp/s-401"), ssp.log);
        assertNull(BiddingCacheStore.interactionWaterfall.get(401L));
    }

    @Test
    public void fullScreenConsumesTheBackupListSkippingTheFailedNetworkWhileAnotherEntryRemains() {
        for (String sdk : asList("tt", "gdt", "ks")) {
            adx.setAdUnitId(501L, sdk, "fs", sdk + "-fs-501");
        }
        Rec ok = new Rec();
        Rec err = new Rec();
        RewardVideoRequest request = new RewardVideoRequest(ok, err);
        // The backup list is gdt, ks, tt, gdt. ok records each loaded ad and err each final error.
        RewardVideoLoader loader = rewardLoader(501L, request, "__sdk__gdt", "__sdk__ks", "__sdk__tt", "__sdk__gdt");
        loader.requestNext("gdt");
        idle();
        // Reporting the ks ad as skipped moves the chain on to tt.
        loader.onAdSkipped("ks");
        idle();
        // a lone __sdk__gdt is retried after a gdt failure
        loader.requestNext("gdt");
        idle();
        assertEquals(asList("ks/ks-fs-501", "tt/tt-fs-501", "gdt/gdt-fs-501"), ok.log);
        assertEquals("gdt", request.loadedSdk);
        // Every entry, the trailing gdt included, has now been taken from the slot's backup list.
        assertTrue(adx.getFullScreenBackupSdkList("501").isEmpty());
        loader.onAdSkipped("gdt");
        loader.requestNext("gdt");
        idle();
        // With the list empty, a further skip and failure load nothing and report no error.
        assertEquals(3, ok.log.size());
        assertTrue(err.log.isEmpty());
    }

    @Test
    public void fullScreenMovesPastAFailedBackupAndReportsTheFinalErrorOnceWhenTheListIsEmpty() {
        // the loader is the request's backup callback: ks fails and the chain goes on to tt
        adx.setAdUnitId(503L, "ks", "fs", "");
        adx.setAdUnitId(503L, "tt", "fs", "tt-fs-503");
        Rec loaded = new Rec();
        Rec none = new Rec();
        // Started after gdt, the chain tries ks, whose empty unit fails, and then tt, which loads.
        rewardLoader(503L, new RewardVideoRequest(loaded, none), "__sdk__gdt", "__sdk__ks", "__sdk__tt").requestNext("gdt");
        idle();
        assertEquals(singletonList("tt/tt-fs-503"), loaded.log);
        assertTrue(none.log.isEmpty());

        Rec ok = new Rec();
        Rec err = new Rec();
        RewardVideoRequest request = new RewardVideoRequest(ok, err);
        RewardVideoLoader loader = rewardLoader(502L, request, "__sdk__tt", "__sdk__ssp");
        loader.requestNext("adx");
        // After one task, request.loadedSdk is tt and no error has been reported yet. Draining the
        // looper then yields exactly one empty-unit error and no loaded ad.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(err.log.isEmpty());
        assertEquals("tt", request.loadedSdk);
        idle();
        assertEquals(singletonList(EMPTY), err.log);
        assertTrue(ok.log.isEmpty());
    }

    /**
     * Sets the slot's tt, gdt and ks unit ids, starts a draw loader on tt with adx as the network
     * before it, and returns what the listener logged, without running the looper.
     */
    private List<String> drawChain(long slotId, String tt, String gdt, String ks) {
        adx.setAdUnitId(slotId, "tt", tt);
        adx.setAdUnitId(slotId, "gdt", gdt);
        adx.setAdUnitId(slotId, "ks", ks);
        Rec rec = new Rec();
        new DrawVideoLoader(new UnionAdSlot(slotId), rec).loadWithSdk("__sdk__tt", "adx");
        return rec.log;
    }

    private RewardVideoLoader rewardLoader(long slotId, RewardVideoRequest request, String... backups) {
        // The loader is given the slot id as a string, the same key the backup list is stored
        // under.
        adx.setFullScreenBackupSdkList(String.valueOf(slotId), new ArrayList<>(asList(backups)));
        return new RewardVideoLoader(new UnionAdSlot(slotId), request, String.valueOf(slotId));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String describe(AdInfo info) {
        return info.source + "/" + info.unitId;
    }

    /** One listener for every ad kind: keeps the ads and logs "source/unitId" or the error. */
    private static final class Rec implements UnionSplashAd.UnionSplashAdListener,
            UnionDrawVideoAd.UnionDrawVideoAdListener, UnionInteractionAd.UnionInteractionAdListener,
            UnionRewardVideoAd.UnionRewardVideoAdListener {
        final List<Object> ads = new ArrayList<>();
        final List<String> log = new ArrayList<>();

        /**
         * Keeps the ad object for identity checks and logs its source/unitId for order checks.
         */
        private void add(Object ad, AdInfo info) {
            ads.add(ad);
            log.add(describe(info));
        }

        @Override
        public void onLoad(UnionSplashAd ad) {
            add(ad, ad.getAdInfo());
        }

        @Override
        public void onLoad(UnionDrawVideoAd ad) {
            add(ad, ad.getAdInfo());
        }

        @Override
        public void onLoad(UnionInteractionAd ad) {
            add(ad, ad.getAdInfo());
        }

        @Override
        public void onLoad(UnionRewardVideoAd ad) {
            add(ad, ad.getAdInfo());
        }

        @Override
        public void onError(int code, String message) {
            log.add("error " + code + ":" + message);
        }
    }
}
