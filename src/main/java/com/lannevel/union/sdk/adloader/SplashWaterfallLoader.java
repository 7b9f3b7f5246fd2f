/*
 * Runs a serial waterfall of splash-ad requests over a list of configured entries. Each entry
 * supplies an SDK id, the value used as unit id (si), a position, a valid time and a cpm. Each
 * requestNext removes the head entry, copies its fields into the shared slot and posts that SDK's
 * splash load to the main thread, passing this object as the BackupCallback. isExhausted turns
 * true once the list is empty or the slot or listener is missing. loadWithSdk is a separate path:
 * it looks the unit id up by SDK tag from the exchange config and passes no callback.
 */
package com.lannevel.union.sdk.adloader;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.platform.GdtAdLoader;
import com.lannevel.union.sdk.platform.KsAdLoader;
import com.lannevel.union.sdk.platform.NoahAdLoader;
import com.lannevel.union.sdk.platform.SmbAdLoader;
import com.lannevel.union.sdk.platform.SspAdLoader;
import com.lannevel.union.sdk.platform.TtAdLoader;

import java.util.List;

public final class SplashWaterfallLoader implements BackupCallback {
    /**
     * Passed to every platform splash load except ks, whose loadSplash takes no timeout.
     */
    long timeoutMillis;
    /**
     * Set to true in the constructor and passed as the last argument of each platform splash load.
     */
    boolean cacheEnabled;
    UnionAdSlot adSlot;
    UnionSplashAd.UnionSplashAdListener listener;
    private Handler mainHandler;
    /**
     * Consumed in place and in list order; this class does not sort entries by position.
     */
    private List<AdSetting.Data.As.Wf.So> sdkList;

