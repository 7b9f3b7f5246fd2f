/*
 * Robolectric tests for UnionDrawVideoAdImpl, which wraps the tt, gdt, ks and adx draw-video ads.
 * Each test builds a network ad, wraps it directly or gets it from DrawVideoLoader, and attaches
 * one recording proxy as the app's listeners. It then fires the network's callbacks and advances
 * the main looper. Finally it checks the calls forwarded to the app, the ReportCenter entries, the
 * bound views and the countdown text. setUp resets the static state these tests share: the
 * waterfall cache, the wrapper's static countDownTimer and the report log.
 */
package com.lannevel.union.sdk.feed;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.tracker.report.ReportCenter;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.adloader.DrawVideoLoader;
import com.lannevel.union.sdk.cache.BiddingCacheStore;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
// instrumented, so the wrapper's System.currentTimeMillis follows Robolectric's clock
@Config(instrumentedPackages = "com.lannevel.union.sdk.feed")
public class UnionDrawVideoAdImplTest {
    private Application app;
    private Activity activity;
    /**
     * Slot id 7 matches the unit ids mapped in setUp and the drawWaterfall.get(7L) checks, so a
     * show's preload lands under this key.
     */
    private final UnionAdSlot slot = new UnionAdSlot(7L);

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AdUnionTool.getAdTool().init(app, Collections.<String, String>emptyMap());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Maps slot 7's "tt" network to unit "tt-draw", the id that the loaded TTDrawFeedAd in the
        // second test is built with.
        AdTool.getAdTool().getAdxManager().setAdUnitId(7L, "tt", "tt-draw");
        BiddingCacheStore.drawWaterfall.clear();
        UnionDrawVideoAdImpl.countDownTimer = null;
        ReportCenter.clear();
    }

    /**
     * unitId "u" and cpm "30" make up the detail "unitId=u,cpm=30" that reports() hides; requestId
     * shows up in error details and downloadKey in the download report ("download=key-9").
     */
    private static DrawAdInfo info(String source, long durationMs) {
        DrawAdInfo info = new DrawAdInfo();
        info.source = source;
        info.unitId = "u";
        info.cpm = "30";
        info.requestId = "r1";
        info.downloadKey = "key-9";
        info.duration = durationMs;
        return info;
    }

    /**
     * Method names, each followed by its non-view arguments, e.g. "onVideoError:3:-1"; view and
     * null arguments go to views instead, in the order they arrive.
     */
    private final List<String> calls = new ArrayList<>();
    private final List<View> views = new ArrayList<>();

    /** Gives the ad the app's three listeners: one proxy noting calls, views apart. */
    private UnionDrawVideoAdImpl listen(UnionDrawVideoAdImpl ad) {
        // A single proxy implements all three interfaces, so every callback lands in one ordered
        // list; e.g. onRenderSuccess(view, 0f, 0f) adds view to views and
        // "onRenderSuccess:0.0:0.0" to calls.
        Object rec = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{
                UnionDrawVideoAd.InteractionListener.class, UnionDrawVideoAd.VideoListener.class,
                UnionDrawVideoAd.CustomItemClickListener.class}, (proxy, m, args) -> {
            String call = m.getName();
            for (Object arg : args == null ? new Object[0] : args) {
                if (arg == null || arg instanceof View) views.add((View) arg);
                else call += ":" + arg;
            }
            calls.add(call);
            return null;
        });
        ad.setInteractionListener((UnionDrawVideoAd.InteractionListener) rec);
        ad.setVideoListener((UnionDrawVideoAd.VideoListener) rec);
        ad.setCustomItemClickListener((UnionDrawVideoAd.CustomItemClickListener) rec);
        return ad;
    }

    /** "event source" of each report, plus any detail but the info's. */
    private static List<String> reports() {
        // The detail is appended only when it differs from the info's exact "unitId=u,cpm=30", so
        // extra keys such as position or code stay visible.
        List<String> out = new ArrayList<>();
        for (ReportCenter.Entry e : ReportCenter.entries())
            out.add(e.event + " " + e.source + ("unitId=u,cpm=30".equals(e.detail) ? "" : " " + e.detail));
        return out;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Runs the main-looper tasks that fall due within ms; because the package is instrumented, the
     * wrapper's measured play spans equal these idle spans.
     */
    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void ttSceneZeroBindsTheDetailLayoutAndPassesEveryEvent() {
        TTDrawFeedAd tt = new TTDrawFeedAd(app, "t");
        tt.title = "Game";
        tt.description = "Play now";
        tt.buttonText = "查看详情";
        tt.interactionType = 4;
        UnionDrawVideoAdImpl ad = new UnionDrawVideoAdImpl(tt, info("tt", 0), slot);
        listen(ad);

        View view = ad.getDrawView();
        // getDrawView hands the app its view through onRenderSuccess, which makes it the first
        // recorded view.
        assertSame(view, views.get(0));
        assertEquals("Game", text(view, R.id.user_nick_name));
        assertEquals("Play now ad", text(view, R.id.tv_desc)); // "ad" is the logo's image span
        assertEquals("查看详情 >", text(view, R.id.btn_video_ad_action));
        assertSame(tt.getAdView(), ((ViewGroup) view.findViewById(R.id.video_layout)).getChildAt(0));
        View button = view.findViewById(R.id.btn_video_ad_action);
        // The root, the action button and the action text are all registered as clickable, in that
        // order.
        assertEquals(Arrays.asList(view, button, view.findViewById(R.id.tv_video_ad_action)), tt.clickViews);

        // the show preloads the slot's next ad
        tt.adInteractionListener.onAdCreativeClick(button, tt);
        tt.adInteractionListener.onAdShow(tt);
        // onAdCreativeClick forwarded the button, the second recorded view; onAdShow also filled
        // slot 7's cache with one ad.
        assertSame(button, views.get(1));
        assertEquals(1, BiddingCacheStore.drawWaterfall.get(7L).size());
        // each pause reports the span played since the start or the last resume
        TTFeedAd.VideoAdListener tv = tt.videoAdListener;
        tv.onVideoLoad(tt);
        tv.onVideoAdStartPlay(tt);
        // 8000 ms pass between start and pause, giving position=8000; after the resume, 2000 ms
        // give position=2000 rather than the 10000 total.
        idle(8000);
        tv.onVideoAdPaused(tt);
        tv.onVideoAdContinuePlay(tt);
        idle(2000);
        tv.onVideoAdPaused(tt);
        tv.onProgressUpdate(3, 10);
        tv.onVideoAdComplete(tt);
        // The error reaches the app with both numbers, and is reported with code 60009, the
        // request id and message "3:-1".
        tv.onVideoError(3, -1);
        // type 4: start and finish reported once, the finish tracked by its key
        tt.downloadListener.onDownloadActive(10, 1, "f", "a");
        // A second progress event adds no second start report, and the repeated finish at 155 adds
        // no second finish.
        tt.downloadListener.onDownloadActive(10, 2, "f", "a");
        tt.downloadListener.onDownloadFinished(10, "f", "a");
        tt.downloadListener.onDownloadFinished(10, "f", "a");
        // Completion, progress and error are forwarded unchanged; only the click and show carry
        // the extra 0 argument.
        assertEquals(Arrays.asList("onRenderSuccess:0.0:0.0", "onAdClick:0", "onAdShow:0", "onVideoLoad",
                "onVideoAdStartPlay", "onVideoAdPaused", "onVideoAdContinuePlay", "onVideoAdPaused",
                "onProgressUpdate:3:10", "onVideoAdComplete", "onVideoError:3:-1"), calls);
        assertEquals(Arrays.asList("draw_click tt", "draw_show tt", "draw_impression tt",
                "draw_video_pause tt unitId=u,cpm=30,position=8000",
                "draw_video_pause tt unitId=u,cpm=30,position=2000", "draw_video_complete tt",
                "draw_error tt requestId=r1,code=60009,message=3:-1", "draw_download_start tt",
                "draw_download_finish tt", "download tt download=key-9,unitId=u,cpm=30"), reports());

        // render hides the button and parks the card; after 5 s and the animation both are back
        View card = view.findViewById(R.id.rl_ad_detail_card);
        // Right after render the button is GONE and the card is parked at translationX -1000.
        ad.render();
        assertEquals(View.GONE, button.getVisibility());
        assertEquals(-1000f, card.getTranslationX(), 0f);
        // 6000 ms covers the 5 s delay plus the slide-in, after which the button is visible and
        // selected and the card is back at 0.
        idle(6000);
        assertTrue(button.getVisibility() == View.VISIBLE && button.isSelected());
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(0f, card.getTranslationX(), 0f);
        // a release during the animation stops it and what it has pending
        ad.render();
        ad.release();
        // Idling past the delay changes nothing once released, so both views stay GONE.
        idle(6000);
        assertEquals(View.GONE, button.getVisibility());
        assertEquals(View.GONE, card.getVisibility());
    }

    /** The ad that DrawVideoLoader hands the app for this sdk tag. */
    private UnionDrawVideoAdImpl load(String sdkTag) {
        // The test relies on onLoad being called synchronously inside loadWithSdk, since it reads
        // loaded.get(0) at once; onError fails the test.
        final List<UnionDrawVideoAd> loaded = new ArrayList<>();
        new DrawVideoLoader(slot, new UnionDrawVideoAd.UnionDrawVideoAdListener() {
            public void onLoad(UnionDrawVideoAd ad) { loaded.add(ad); }
            public void onError(int code, String message) { fail(message); }
        }).loadWithSdk(sdkTag, "adx");
        return (UnionDrawVideoAdImpl) loaded.get(0);
    }

    @Test
    public void loadedSceneOneAdsCountDownFromTheirOwnLengthUntilPausedOrReleased() {
        TTDrawFeedAd tt = new TTDrawFeedAd(app, "tt-draw");
        tt.title = "Game";
        tt.videoDuration = 12.5;
        // Hands tt to the network's load client, so the loader receives it for unit "tt-draw".
        com.bytedance.sdk.openadsdk.AdLoadClient.serveDrawFeed(tt);
        slot.setScene(1);
        UnionDrawVideoAdImpl ad = listen(load("__sdk__tt"));
        assertEquals("Game", ad.getTitle());
        View view = ad.getDrawView();
        TextView time = (TextView) view.findViewById(R.id.ad_video_time);
        assertEquals(View.VISIBLE, time.getVisibility());
        TTFeedAd.VideoAdListener tv = tt.videoAdListener;
        tv.onVideoAdStartPlay(tt);
        idle(3000);
        // 12.5 s − 3 s = 9.5 s remaining, shown truncated as "9s"; the pause then freezes it.
        assertEquals("9s", time.getText().toString());
        tv.onVideoAdPaused(tt);
        idle(3000);
        assertEquals("9s", time.getText().toString());
        // a new start counts from the full duration again, until release stops it
        tv.onVideoAdStartPlay(tt);
        idle(1000);
        // Restarting counts from the full 12.5 s again: 12.5 − 1 = 11.5, shown as "11s"; after
        // release the text stays there.
        assertEquals("11s", time.getText().toString());
        ad.release();
        idle(3000);
        assertEquals("11s", time.getText().toString());
        tv.onVideoAdComplete(tt); // the released ad tells the app nothing
        // No onVideoAdComplete appears, since the ad was released before the completion fired.
        assertEquals(Arrays.asList("onRenderSuccess:0.0:0.0", "onVideoAdStartPlay", "onVideoAdPaused",
                "onVideoAdStartPlay"), calls);

        // gdt and ks carry their own title and length too
        AdTool.getAdTool().getAdxManager().setAdUnitId(7L, "gdt", "gdt-draw");
        AdTool.getAdTool().getAdxManager().setAdUnitId(7L, "ks", "ks-draw");
        NativeUnifiedADData gdt = new NativeUnifiedADData(app, "gdt-draw");
        gdt.title = "Shop";
        // gdt gives its length in milliseconds: 8000 − 1000 elapsed = 7000 ms, shown as "7s".
        gdt.videoDuration = 8000;
        gdt.adPatternType = 2;
        com.qq.e.ads.AdLoadClient.serveDrawVideo(gdt);
        UnionDrawVideoAdImpl gdtAd = listen(load("__sdk__gdt"));
        assertEquals("Shop", gdtAd.getTitle());
        View gdtView = gdtAd.getDrawView();
        assertEquals(View.VISIBLE, gdtView.findViewById(R.id.ad_video_time).getVisibility());
        gdt.mediaListener.onVideoStart();
        idle(1000);
        assertEquals("7s", text(gdtView, R.id.ad_video_time));
        KsDrawAd ks = new KsDrawAd(app, "ks-draw");
        ks.title = "Read";
        ks.videoDuration = 6000;
        com.kwad.sdk.api.AdLoadClient.serveDrawVideo(ks);
        UnionDrawVideoAdImpl ksAd = load("__sdk__ks");
        assertEquals("Read", ksAd.getTitle());
        // ks also gives milliseconds, 6000, which getVideoDuration returns as 6.0 seconds.
        assertEquals(6.0, ksAd.getVideoDuration(), 0.0);
    }

    @Test
    public void gdtAppAdTitleOpensTheDownloadDialogAndEventsReachTheApp() {
        NativeUnifiedADData gdt = new NativeUnifiedADData(app, "g");
        gdt.appAd = true;
        gdt.adPatternType = 2;
        // The four-argument constructor takes a scene of 2, which matches the 2 that onTitleClick
        // carries below.
        UnionDrawVideoAdImpl ad = new UnionDrawVideoAdImpl(gdt, info("gdt", 0), 2, slot);
        listen(ad);
        View view = ad.getDrawView();
        assertSame(view, gdt.container);
        // An app ad labels its action with the download text.
        assertEquals("立即下载", text(view, R.id.ad_action));
        // an app ad's title row opens the dialog, whose button downloads
        assertEquals(Arrays.asList(view.findViewById(R.id.layoutAction)), gdt.clickViews);
        assertTrue(gdt.creativeViews.isEmpty());
        view.findViewById(R.id.layoutTitle).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Pressing the dialog's positive button makes the app receive onDownload; idle(0) then
        // runs whatever was posted.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);

        gdt.nativeAdEventListener.onADExposed();
        gdt.nativeAdEventListener.onADClicked();
        // A gdt ad error reaches the app as onRenderFail with message then code, and adds no
        // report entry.
        gdt.nativeAdEventListener.onADError(new AdError(6, "gone"));
        gdt.mediaListener.onVideoLoaded(9);
        gdt.mediaListener.onVideoStart();
        idle(2000);
        gdt.mediaListener.onVideoPause();
        gdt.mediaListener.onVideoResume();
        idle(500);
        gdt.mediaListener.onVideoPause();
        gdt.mediaListener.onVideoCompleted();
        // A video error reaches the app with the code twice (5:5) and is reported with message
        // "5:bad".
        gdt.mediaListener.onVideoError(new AdError(5, "bad"));
        // By this point the countdown text reads "0s".
        assertEquals("0s", text(view, R.id.ad_video_time));
        assertEquals(Arrays.asList("onRenderSuccess:0.0:0.0", "onTitleClick:2", "onDownload", "onAdShow:0",
                "onAdClick:0", "onRenderFail:gone:6", "onVideoLoad", "onVideoAdStartPlay", "onVideoAdPaused",
                "onVideoAdContinuePlay", "onVideoAdPaused", "onVideoAdComplete", "onVideoError:5:5"), calls);
        assertEquals(Arrays.asList("draw_show gdt", "draw_impression gdt", "draw_click gdt",
                "draw_video_pause gdt unitId=u,cpm=30,position=2000",
                "draw_video_pause gdt unitId=u,cpm=30,position=500", "draw_video_complete gdt",
                "draw_error gdt requestId=r1,code=60009,message=5:bad"), reports());
    }

    @Test
    public void adxAndKsPassTheirRenderSizeAndEvents() {
        // adx: the network's width and height; the video starts on the main looper
        LiquidDrawVideoAd adx = new LiquidDrawVideoAd(app, "a");
        UnionDrawVideoAdImpl adxAd = listen(new UnionDrawVideoAdImpl(adx, info("adx", 0), slot));
        // adx's own render size, 360 by 640, is passed to the app as is.
        adx.interactionListener.onRenderSuccess(adx.getView(), 360f, 640f);
        assertSame(adx.getView(), adxAd.getDrawView());
        // render only posts the video start to the main looper; it runs at idle(0).
        adxAd.render();
        assertFalse(adx.videoStarted);
        idle(0);
        assertTrue(adx.videoStarted);
        // Release destroys the network ad and clears the wrapper's view.
        adxAd.release();
        assertTrue(adx.destroyed);
        assertNull(adxAd.getDrawView());

        // ks: the screen size in dp, at once
        KsDrawAd ks = new KsDrawAd(app, "k");
        listen(new UnionDrawVideoAdImpl(ks, info("ks", 0), 0, slot));
        // The second recorded view is ks's draw view, delivered with onRenderSuccess before the
        // wrapper's getDrawView is ever called.
        assertSame(ks.getDrawView(activity), views.get(1));
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        KsDrawAd.AdInteractionListener kl = ks.adInteractionListener;
        kl.onAdShow();
        kl.onAdClicked();
        kl.onVideoPlayStart();
        idle(1500);
        kl.onVideoPlayPause();
        kl.onVideoPlayResume();
        idle(700);
        kl.onVideoPlayPause();
        kl.onVideoPlayEnd();
        // The ks play error has no code, so the app gets 403 in both places and the report gets
        // the message "403:403".
        kl.onVideoPlayError();
        assertEquals(Arrays.asList("onRenderSuccess:360.0:640.0",
                "onRenderSuccess:" + dm.widthPixels / dm.density + ":" + dm.heightPixels / dm.density,
                "onAdShow:0", "onAdClick:0", "onVideoAdStartPlay", "onVideoAdPaused", "onVideoAdContinuePlay",
                "onVideoAdPaused", "onVideoAdComplete", "onVideoError:403:403"), calls);
        assertEquals(Arrays.asList("draw_show ks", "draw_impression ks", "draw_click ks",
                "draw_video_pause ks unitId=u,cpm=30,position=1500",
                "draw_video_pause ks unitId=u,cpm=30,position=700", "draw_video_complete ks",
                "draw_error ks requestId=r1,code=60009,message=403:403"), reports());
        // The ks show also preloaded one ad into slot 7's cache.
        assertEquals(1, BiddingCacheStore.drawWaterfall.get(7L).size());
    }
}
