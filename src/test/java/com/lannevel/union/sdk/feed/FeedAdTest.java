/*
 * Tests FeedAd across the ad kinds it wraps (adx, tt native and express, gdt native, ssp native
 * and express). For each kind the tests check which layout getView inflates, what render binds,
 * how each SDK callback becomes an InteractionListener or DislikeCallback event, and what release
 * clears. Layouts are identified by comparing class-and-id signatures of the view tree with a
 * fresh inflation of the expected layout. Events from wire land in one shared list, in order. Time
 * is moved forward through the main looper, and the instrumented clock follows it in the validity
 * test.
 */
package com.lannevel.union.sdk.feed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static android.view.ViewGroup.LayoutParams.*;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.bumptech.glide.request.Request;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidFeedAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.IntFunction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** xhdpi: 2 px per dp; the feed package is instrumented so its clock follows the looper's. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi", instrumentedPackages = "com.lannevel.union.sdk.feed")
public class FeedAdTest {
    private static final String URL = "http://127.0.0.1/x.png";
    private Context app;
    private Activity activity;
    /**
     * JUnit builds a new instance for each test method, so every test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The union tool is set up with no app ids. The adx logo switch is turned off here because
        // the logo test changes it on the shared manager, so every test starts with it off.
        AdUnionTool.getAdTool().init(app, new HashMap<String, String>());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdTool.getAdTool().getAdxManager().setLogoEnable(false);
    }

    private FeedAd wire(FeedAd ad) {
        // Each callback maps to one fixed string. Errors include the code and the message, so
        // onError(0, "bad") records "error 0 bad".
        ad.setInteractionListener(new UnionFeedAd.InteractionListener() {
            public void onAdClicked() { events.add("click"); }
            public void onAdShow() { events.add("show"); }
            public void onError(int c, String m) { events.add("error " + c + " " + m); }
            public void onAdRenderSuccess() { events.add("rendered"); }
        });
        ad.setDislikeCallback(new UnionFeedAd.DislikeCallback() {
            public void onCancel() { events.add("cancel"); }
            public void onSelected() { events.add("selected"); }
        });
        return ad;
    }

    private static AdInfo info(int style) {
        AdInfo i = new AdInfo();
        i.style = style;
        // 360 is read as dp, which becomes 720 px under the class's xhdpi qualifier, as
        // assertTemplates checks.
        i.width = 360;
        return i;
    }

    private LiquidFeedAd adx(int mode) {
        LiquidFeedAd ad = new LiquidFeedAd(app, "adx-unit");
        ad.setMode(mode);
        // All three image slots get the same URL, so whichever image view a layout uses can be
        // checked for a pending load.
        ad.setImageUrl(URL);
        ad.setImageUrl2(URL);
        ad.setImageUrl3(URL);
        ad.setTitle("T");
        ad.setDescription("D");
        return ad;
    }

    private TTFeedAd tt(int imageMode) {
        TTFeedAd ad = new TTFeedAd(app, "tt-unit");
        ad.imageMode = imageMode;
        ad.imageList.addAll(Arrays.asList(new TTImage(URL), new TTImage(URL), new TTImage(URL)));
        // A logo bitmap is always attached, so the tt logo view can be checked without setting
        // anything else.
        ad.adLogo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        return ad;
    }

    private NativeUnifiedADData gdt(int pattern) {
        NativeUnifiedADData ad = new NativeUnifiedADData(app, "gdt-unit");
        ad.adPatternType = pattern;
        ad.imgUrl = URL;
        ad.imgList.addAll(Arrays.asList(URL, URL, URL));
        return ad;
    }

    /**
     * image is the main image URL and pics the number of extra pictures, which together drive the
     * ssp layout choice. slotType is set on the slot passed to the four-argument constructor.
     */
    private FeedAd ssp(String image, int pics, int slotType, int style) {
        XAdNativeResponse ad = new XAdNativeResponse(app, "ssp-unit");
        ad.imageUrl = image;
        ad.iconUrl = URL;
        ad.baiduLogoUrl = URL;
        for (int i = 0; i < pics; i++) ad.multiPicUrls.add(URL);
        UnionAdSlot slot = new UnionAdSlot(7L);
        slot.setSlotType(slotType);
        return new FeedAd(ad, info(style), false, slot);
    }