    public SplashWaterfallLoader(UnionAdSlot adSlot, List<AdSetting.Data.As.Wf.So> sdkList, UnionSplashAd.UnionSplashAdListener listener, long timeoutMillis) {
        this.adSlot = adSlot;
        this.listener = listener;
        this.sdkList = sdkList;
        this.cacheEnabled = true;
        this.timeoutMillis = timeoutMillis;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onLoadSuccess(Object ad) {
    }

    // Takes the first waterfall entry off the list and loads it on the main thread.
    @Override
    public final void requestNext(final String sdk) {
        if (this.adSlot != null && this.listener != null && this.sdkList != null && this.sdkList.size() != 0) {
            BLogger.d("UAD_SPLASH_LOG", "开屏瀑布流串行请求列表长度： " + this.sdkList.size());
            // id and si are captured before the head is removed, because the posted Runnable runs
            // later and cannot read them from the list.
            final String id = this.sdkList.get(0).getId();
            final String si = this.sdkList.get(0).getSi();
            BLogger.d("UAD_SPLASH_LOG", "瀑布流开屏广告位 " + this.adSlot.getSlotId() + " 用 " + id + " 补余 unitId=" + si);
            this.adSlot.setAdCount(1);
            // The position is stored as its decimal string, e.g. pos 3 becomes "3".
            this.adSlot.setWf_sort("" + this.sdkList.get(0).getPos());
            this.adSlot.setWf_switch("1");
            this.adSlot.setValid_time(this.sdkList.get(0).getVt());
            this.adSlot.setCpm(this.sdkList.get(0).getCpm());
            // The entry is removed before posting, so a second requestNext that arrives before the
            // Runnable runs takes the following entry, not this one.
            this.sdkList.remove(0);
            if (this.mainHandler == null) {
                this.mainHandler = new Handler(Looper.getMainLooper());
            }
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    // The unit id is written inside the Runnable, on the main thread, just before
                    // the platform load.
                    SplashWaterfallLoader.this.adSlot.setUnitId(si);
                    // An id that matches none of these branches, e.g. "xyz", loads nothing for
                    // that entry, and no further request is made from this Runnable.
                    if ("gdt".equals(id)) {
                        SplashWaterfallLoader.this.adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                        GdtAdLoader.loadSplash(SplashWaterfallLoader.this.adSlot, SplashWaterfallLoader.this.listener, SplashWaterfallLoader.this, sdk, SplashWaterfallLoader.this.timeoutMillis, SplashWaterfallLoader.this.cacheEnabled);
                    } else if ("tt".equals(id)) {
                        SplashWaterfallLoader.this.adSlot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                        TtAdLoader.loadSplash(SplashWaterfallLoader.this.adSlot, SplashWaterfallLoader.this.listener, SplashWaterfallLoader.this, sdk, SplashWaterfallLoader.this.timeoutMillis, SplashWaterfallLoader.this.cacheEnabled);
                    } else if ("ks".equals(id)) {
                        SplashWaterfallLoader.this.adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                        KsAdLoader.loadSplash(SplashWaterfallLoader.this.adSlot, SplashWaterfallLoader.this.listener, SplashWaterfallLoader.this, sdk, SplashWaterfallLoader.this.cacheEnabled);
                    } else if ("noah".equals(id)) {
                        SplashWaterfallLoader.this.adSlot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
                        NoahAdLoader.loadSplash(SplashWaterfallLoader.this.adSlot, SplashWaterfallLoader.this.listener, SplashWaterfallLoader.this, sdk, SplashWaterfallLoader.this.timeoutMillis, SplashWaterfallLoader.this.cacheEnabled);
                    } else if ("ssp".equals(id)) {
                        SplashWaterfallLoader.this.adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
                        SspAdLoader.loadSplash(SplashWaterfallLoader.this.adSlot, SplashWaterfallLoader.this.listener, SplashWaterfallLoader.this, sdk, SplashWaterfallLoader.this.timeoutMillis, SplashWaterfallLoader.this.cacheEnabled);
                    } else if ("smb".equals(id)) {
                        SplashWaterfallLoader.this.adSlot.setAppId(AdUnionTool.getAdTool().getAppId("smb"));
                        SmbAdLoader.loadSplash(SplashWaterfallLoader.this.adSlot, SplashWaterfallLoader.this.listener, SplashWaterfallLoader.this, sdk, SplashWaterfallLoader.this.timeoutMillis, SplashWaterfallLoader.this.cacheEnabled);
                    }
                }
            });
        }
    }

    @Override
    public final void onRewardCallback(List<String> list, UnionRewardVideoAd ad) {
    }

    @Override
    public final void onAdSkipped(String sdk) {
    }

    @Override
    public final void loadWithSdk(String sdkTag, String fromSdk) {
        // As in requestNext, a missing slot or listener means nothing loads.
        if (this.adSlot != null && this.listener != null) {
            BLogger.d("UAD_LOG", "开屏广告位 " + this.adSlot.getSlotId() + " 用 " + sdkTag + " 补余");
            this.adSlot.setAdCount(1);
            if ("__sdk__gdt".equals(sdkTag)) {
                this.adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                this.adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(this.adSlot.getSlotId(), "gdt"));
                // Passes null where requestNext passes this, so these loads are not tied to this
                // loader's waterfall.
                GdtAdLoader.loadSplash(this.adSlot, this.listener, null, fromSdk, this.timeoutMillis, this.cacheEnabled);
            } else if ("__sdk__ks".equals(sdkTag)) {
                this.adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(this.adSlot.getSlotId(), "ks"));
                KsAdLoader.loadSplash(this.adSlot, this.listener, null, fromSdk, this.cacheEnabled);
            } else {
                this.adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(this.adSlot.getSlotId(), "tt"));
                TtAdLoader.loadSplash(this.adSlot, this.listener, null, fromSdk, this.timeoutMillis, this.cacheEnabled);
            }
        }
    }

    @Override
    public final boolean isExhausted() {
        return this.adSlot == null || this.listener == null || this.sdkList == null || this.sdkList.size() == 0;
    }

    @Override
    public final boolean onError(int code, String message) {
        // Returns false for every error and reports nothing to the listener.
        return false;
    }

    @Override
    public final void onAdClosed() {
    }
}
