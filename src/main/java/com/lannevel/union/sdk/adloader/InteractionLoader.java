/*
 * Loads an interaction ad from one backup SDK after the first SDK fails. requestNext marks the
 * loader exhausted and chooses a tag. loadWithSdk then forces a single ad, writes app and unit ids
 * for that SDK into the shared slot and calls that platform's interaction loader. It passes null
 * where DrawVideoLoader passes itself as the callback.
 */
package com.lannevel.union.sdk.adloader;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.platform.GdtAdLoader;
import com.lannevel.union.sdk.platform.SspAdLoader;
import com.lannevel.union.sdk.platform.TtAdLoader;

import java.util.List;

public final class InteractionLoader implements BackupCallback {
    /**
     * Set on the first requestNext and never cleared, so isExhausted reports true after one
     * backup.
     */
    private boolean exhausted;
    private UnionAdSlot adSlot;
    private UnionInteractionAd.UnionInteractionAdListener listener;

    public InteractionLoader(UnionAdSlot adSlot, UnionInteractionAd.UnionInteractionAdListener listener) {
        this.adSlot = adSlot;
        this.listener = listener;
    }

    @Override
    public final void onLoadSuccess(Object ad) {
    }

    // Only one backup attempt is made.
    @Override
    public final void requestNext(String sdk) {
        // Set before loading starts, so isExhausted is already true while the backup request is
        // running.
        this.exhausted = true;
        // Examples: sdk "TT" (case is ignored) gives the gdt tag, while "gdt", "ks" or null give
        // the tt tag. The ssp branch is reached only by calling loadWithSdk directly.
        loadWithSdk("tt".equalsIgnoreCase(sdk) ? "__sdk__gdt" : "__sdk__tt", sdk);
    }

    @Override
    public final void loadWithSdk(String sdkTag, String fromSdk) {
        if (this.adSlot != null && this.listener != null) {
            new StringBuilder("信息流广告位 ").append(this.adSlot.getSlotId()).append(" 用 ").append(sdkTag).append(" 补余");
            // A backup fill asks for one ad, whatever count the slot held before.
            this.adSlot.setAdCount(1);
            if ("__sdk__gdt".equals(sdkTag)) {
                this.adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                this.adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(this.adSlot.getSlotId(), "gdt"));
                GdtAdLoader.loadInteraction(this.adSlot, this.listener, null, fromSdk, false);
            } else if ("__sdk__ssp".equals(sdkTag)) {
                this.adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
                this.adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(this.adSlot.getSlotId(), "ssp"));
                SspAdLoader.loadInteraction(this.adSlot, this.listener, null, fromSdk, false);
            } else if ("__sdk__tt".equals(sdkTag)) {
                this.adSlot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                this.adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(this.adSlot.getSlotId(), "tt"));
                TtAdLoader.loadInteraction(this.adSlot, this.listener, null, fromSdk, false);
            } else {
                this.adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(this.adSlot.getSlotId(), "tt"));
                this.adSlot.setSlotType(AdTool.getAdTool().getAdxManager().getSlotType(this.adSlot.getSlotId(), "tt"));
                TtAdLoader.loadInteraction(this.adSlot, this.listener, null, fromSdk, false);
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