    /** The view tree's classes and ids, to tell which layout was inflated. */
    private static String tree(View v) {
        // Builds a signature like "FrameLayout#-1(TextView#id,)" by recursing into each child,
        // where -1 is View.NO_ID. Two trees match only if classes, ids and child order all match.
        StringBuilder b = new StringBuilder(v.getClass().getSimpleName()).append('#').append(v.getId());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            b.append('(');
            for (int i = 0; i < g.getChildCount(); i++) b.append(tree(g.getChildAt(i))).append(',');
            b.append(')');
        }
        return b.toString();
    }

    private void assertLayout(int layout, View v) {
        // Inflating with a null parent gives a fresh copy of the layout, so only structure is
        // compared here, not layout params.
        assertEquals(tree(LayoutInflater.from(app).inflate(layout, null)), tree(v));
    }

    /** Glide tags the ImageView it was told to load into. */
    private static boolean loading(View root, int id) {
        return root.findViewById(id).getTag() instanceof Request;
    }

    private static void assertTexts(View v, String title, String desc, String action) {
        int[] ids = {R.id.ad_title, R.id.ad_desc, R.id.ad_action};
        String[] want = {title, desc, action};
        // The expected values are given in title, description, action order, matched to ad_title,
        // ad_desc and ad_action.
        for (int i = 0; i < 3; i++) assertEquals(want[i], ((TextView) v.findViewById(ids[i])).getText().toString());
    }

    /** Styles 101-104 inflate the given templates at 360 dp = 720 px; 104's LotteryView gets the dp width. */
    private void assertTemplates(IntFunction<View> viewForStyle, int... layouts) {
        // Only as many styles are checked as layouts are passed, starting at 101. s == 3 is style
        // 104, the one holding the LotteryView.
        for (int s = 0; s < layouts.length; s++) {
            View v = viewForStyle.apply(101 + s);
            assertLayout(layouts[s], v);
            assertEquals(720, v.getLayoutParams().width);
            assertEquals(WRAP_CONTENT, v.getLayoutParams().height);
            assertTrue(loading(v, R.id.iv_large_image));
            if (s == 3) assertEquals(720, v.findViewById(R.id.lottery).getLayoutParams().width);
        }
    }

    @Test
    public void adxPicksTemplateOrModeLayoutAndRenderBindsTextsAndForwardsEvents() {
        // With a template style (101-104) the template layout wins over the ad's mode. Style 100
        // gives the large-picture layout.
        assertTemplates(s -> new FeedAd(adx(5), info(s)).getView(), R.layout.listitem_ad_template_a,
                R.layout.listitem_ad_template_b, R.layout.listitem_ad_template_c, R.layout.listitem_ad_template_d);
        assertLayout(R.layout.listitem_ad_large_pic, new FeedAd(adx(5), info(100)).getView());
        // With no AdInfo, mode 5 picks the group layout, which starts loading its second and third
        // images.
        View group = new FeedAd(adx(5), null).getView();
        assertLayout(R.layout.listitem_ad_group_pic, group);
        assertTrue(loading(group, R.id.iv_group_image2) && loading(group, R.id.iv_group_image3));
        LiquidFeedAd landing = adx(2);
        FeedAd other = new FeedAd(landing, null);
        View small = other.getView();
        // Mode 2 picks the small-picture layout, which fills the parent's width instead of using a
        // fixed pixel width.
        assertLayout(R.layout.listitem_ad_small_pic, small);
        assertEquals(MATCH_PARENT, small.getLayoutParams().width);
        assertTrue(loading(small, R.id.iv_small_image));
        other.render(); // title and description cross over, as FeedAd's comments say
        assertTexts(small, "D", "T", app.getString(R.string.feed_ad_action_landing));
        // A landing-page ad gets no download listener; the type-5 ad below gets one after render.
        assertNull(landing.downloadListener);

        LiquidFeedAd ad = adx(1);
        ad.setType(5);
        FeedAd feed = wire(new FeedAd(ad, info(0)));
        View v = feed.getView();
        assertLayout(R.layout.listitem_ad_large_pic, v);
        // getView returns the same view on a second call rather than inflating again.
        assertSame(v, feed.getView());
        feed.render();
        assertTexts(v, "D", "T", app.getString(R.string.feed_ad_action_download));
        assertNotNull(ad.downloadListener);
        // Firing the adx listener by hand shows the mapping: impression becomes show, and onError,
        // which has only a message, reports code 0.
        ad.interactionListener.onImpression();
        ad.interactionListener.onClick();
        ad.interactionListener.onError("bad");
        assertEquals(Arrays.asList("show", "click", "error 0 bad"), events);
        assertEquals(5, feed.getType());
        // release drops the view and resets the type to 0.
        feed.release();
        assertNull(feed.getView());
        assertEquals(0, feed.getType());

        LiquidFeedAd early = adx(1);
        FeedAd once = new FeedAd(early, null);
        // render runs before any view exists. Per the message below, that call still counts, so
        // the render after getView binds no listener either.
        once.render();
        once.getView();
        once.render();
        assertNull("a render before getView binds nothing and still counts", early.interactionListener);
    }

    @Test
    public void adxLogoShowsOnlyWithABitmapAndTheLogoSwitchOn() {
        Bitmap logo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Each row is {logo bitmap set, logo switch on}. Only the row with both true should show
        // the logo.
        boolean[][] cases = {{true, true}, {true, false}, {false, true}};
        for (boolean[] c : cases) {
            LiquidFeedAd ad = adx(1);
            if (c[0]) ad.setLogo(logo);
            AdTool.getAdTool().getAdxManager().setLogoEnable(c[1]);
            ImageView mark = (ImageView) new FeedAd(ad, null).getView().findViewById(R.id.ad_logo);
            boolean shown = c[0] && c[1];
            assertEquals(shown ? View.VISIBLE : View.GONE, mark.getVisibility());
            if (shown) assertSame(logo, ((BitmapDrawable) mark.getDrawable()).getBitmap());
        }
    }

    @Test
    public void ttNativePicksTemplateOrImageModeLayoutShowsLogoAndRegistersTheContainer() {
        assertTemplates(s -> new FeedAd(tt(4), info(s)).getView(), R.layout.listitem_ad_template_a,
                R.layout.listitem_ad_template_b, R.layout.listitem_ad_template_c, R.layout.listitem_ad_template_d);
        // tt uses the same layout rules as adx, keyed on imageMode instead of mode: style 100 or
        // image mode 3 gives the large layout, mode 2 the small one, and mode 4 with no style the
        // group one.
        assertLayout(R.layout.listitem_ad_large_pic, new FeedAd(tt(4), info(100)).getView());
        assertLayout(R.layout.listitem_ad_small_pic, new FeedAd(tt(2), null).getView());
        View group = new FeedAd(tt(4), null).getView();
        assertLayout(R.layout.listitem_ad_group_pic, group);
        assertTrue(loading(group, R.id.iv_group_image3));

        TTFeedAd ad = tt(3);
        ad.title = "T";
        ad.description = "D";
        ad.buttonText = "Go";
        ad.interactionType = 4;
        FeedAd feed = wire(new FeedAd(ad, null));
        ViewGroup v = (ViewGroup) feed.getView();
        assertLayout(R.layout.listitem_ad_large_pic, v);
        ImageView mark = (ImageView) v.findViewById(R.id.ad_logo);
        // The tt logo shows although setUp turned the adx logo switch off, because it comes from
        // the ad's own bitmap.
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertSame(ad.adLogo, ((BitmapDrawable) mark.getDrawable()).getBitmap());
        feed.render();
        assertTexts(v, "D", "T", "Go");
        // render registers the whole item view as the interaction container and as the only click
        // and creative view.
        assertSame(v, ad.interactionContainer);
        assertEquals(Arrays.<View>asList(v), ad.clickViews);
        assertEquals(Arrays.<View>asList(v), ad.creativeViews);
        assertNotNull(ad.downloadListener);
        // onAdCreativeClick and onAdClicked together add a single click event.
        ad.adInteractionListener.onAdShow(ad);
        ad.adInteractionListener.onAdCreativeClick(v, ad);
        ad.adInteractionListener.onAdClicked(v, ad);
        assertEquals(Arrays.asList("show", "click"), events);
    }

    @Test
    public void ttExpressRenderForwardsRenderClickShowAndDislikeThenReleaseDestroys() {
        TTNativeExpressAd ad = new TTNativeExpressAd(app, "u");
        ad.interactionType = 4;
        FeedAd feed = wire(new FeedAd(ad, null, true, null));
        // An express ad's view is the SDK's own view, and its type comes from the ad's
        // interactionType.
        assertSame(ad.getExpressAdView(), feed.getView());
        assertEquals(4, feed.getType());
        // No listener is attached until render is called.
        assertNull(ad.expressInteractionListener);
        feed.render();
        assertNotNull(ad.downloadListener);
        ad.expressInteractionListener.onRenderSuccess(feed.getView(), 300, 200);
        ad.expressInteractionListener.onAdShow(feed.getView(), 4);
        ad.expressInteractionListener.onAdClicked(feed.getView(), 4);
        ad.expressInteractionListener.onRenderFail(feed.getView(), "no fill", 3);
        // onRefuse adds no event. onSelected maps to selected, onCancel to cancel, and a render
        // failure reports its own code (3) with the message.
        ad.dislikeCallback.onRefuse();
        ad.dislikeCallback.onSelected(1, "boring");
        ad.dislikeCallback.onCancel();
        assertEquals(Arrays.asList("rendered", "show", "click", "error 3 no fill", "selected", "cancel"), events);
        feed.release();
        assertTrue(ad.destroyed);
        assertNull(feed.getView());
        assertEquals(0, feed.getType());
    }

    @Test
    public void gdtNativePicksLayoutByPatternAndRenderBindsViewVideoAndEvents() {
        assertTemplates(s -> new FeedAd(gdt(2), info(s)).getView(), R.layout.listitem_gdt_ad_template_a,
                R.layout.listitem_gdt_ad_template_b, R.layout.listitem_gdt_ad_template_c, R.layout.listitem_gdt_ad_template_d);
        // Each row is {pattern type, style, expected layout}. Patterns 1 and 4 give the large
        // layout and 3 the group layout. Pattern 2 with style 105 and pattern 0 give the small
        // layout.
        int[][] patterns = {{1, 0, R.layout.listitem_gdt_ad_large_pic}, {4, 0, R.layout.listitem_gdt_ad_large_pic},
                {3, 0, R.layout.listitem_gdt_ad_group_pic}, {2, 105, R.layout.listitem_gdt_ad_small_pic},
                {0, 0, R.layout.listitem_gdt_ad_small_pic}};
        for (int[] p : patterns) assertLayout(p[2], new FeedAd(gdt(p[0]), info(p[1])).getView());
        // a video ad in the small layout (style 105) renders without a video
        NativeUnifiedADData small = gdt(2);
        FeedAd smallFeed = new FeedAd(small, info(105));
        smallFeed.getView();
        smallFeed.render();
        // In the small layout a video-pattern ad gets no media view and its video never starts.
        assertNull(small.mediaView);
        assertFalse(small.videoStarted);

        NativeUnifiedADData ad = gdt(2);
        ad.title = "T";
        ad.desc = "D";
        ad.appAd = true;
        // Pattern 2 with style 0 selects the video layout.
        FeedAd feed = wire(new FeedAd(ad, info(0)));
        View v = feed.getView();
        assertLayout(R.layout.listitem_gdt_ad_video, v);
        feed.render();
        assertTexts(v, "D", "T", app.getString(R.string.feed_ad_action_download));
        // Binding uses the activity, not the application context stored in app.
        assertSame(activity, ad.bindContext);
        assertSame(v, ad.container);
        assertEquals(Arrays.asList(v.findViewById(R.id.ad_action), v.findViewById(R.id.ad_group)), ad.clickViews);
        FrameLayout.LayoutParams lp = ad.layoutParams;
        // 85 is Gravity.BOTTOM | Gravity.RIGHT (80 | 5), placing the SDK's overlay in the
        // bottom-right corner with 16 px margins.
        assertEquals("85 16 16", lp.gravity + " " + lp.rightMargin + " " + lp.bottomMargin);
        assertSame(v.findViewById(R.id.gdt_media_view), ad.mediaView);
        assertEquals(1, ad.videoOption.autoPlayPolicy);
        assertTrue(ad.videoOption.autoPlayMuted && !ad.videoOption.enableUserControl);
        assertTrue(ad.videoStarted);
        ad.nativeAdEventListener.onADExposed();
        ad.nativeAdEventListener.onADClicked();
        // Bind errors and video errors both reach onError with the AdError's code and message.
        ad.nativeAdEventListener.onADError(new AdError(5, "bind"));
        ad.mediaListener.onVideoError(new AdError(6, "video"));
        assertEquals(Arrays.asList("show", "click", "error 5 bind", "error 6 video"), events);
        assertEquals(2, feed.getType());
        // resume passes straight through to the gdt ad.
        feed.resume();
        assertTrue(ad.resumed);
        feed.release();
        assertTrue(ad.destroyed);
        assertNull(feed.getView());
    }

    @Test
    public void sspNativePicksLayoutByImagesBindsOnRenderAndClickGoesThroughTheSdk() {
        assertTemplates(s -> ssp(URL, 0, 1, s).getView(), R.layout.listitem_ad_template_a,
                R.layout.listitem_ad_template_b, R.layout.listitem_ad_template_c);
        assertLayout(R.layout.listitem_ad_large_pic, ssp(URL, 0, 1, 104).getView());
        // With no usable main image, three extra pictures give the large layout under style 100
        // and the group layout under style 0. Two pictures give the small layout.
        assertLayout(R.layout.listitem_ad_large_pic, ssp("", 3, 1, 100).getView());
        assertLayout(R.layout.listitem_ad_group_pic, ssp("", 3, 1, 0).getView());
        View small = ssp("", 2, 1, 0).getView();
        assertLayout(R.layout.listitem_ad_small_pic, small);
        assertTrue(loading(small, R.id.iv_small_image) && loading(small, R.id.ad_logo));
        assertEquals(View.VISIBLE, small.findViewById(R.id.ad_logo).getVisibility());

        FeedAd feed = wire(ssp(URL, 0, 1, 0));
        XAdNativeResponse ad = (XAdNativeResponse) feed.getSspFeedAd();
        ad.title = "T";
        ad.desc = "D";
        ad.adActionType = 2;
        View v = feed.getView();
        feed.render();
        // Unlike the other kinds, ssp native puts the title and description in their own fields
        // without swapping them.
        assertTexts(v, "T", "D", app.getString(R.string.feed_ad_action_download));
        assertSame(v, ad.impressionView);
        // A click on the item view goes through the SDK, which records the clicked view, and the
        // SDK's callback then produces the single click event.
        assertTrue(v.performClick());
        assertSame(v, ad.clickedView);
        assertEquals(Arrays.asList("click"), events);

        // slot type 0: a new FeedNativeView per call, and render hooks only the dislike
        FeedAd zero = wire(ssp(URL, 0, 0, 0));
        FeedNativeView first = (FeedNativeView) zero.getView();
        assertSame(zero.getSspFeedAd(), first.adData);
        // With slot type 0 each getView call builds a new FeedNativeView holding the same ad data.
        assertNotSame(first, zero.getView());
        zero.render();
        ((XAdNativeResponse) zero.getSspFeedAd()).adDislikeListener.onDisliked();
        // The only new event is cancel from the dislike, so render attached no click handling for
        // this slot type.
        assertEquals(Arrays.asList("click", "cancel"), events);
    }

    @Test
    public void sspExpressRenderForwardsItsListenersEvents() {
        ExpressResponse ad = new ExpressResponse(app, "u");
        FeedAd feed = wire(new FeedAd(ad, null, true, null));
        assertSame(ad.getExpressAdView(), feed.getView());
        feed.render();
        ad.interactionListener.onAdRenderSuccess(300, 200);
        ad.interactionListener.onAdShow();
        ad.interactionListener.onAdClick();
        // The privacy listener's click and error also reach the interaction listener. Closing and
        // disliking both report selected.
        ad.adPrivacyListener.onClick();
        ad.interactionListener.onAdRenderFail(2, "fail");
        ad.adPrivacyListener.onError(4, "privacy");
        ad.adCloseListener.onAdClosed();
        ad.adDislikeListener.onDislikeClick("boring");
        assertEquals(Arrays.asList("rendered", "show", "click", "click", "error 2 fail", "error 4 privacy",
                "selected", "selected"), events);
    }

    @Test
    public void isValidUntilTheTimeoutOrTwentyMinutesThenAsksTheSdk() {
        AdInfo shortLived = info(0);
        // A 5000 ms timeout in AdInfo replaces the default 1,200,000 ms (20 minutes) that applies
        // when no timeout is set.
        shortLived.timeout = 5000;
        FeedAd timed = new FeedAd(adx(1), shortLived);
        FeedAd byDefault = new FeedAd(tt(3), info(0));
        NativeUnifiedADData gdt = gdt(1);
        FeedAd gdtFeed = new FeedAd(gdt, null);
        ExpressResponse sspAd = new ExpressResponse(app, "u");
        FeedAd sspFeed = new FeedAd(sspAd, null, true, null);
        // Clock totals: 4999 ms here, then 5000, then 1,199,999, then 1,200,000. The timed ad
        // expires at 5000 and the default one at 1,200,000.
        passMs(4999);
        assertTrue(timed.isValid());
        // Before expiry, validity is the SDK's own answer (gdt's valid flag, ssp's adAvailable),
        // so flipping the flag flips isValid.
        gdt.valid = false;
        sspAd.adAvailable = false;
        assertFalse(gdtFeed.isValid());
        assertFalse(sspFeed.isValid());
        gdt.valid = true;
        assertTrue(gdtFeed.isValid());
        passMs(1);
        assertFalse(timed.isValid());
        assertTrue(byDefault.isValid());
        passMs(1200000 - 5000 - 1);
        assertTrue(byDefault.isValid());
        passMs(1);
        assertFalse(byDefault.isValid());
        assertFalse("expiry comes before the sdk's answer", gdtFeed.isValid());
    }

    private static void passMs(long ms) {
        // idleFor moves the main looper's clock forward and runs any tasks that fall due, which
        // the instrumented feed package reads as elapsed time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
