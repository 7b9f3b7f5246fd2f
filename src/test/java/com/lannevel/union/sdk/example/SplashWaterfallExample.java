/*
 * Runs a splash waterfall end to end under Robolectric and prints each step. The union tool is set
 * up with per-network app ids, unit ids are stored on the shared adx manager and read back into a
 * two-entry waterfall, and a SplashWaterfallLoader walks that list with a listener that keeps the
 * loaded ad. Main-looper tasks stay queued until the test runs them, so the example runs one task
 * to show what the first entry did, drains the rest, and then renders any ad that arrived.
 */
package com.lannevel.union.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.AdxManager;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adloader.SplashWaterfallLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The app's side of a splash waterfall, printed step by step. Run it with the README's command. */
@RunWith(RobolectricTestRunner.class)
public class SplashWaterfallExample {
    private static final long SLOT = 9001L;

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> appIds = new HashMap<>();
        appIds.put("gdt", "gdt-app-1");
        appIds.put("tt", "tt-app-1");
        AdUnionTool.getAdTool().init(activity, appIds);
        say("init with app ids " + appIds);

        AdxManager adx = AdTool.getAdTool().getAdxManager();
        // gdt gets an empty unit id and tt a real one, so the run shows the waterfall passing from
        // the first entry to the second.
        adx.setAdUnitId(SLOT, "gdt", "");
        adx.setAdUnitId(SLOT, "tt", "tt-splash-9001");
        List<So> waterfall = new ArrayList<>();
        // Each entry reads its unit id back from the manager, so it carries exactly what was set
        // just above.
        waterfall.add(new So("gdt", adx.getAdUnitId(SLOT, "gdt"), 1, 0, "12.0"));
        waterfall.add(new So("tt", adx.getAdUnitId(SLOT, "tt"), 2, 60000L, "8.5"));
        say("slot " + SLOT + " waterfall: gdt (unit id \"\") -> tt (unit id \"tt-splash-9001\")");

        // A one-element array lets the anonymous listener hand the ad back, because an inner class
        // can only capture effectively final locals.
        final UnionSplashAd[] loaded = new UnionSplashAd[1];
        UnionSplashAd.UnionSplashAdListener listener = new UnionSplashAd.UnionSplashAdListener() {
            @Override
            public void onLoad(UnionSplashAd ad) {
                loaded[0] = ad;
            }

            @Override
            public void onError(int code, String message) {
                say("error " + code + ": " + message);
            }
        };
        SplashWaterfallLoader loader = new SplashWaterfallLoader(new UnionAdSlot(SLOT), waterfall, listener, 3000);
        say("loading...");
        // The request only queues work on the main looper; nothing happens until the looper is
        // driven below.
        loader.requestNext("adx");

        // runOneTask runs just the next queued task, so the following line reports the state after
        // the first entry alone; idle then runs everything still pending.
        shadowOf(Looper.getMainLooper()).runOneTask();
        say("entry 1 (gdt) ran: ad=" + (loaded[0] == null ? "none" : loaded[0].source())
                + "; the waterfall moved on to tt (entries left in the list: " + waterfall.size() + ")");
        shadowOf(Looper.getMainLooper()).idle();

        // If draining the looper produced no ad, the example stops instead of rendering.
        if (loaded[0] == null) {
            say("no splash ad");
            return;
        }
        say("loaded: source=" + loaded[0].getAdInfo().source + " unit=" + loaded[0].getAdInfo().unitId
                + " cpm=" + loaded[0].getCpm());
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // The ad renders into a container that is already the activity's content view, and the
        // printed child count shows whether a view was actually added.
        boolean rendered = loaded[0].render(container);
        say("rendered into the activity: render()=" + rendered + ", container children=" + container.getChildCount());
    }

    private static void say(String line) {
        System.out.println("[example] " + line);
    }
}
