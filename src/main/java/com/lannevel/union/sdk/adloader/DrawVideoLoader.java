/*
 * Fills a draw-video ad slot from a backup ad SDK after an earlier SDK fails. requestNext takes
 * the name of the SDK that failed, picks the next SDK tag and passes it to loadWithSdk.
 * loadWithSdk writes that SDK's unit id into the shared slot, and the gdt app id when needed, then
 * hands the slot, this callback and the listener to the matching platform loader. A request
 * counter drives isExhausted, which tells callers when to stop asking for backups.
 */
package com.lannevel.union.sdk.adloader;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.platform.GdtAdLoader;
import com.lannevel.union.sdk.platform.KsAdLoader;
import com.lannevel.union.sdk.platform.TtAdLoader;

import java.util.List;

public final class DrawVideoLoader implements BackupCallback {
    /**
     * Counts requestNext calls and is never reset, so one instance serves a single chain of
     * backups.
     */
    private int requestCount;
    private boolean exhausted;
    private UnionAdSlot adSlot;
    private UnionDrawVideoAd.UnionDrawVideoAdListener listener;

    public DrawVideoLoader(UnionAdSlot adSlot, UnionDrawVideoAd.UnionDrawVideoAdListener listener) {
        this.adSlot = adSlot;
        this.listener = listener;
    }

    @Override
    public final void onLoadSuccess(Object ad) {
    }

    // After the second request no further backup is offered.
    @Override
    public final void requestNext(String sdk) {
        this.requestCount++;
        if (this.requestCount >= 2) {
            this.exhausted = true;
        }
        // Example: a tt failure loads gdt; if gdt then fails, ks loads and the loader is marked
        // exhausted.
        loadWithSdk("tt".equalsIgnoreCase(sdk) ? "__sdk__gdt" : "gdt".equalsIgnoreCase(sdk) ? "__sdk__ks" : "__sdk__tt", sdk);
    }

    @Override
    public final void loadWithSdk(String sdkTag, String fromSdk) {
        // With no slot or no listener, no loader is started.
        if (this.adSlot != null && this.listener != null) {
            new StringBuilder("draw广告位 ").append(this.adSlot.getSlotId()).append(" 用 ").append(sdkTag).append(" 补余");
            if ("__sdk__gdt".equals(sdkTag)) {
                // Only the gdt branch sets an app id; the ks and tt branches keep whatever app id
                // the slot already holds.
                this.adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                this.adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(this.adSlot.getSlotId(), "gdt"));
                GdtAdLoader.loadDrawVideo(this.adSlot, this, this.listener, fromSdk, false);
            } else if ("__sdk__ks".equals(sdkTag)) {
                this.adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(this.adSlot.getSlotId(), "ks"));
                KsAdLoader.loadDrawVideo(this.adSlot, this, this.listener, fromSdk, false);
            } else {
                this.adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(this.adSlot.getSlotId(), "tt"));
                TtAdLoader.loadDrawVideo(this.adSlot, this, this.listener, fromSdk, false);
            }
        }
    }

    @Override
    public final void onRewardCallback(List<String> list, UnionRewardVideoAd ad) {
    }

    @Override
    public final boolean onError(int code, String message) {
        return false;
    }

    @Override
    public final void onAdSkipped(String sdk) {
    }

    @Override
    public final void onAdClosed() {
    }

    @Override
    public final boolean isExhausted() {
        return this.exhausted;
    }
}
