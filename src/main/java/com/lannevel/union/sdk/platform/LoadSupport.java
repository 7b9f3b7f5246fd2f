package com.lannevel.union.sdk.platform;

import android.content.Context;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adloader.BackupCallback;
import com.lannevel.union.sdk.cache.BiddingCacheStore;
import com.lannevel.union.sdk.feed.DrawAdInfo;
import com.lannevel.union.sdk.internal.RewardVideoRequest;
import com.lannevel.union.sdk.report.AdReporter;

/**
 * What the platform loaders share: the context they load with, the info built from the slot, the
 * hand-over of a loaded ad, the splash events taken at load, and the failure rule with or without
 * a backup callback.
 */
final class LoadSupport {

    private LoadSupport() {
    }

    static Context context() {
        // Every loader loads with this one context from AdUnionTool.
        return AdUnionTool.getAdTool().getContext();
    }

    /** The slot's values as the loaded ad carries them; source is the network's short name. */
    static DrawAdInfo info(UnionAdSlot slot, String source) {
        DrawAdInfo info = new DrawAdInfo();
        info.source = source;
        info.unitId = slot.getUnitId();
        // The slot's cpm, waterfall values and valid time are copied once, at load. Later changes
        // to the slot do not reach this info.
        info.cpm = slot.getCpm();
        info.wfSort = slot.getWf_sort();
        info.wfSwitch = slot.getWf_switch();
        info.validTime = slot.getValid_time();
        return info;
    }

    /** The slot's values plus the draw ad's own title and video length in ms. */
    static DrawAdInfo drawInfo(UnionAdSlot slot, String source, String title, long duration) {
        DrawAdInfo info = info(slot, source);
        // The title and duration are set on top of the slot values from info().
        info.title = title;
        info.duration = duration;
        return info;
    }

    /*
     * A splash ad's show, click and close, from the networks that take their event listener at
     * load: each goes to the reports, then to the app's listener when one is set. These networks
     * give no view.
     */

    static void splashShown(UnionSplashAd ad) {
        AdReporter.onShow(ad.getAdInfo());
        // The listener is read at each event, so one set after load still gets it. No view is
        // passed, as these networks give none.
        if (ad.getInteractionListener() != null) ad.getInteractionListener().onAdShow(null);
    }

    static void splashClicked(UnionSplashAd ad) {
        AdReporter.onClick(ad.getAdInfo());
        if (ad.getInteractionListener() != null) ad.getInteractionListener().onAdClick(null);
    }

    static void splashClosed(UnionSplashAd ad) {
        AdReporter.onClose(ad.getAdInfo());
        // A close reaches the app as onAdTimeOver.
        if (ad.getInteractionListener() != null) ad.getInteractionListener().onAdTimeOver();
    }

    /**
     * The failure rule. Returns true when the error goes to the caller's listener: there is no
     * backup callback, or the callback did not take the error and has nothing left. Otherwise the
     * callback either took the error or is asked for the next network after sdk.
     */
    static boolean errorToListener(BackupCallback cb, String sdk, int code, String message) {
        // With no backup chain every error is final.
        if (cb == null) {
            return true;
        }
        // true means the callback took the error itself, and nothing more is done here.
        if (!cb.onError(code, message)) {
            if (cb.isExhausted()) {
                return true;
            }
            // The error was not taken and networks remain, so the next one after sdk is asked and
            // the caller's listener hears nothing.
            cb.requestNext(sdk);
        }
        return false;
    }

    static void loaded(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, UnionSplashAd ad, boolean cacheEnabled) {
        // The ad is cached under the slot id before the listener sees it.
        if (cacheEnabled) {
            BiddingCacheStore.put(BiddingCacheStore.splashWaterfall, slot.getSlotId(), ad);
        }
        listener.onLoad(ad);
    }

    static void failed(UnionSplashAd.UnionSplashAdListener listener, BackupCallback cb, String sdk, int code, String message) {
        if (errorToListener(cb, sdk, code, message)) {
            listener.onError(code, message);
        }
    }

    static void loaded(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener, UnionInteractionAd ad, boolean cacheEnabled) {
        if (cacheEnabled) {
            BiddingCacheStore.put(BiddingCacheStore.interactionWaterfall, slot.getSlotId(), ad);
        }
        listener.onLoad(ad);
    }

    static void failed(UnionInteractionAd.UnionInteractionAdListener listener, BackupCallback cb, String sdk, int code, String message) {
        if (errorToListener(cb, sdk, code, message)) {
            listener.onError(code, message);
        }
    }

    static void loaded(UnionAdSlot slot, UnionDrawVideoAd.UnionDrawVideoAdListener listener, UnionDrawVideoAd ad, boolean cacheEnabled) {
        if (cacheEnabled) {
            BiddingCacheStore.put(BiddingCacheStore.drawWaterfall, slot.getSlotId(), ad);
        }
        listener.onLoad(ad);
    }

    static void failed(UnionDrawVideoAd.UnionDrawVideoAdListener listener, BackupCallback cb, String sdk, int code, String message) {
        if (errorToListener(cb, sdk, code, message)) {
            listener.onError(code, message);
        }
    }

    /** Full screen: the backup callback gets the ad when there is one, else the request's listener. */
    static void loaded(RewardVideoRequest request, UnionRewardVideoAd ad) {
        // With a backup callback the request's listener is skipped even when it is set.
        if (request.backupCallback != null) {
            request.backupCallback.onLoadSuccess(ad);
        } else if (request.listener != null) {
            request.listener.onLoad(ad);
        }
    }

    /** Full screen: the final error goes to the request's errorListener. */
    static void failed(RewardVideoRequest request, String sdk, int code, String message) {
        // A null errorListener means a final error reaches no one.
        if (errorToListener(request.backupCallback, sdk, code, message) && request.errorListener != null) {
            request.errorListener.onError(code, message);
        }
    }
}
