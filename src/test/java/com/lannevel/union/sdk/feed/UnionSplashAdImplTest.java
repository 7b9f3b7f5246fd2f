/*
 * Robolectric tests for UnionSplashAdImpl over seven splash networks: adx, tt, ks, gdt, ssp, smb
 * and noah. setUp wraps fresh network ads. tt, ks and adx go through the constructor; the other
 * four use the type-only constructor and then get their info and network ad set separately. The
 * tests check that render replaces a container's contents with the network's view, that network
 * callbacks reach the app's listener and ReportCenter, that waterfall-loaded splashes forward
 * their events, and how isValid combines a lifetime on Robolectric's clock with each network's
 * readiness flag.
 */
package com.lannevel.union.sdk.feed;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.adx.sdk.LiquidSplashAd;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.adx.sdk.tracker.report.ReportCenter;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adloader.SplashWaterfallLoader;
import com.qq.e.ads.splash.SplashAD;
import com.sigmob.windad.Splash.WindSplashAD;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
// instrumented, so the wrapper's System.currentTimeMillis follows Robolectric's clock
@Config(instrumentedPackages = "com.lannevel.union.sdk.feed")
public class UnionSplashAdImplTest {
    private Application app;
    private LiquidSplashAd adx;
    private CSJSplashAd tt;
    private KsSplashScreenAd ks;
    private SplashAD gdt;
    private SplashAd ssp;
    private WindSplashAD smb;
    private com.noah.api.SplashAd noah;
    /** Their wrappers, in this order. */
    private List<UnionSplashAdImpl> ads;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AdUnionTool.getAdTool().init(app, Collections.<String, String>emptyMap());
        Robolectric.buildActivity(Activity.class).setup();
        ReportCenter.clear();
        adx = new LiquidSplashAd(app, "a");
        tt = new CSJSplashAd(app, "t");
        ks = new KsSplashScreenAd(app, "k");
        gdt = new SplashAD(app, "g");
        ssp = new SplashAd(app, "s");
        smb = new WindSplashAD(app, "m");
        noah = new com.noah.api.SplashAd(app, "n");
        // These four start from a type alone; the network ad is attached afterwards, smb's through
        // its field and the rest through setters.
        UnionSplashAdImpl gdtAd = late("gdt"), sspAd = late("ssp"), smbAd = late("smb"), noahAd = late("noah");
        gdtAd.setSplashAd(gdt);
        sspAd.setBdSplashAd(ssp);
        smbAd.smbSplashAd = smb;
        noahAd.setNoahSplashAd(noah);
        // The test indexes ads by this order: 0 adx, 1 tt, 2 ks, 3 gdt, 4 ssp, 5 smb, 6 noah.
        ads = Arrays.asList(new UnionSplashAdImpl(adx, info("adx", 0)), new UnionSplashAdImpl(tt, info("tt", 0)),
                new UnionSplashAdImpl(ks, info("ks", 0)), gdtAd, sspAd, smbAd, noahAd);
    }

    /**
     * cpm "12" gives the "unitId=u,cpm=12" detail that reports() hides; adSource appears in error
     * details and downloadUrl in the download report; a validTime of 0 leaves the ten-minute
     * default lifetime in force.
     */
    private static DrawAdInfo info(String source, long validTime) {
        DrawAdInfo info = new DrawAdInfo();
        info.source = source;
        info.unitId = "u";
        info.cpm = "12";
        info.adSource = "origin";
        info.downloadUrl = "http://x/app.apk";
        info.validTime = validTime;
        return info;
    }

    private static UnionSplashAdImpl late(String type) {
        UnionSplashAdImpl ad = new UnionSplashAdImpl(type);
        ad.setAdInfo(info(type, 0));
        return ad;
    }

    /** The only child the ad put in a container that held a stale view. */
    private View rendered(int index) {
        FrameLayout container = new FrameLayout(app);
        container.addView(new View(app));
        assertTrue(ads.get(index).render(container));
        assertEquals(1, container.getChildCount());
        return container.getChildAt(0);
    }

    /** "event source" of each report, plus any detail but the info's; clears them. */
    private static List<String> reports() {
        List<String> out = new ArrayList<>();
        for (ReportCenter.Entry e : ReportCenter.entries())
            out.add(e.event + " " + e.source + ("unitId=u,cpm=12".equals(e.detail) ? "" : " " + e.detail));
        ReportCenter.clear();
        return out;
    }

    /** Gives the ad a listener that notes each call and its view. */
    private static List<Object> listen(UnionSplashAd ad) {
        // Show and click add their name followed by their view, which may be null; skip and
        // timeOver add the name alone.
        final List<Object> calls = new ArrayList<>();
        ad.setInteractionListener(new UnionSplashAd.InteractionListener() {
            public void onAdClick(View view) { calls.addAll(Arrays.asList("click", view)); }
            public void onAdShow(View view) { calls.addAll(Arrays.asList("show", view)); }
            public void onAdSkip() { calls.add("skip"); }
            public void onAdTimeOver() { calls.add("timeOver"); }
        });
        return calls;
    }

    @Test
    public void renderPutsEachNetworksViewInTheContainerAndReportsIt() {
        assertSame(adx.getView(), rendered(0));
        assertSame(tt.getSplashView(), rendered(1));
        // The ks view is added filling its container in both directions.
        ViewGroup.LayoutParams ksParams = rendered(2).getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, ksParams.width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, ksParams.height);
        assertSame(rendered(3), gdt.view);
        assertSame(rendered(4), ssp.view);
        assertSame(rendered(5), smb.view);
        assertSame(rendered(6), noah.view);
        // every network but adx reports the render with its own info
        assertEquals(Arrays.asList("splash_render tt", "splash_render ks", "splash_render gdt",
                "splash_render ssp", "splash_render smb", "splash_render noah"), reports());

        // no container, or no network ad: nothing rendered
        assertFalse(ads.get(0).render(null));
        FrameLayout untouched = new FrameLayout(app);
        untouched.addView(new View(app));
        assertFalse(late("gdt").render(untouched));
        assertEquals(1, untouched.getChildCount());
    }

    @Test
    public void networkEventsReachTheListenerAndTheReports() {
        // tt: the listener set before render gets the SplashAdListener's events
        tt.interactionType = 4;
        List<Object> ttCalls = listen(ads.get(1));
        rendered(1);
        // Because render captured the first listener, ttCalls still receives the events and the
        // second listener gets nothing.
        listen(ads.get(1)); // too late: render captured the first
        // Drops the render report so that only the event reports are compared.
        ReportCenter.clear();
        tt.splashAdListener.onSplashAdShow(tt);
        tt.splashAdListener.onSplashAdClick(tt);
        // This close reaches the app as onAdTimeOver and is reported as splash_close.
        tt.splashAdListener.onSplashAdClose(tt, 1);
        View v = tt.getSplashView();
        assertEquals(Arrays.asList("show", v, "click", v, "timeOver"), ttCalls);
        // interaction type 4: start and finish reported once, the finish tracked by its url
        tt.downloadListener.onDownloadActive(100, 10, "f", "app");
        tt.downloadListener.onDownloadActive(100, 20, "f", "app");
        tt.downloadListener.onDownloadFinished(100, "f", "app");
        tt.downloadListener.onDownloadFinished(100, "f", "app");
        assertEquals(Arrays.asList("splash_show tt", "splash_click tt", "splash_close tt", "splash_download_start tt",
                "splash_download_finish tt", "download tt download=http://x/app.apk,unitId=u,cpm=12"), reports());

        // ks: the listener is read when the event fires
        listen(ads.get(2));
        rendered(2);
        List<Object> ksCalls = listen(ads.get(2));
        ReportCenter.clear();
        ks.interactionListener.onAdShowStart();
        ks.interactionListener.onAdClicked();
        ks.interactionListener.onSkippedAd();
        // The end of the show reaches the app as a time-over and is reported as splash_close.
        ks.interactionListener.onAdShowEnd();
        ks.interactionListener.onAdShowError(7, "boom"); // reaches the app as a skip
        assertEquals(Arrays.asList("show", null, "click", null, "skip", "timeOver", "skip"), ksCalls);
        assertEquals(Arrays.asList("splash_show ks", "splash_click ks", "splash_skip ks", "splash_close ks",
                "splash_error ks adSource=origin,code=7,message=boom"), reports());

        // adx: events pass through, unreported
        List<Object> adxCalls = listen(ads.get(0));
        rendered(0);
        adx.interactionListener.onAdShow(v);
        adx.interactionListener.onAdSkip();
        adx.interactionListener.onAdTimeOver();
        assertEquals(Arrays.asList("show", v, "skip", "timeOver"), adxCalls);
        // adx events produced app calls but no report entries.
        assertTrue(reports().isEmpty());
    }

    /** The splash that a one-entry waterfall of this network hands the app. */
    private static UnionSplashAdImpl loadSplash(String source) {
        // Builds a waterfall with a single So entry for this network on slot 9; idling the main
        // looper lets the load complete before loaded.get(0) is read, and onError fails the test.
        final List<UnionSplashAd> loaded = new ArrayList<>();
        new SplashWaterfallLoader(new UnionAdSlot(9L), new ArrayList<>(Collections.singletonList(new So(source, "u", 1, 0, "12"))),
                new UnionSplashAd.UnionSplashAdListener() {
                    public void onLoad(UnionSplashAd ad) { loaded.add(ad); }
                    public void onError(int code, String message) { fail(message); }
                }, 3000).requestNext("adx");
        ShadowLooper.idleMainLooper();
        return (UnionSplashAdImpl) loaded.get(0);
    }

    @Test
    public void gdtSspNoahAndSmbSplashesLoadedWithTheirListenerPassShowClickAndClose() {
        FrameLayout container = new FrameLayout(app);
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(container);
        UnionSplashAdImpl ad = null;
        // Each network's own listener delivers show, click and close to the app, with null views,
        // as show, click and timeOver, plus three reports.
        for (String source : Arrays.asList("gdt", "ssp", "noah", "smb")) {
            ad = loadSplash(source);
            List<Object> calls = listen(ad);
            assertTrue(ad.render(container));
            ReportCenter.clear();
            if ("gdt".equals(source)) {
                SplashAD.SplashADListener l = ad.getSplashAD().splashADListener;
                l.onADPresent();
                l.onADClicked();
                l.onADDismissed();
            } else if ("ssp".equals(source)) {
                SplashAd.SplashInteractionListener l = ad.getBdSplashAd().splashInteractionListener;
                l.onAdPresent();
                l.onAdClick();
                l.onAdDismissed();
            } else if ("noah".equals(source)) {
                com.noah.api.SplashAd.AdEventListener l = ad.getNoahSplashAd().adEventListener;
                l.onAdShown();
                l.onAdClicked();
                l.onAdClosed();
            } else {
                WindSplashAD.WindSplashADListener l = ad.smbSplashAd.windSplashADListener;
                l.onSplashAdShow();
                l.onSplashAdClick();
                l.onSplashAdClose();
            }
            assertEquals(source, Arrays.asList("show", null, "click", null, "timeOver"), calls);
            assertEquals(Arrays.asList("splash_show " + source, "splash_click " + source, "splash_close " + source), reports());
        }
        // with no listener set, the event is still reported
        ad.setInteractionListener(null);
        ad.smbSplashAd.windSplashADListener.onSplashAdClick();
        assertEquals(Arrays.asList("splash_click smb"), reports());
    }

    @Test
    public void isValidKeepsTheLifetimeBeforeAskingTheNetwork() {
        // A 5000 ms lifetime: valid at 4999 ms, invalid at 5000, so the ad expires once the
        // elapsed time reaches validTime; a null info stays valid here.
        UnionSplashAdImpl configured = new UnionSplashAdImpl(tt, info("tt", 5000));
        UnionSplashAdImpl noInfo = new UnionSplashAdImpl(tt, null);
        ShadowSystemClock.advanceBy(Duration.ofMillis(4999));
        assertTrue(configured.isValid());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        assertFalse(configured.isValid());
        assertTrue(noInfo.isValid());

        // inside it each network's not-ready answer decides (adx and tt have none)
        gdt.valid = noah.valid = ssp.ready = smb.ready = ks.adEnable = false;
        for (int i = 0; i < 7; i++) assertEquals(ads.get(i).source(), i < 2, ads.get(i).isValid());

        // the ten-minute default: at 600000 ms the ad is out, whatever the network says
        gdt.valid = noah.valid = ssp.ready = smb.ready = ks.adEnable = true;
        // The clock has advanced 5000 ms so far, so this brings it to 599999 ms: still valid. The
        // next 1 ms reaches 600000, and the null-info ad, gdt and noah all expire, even with their
        // flags true.
        ShadowSystemClock.advanceBy(Duration.ofMillis(600000 - 5000 - 1));
        assertTrue(noInfo.isValid() && ads.get(3).isValid());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        assertFalse(noInfo.isValid() || ads.get(3).isValid() || ads.get(6).isValid());
    }
}
