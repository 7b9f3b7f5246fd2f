/*
 * Chains full-screen video backup loads for a reward-video request. It uses a per-slot list of
 * backup SDK tags fetched from the ad exchange config in the constructor. The constructor
 * registers this object as the request's backupCallback. requestNext and onAdSkipped each pop the
 * next tag off the list and post the matching platform load to the main thread. onError and
 * isExhausted share one end-of-chain test: empty list, no slot, or no error listener. At that
 * point onError forwards the error to the request's error listener, and onLoadSuccess hands a
 * loaded ad to the request's listener.
 */
package com.lannevel.union.sdk.adloader;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.internal.RewardVideoRequest;
import com.lannevel.union.sdk.platform.GdtAdLoader;
import com.lannevel.union.sdk.platform.KsAdLoader;
import com.lannevel.union.sdk.platform.SspAdLoader;
import com.lannevel.union.sdk.platform.TtAdLoader;

import java.util.List;

public final class RewardVideoLoader implements BackupCallback {
    UnionAdSlot adSlot;
    RewardVideoRequest request;
    /**
     * Entries are removed from the front as they are used and nothing adds them back, so each tag
     * is tried at most once per loader.
     */
    private List<String> backupSdkList;
    private Handler mainHandler;
    private int loadedCount = 0;

    public RewardVideoLoader(UnionAdSlot adSlot, RewardVideoRequest request, String slotId) {
        this.adSlot = adSlot;
        this.request = request;
        if (request != null) {
            request.backupCallback = this;
        }
        this.backupSdkList = AdTool.getAdTool().getAdxManager().getFullScreenBackupSdkList(slotId);
        // Loads are posted through this handler, so they start on the main thread whichever thread
        // reported the failure.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    // Unknown tags fall back to the tt loader.
    private void loadOnMainThread(final String sdkTag) {
        if (this.mainHandler == null) {
            this.mainHandler = new Handler(Looper.getMainLooper());
        }
        this.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                if ("__sdk__tt".equals(sdkTag)) {
                    // Unit ids here are looked up with an extra "fs" argument. The gdt and ks
                    // branches also set the app id, while the tt, ssp and fallback branches keep
                    // the slot's app id.
                    RewardVideoLoader.this.adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(RewardVideoLoader.this.adSlot.getSlotId(), "tt", "fs"));
                    TtAdLoader.loadFullScreenVideo(RewardVideoLoader.this.adSlot, RewardVideoLoader.this.request);
                } else if ("__sdk__gdt".equals(sdkTag)) {
                    RewardVideoLoader.this.adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                    RewardVideoLoader.this.adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(RewardVideoLoader.this.adSlot.getSlotId(), "gdt", "fs"));
                    GdtAdLoader.loadFullScreenVideo(RewardVideoLoader.this.adSlot, RewardVideoLoader.this.request);
                } else if ("__sdk__ssp".equals(sdkTag)) {
                    RewardVideoLoader.this.adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(RewardVideoLoader.this.adSlot.getSlotId(), "ssp", "fs"));
                    SspAdLoader.loadFullScreenVideo(RewardVideoLoader.this.adSlot, RewardVideoLoader.this.request);
                } else if ("__sdk__ks".equals(sdkTag)) {
                    RewardVideoLoader.this.adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                    RewardVideoLoader.this.adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(RewardVideoLoader.this.adSlot.getSlotId(), "ks", "fs"));
                    KsAdLoader.loadFullScreenVideo(RewardVideoLoader.this.adSlot, RewardVideoLoader.this.request);
                } else {
                    RewardVideoLoader.this.adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(RewardVideoLoader.this.adSlot.getSlotId(), "tt", "fs"));
                    TtAdLoader.loadFullScreenVideo(RewardVideoLoader.this.adSlot, RewardVideoLoader.this.request);
                }
            }
        });
    }

    @Override
    public final void onLoadSuccess(Object ad) {
        if (!(this.request == null || this.request.listener == null)) {
            // The cast requires the loaded object to be a UnionRewardVideoAd; any other type
            // throws ClassCastException.
            this.request.listener.onLoad((UnionRewardVideoAd) ad);
        }
    }

    // Skips a backup entry that would retry the SDK that just failed, if another one is left.
    @Override
    public final void requestNext(String sdk) {
        // request is dereferenced in the other methods without a null check, so only this method
        // tolerates a null request.
        if (this.request != null && this.adSlot != null && this.request.errorListener != null && this.backupSdkList != null && this.backupSdkList.size() != 0) {
            new StringBuilder("config补余列表长度： ").append(this.backupSdkList.size());
            String nextSdk = this.backupSdkList.get(0);
            this.backupSdkList.remove(0);
            // Example: with list [__sdk__tt, __sdk__gdt] and sdk "tt", the tt entry is dropped and
            // gdt loads, leaving the list empty. With list [__sdk__tt] alone there is nothing to
            // skip to, so tt is tried again.
            if (("__sdk__gdt".equalsIgnoreCase(nextSdk) && "gdt".equals(sdk) && this.backupSdkList.size() > 0) || ("__sdk__tt".equalsIgnoreCase(nextSdk) && "tt".equals(sdk) && this.backupSdkList.size() > 0)) {
                nextSdk = this.backupSdkList.get(0);
                this.backupSdkList.remove(0);
            }
            this.loadedCount++;
            new StringBuilder("激励视频广告位 ").append(this.adSlot.getSlotId()).append(" 用 ").append(nextSdk).append(" 补余");
            this.adSlot.setAdCount(1);
            // Records the SDK that just failed, not the one about to load, on the shared request.
            this.request.loadedSdk = sdk;
            loadOnMainThread(nextSdk);
        }
    }

    @Override
    public final void onRewardCallback(List<String> list, UnionRewardVideoAd ad) {
    }

    @Override
    public final void onAdSkipped(String sdk) {
        // Uses the same end-of-chain test as isExhausted. Unlike requestNext, it does not skip an
        // entry that matches the skipped SDK.
        if (this.adSlot == null || this.request.errorListener == null || this.backupSdkList == null || this.backupSdkList.size() == 0) {
            return;
        }
        String nextSdk = this.backupSdkList.get(0);
        this.backupSdkList.remove(0);
        this.loadedCount++;
        new StringBuilder("激励视频广告位 ").append(this.adSlot.getSlotId()).append(" 用 ").append(nextSdk).append(" 补余");
        this.adSlot.setAdCount(1);
        loadOnMainThread(nextSdk);
    }

    @Override
    public final void loadWithSdk(String sdkTag, String fromSdk) {
    }

    @Override
    public final boolean isExhausted() {
        // Throws NullPointerException if request is null.
        return this.adSlot == null || this.request.errorListener == null || this.backupSdkList == null || this.backupSdkList.size() == 0;
    }

    @Override
    public final boolean onError(int code, String message) {
        // Returns true once the chain is over, after forwarding the error to the request's error
        // listener. Returns false, without forwarding, while backup entries remain.
        if (this.adSlot == null || this.request.errorListener == null || this.backupSdkList == null || this.backupSdkList.size() == 0) {
            if (this.request.errorListener != null) {
                this.request.errorListener.onError(code, message);
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onAdClosed() {
    }
}
