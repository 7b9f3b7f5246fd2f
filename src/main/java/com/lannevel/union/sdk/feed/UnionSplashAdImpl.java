/*
 * Wraps one splash ad from any of several ad networks behind the single UnionSplashAd interface. A
 * constructor, setter or public field stores the network's ad object, and sourceName decides which
 * stored object isValid and render act on. Each of those methods tests its known source names in a
 * fixed order and uses the first name that matches and whose ad object is set. render puts the ad
 * into the caller's container and forwards network callbacks to the InteractionListener, sending
 * AdReporter events for every source except adx. adInfo supplies the price, id, sort and lifetime
 * values, with defaults when it is null.
 */
package com.lannevel.union.sdk.feed;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.adx.sdk.LiquidSplashAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.helper.DownloadTracker;
import com.lannevel.union.sdk.helper.SplashRenderer;
import com.lannevel.union.sdk.helper.WindSplashRenderer;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.splash.SplashAD;
import com.sigmob.windad.Splash.WindSplashAD;

import java.util.concurrent.atomic.AtomicInteger;

public final class UnionSplashAdImpl implements UnionSplashAd {

    /**
     * Receives show, click, skip and time-over events; the adx and tt branches of render capture
     * it when render runs, while the ks branch reads the field each time a callback fires.
     */
    private InteractionListener interactionListener;
    private SplashAD gdtSplashAd;
    private CSJSplashAd ttSplashAd;
    private SplashAd bdSplashAd;
    private LiquidSplashAd adxSplashAd;
    private com.noah.api.SplashAd noahSplashAd;
    /**
     * Public and without a setter in this class, so the smb path depends on other code assigning
     * it directly.
     */
    public WindSplashAD smbSplashAd;
    /**
     * Only stored and returned; neither isValid nor render reads it.
     */
    private View vivoView;
    private KsSplashScreenAd ksSplashAd;
    DrawAdInfo adInfo;
    /**
     * Wall-clock millis at construction; the basis for both getCacheTime and the age check in
     * isValid.
     */
    private long loadTime = 0;
    /**
     * Selects which ad object isValid and render use; the typed constructors set tt, ks or adx,
     * while the String constructor accepts any name, such as gdt, ssp, noah or smb, whose ad
     * object is supplied afterwards.
     */
    private String sourceName;
    private static AtomicInteger createCount = new AtomicInteger(0);
    private static AtomicInteger renderCount = new AtomicInteger(0);

    public UnionSplashAdImpl(CSJSplashAd ttAd, DrawAdInfo info) {
        this.loadTime = System.currentTimeMillis();
        sourceName = "tt";
        this.ttSplashAd = ttAd;
        adInfo = info;
    }

    public UnionSplashAdImpl(KsSplashScreenAd ksAd, DrawAdInfo info) {
        this.loadTime = System.currentTimeMillis();
        sourceName = "ks";
        this.ksSplashAd = ksAd;
        adInfo = info;
    }

    public UnionSplashAdImpl(LiquidSplashAd adxAd, DrawAdInfo info) {
        this.loadTime = System.currentTimeMillis();
        sourceName = "adx";
        this.adxSplashAd = adxAd;
        adInfo = info;
    }

    /**
     * Leaves adInfo null, so until setAdInfo is called getCpm returns 0, getId and getWfSort
     * return empty strings and isValid uses the default lifetime.
     */
    public UnionSplashAdImpl(String type) {
        this.loadTime = System.currentTimeMillis();
        adInfo = null;
        sourceName = type;
    }

    @Override
    public final DrawAdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public final SplashAd getBdSplashAd() {
        return bdSplashAd;
    }

    @Override
    public final String getCacheTime() {
        // Whole seconds since load, truncated by long division: 4500 ms elapsed gives 4, returned
        // as a string.
        return "" + (System.currentTimeMillis() - this.loadTime) / 1000L;
    }

    @Override
    public final String getCpm() {
        return adInfo != null ? adInfo.cpm : "0";
    }

    @Override
    public final String getId() {
        return adInfo != null ? adInfo.id : "";
    }

    @Override
    public final InteractionListener getInteractionListener() {
        return interactionListener;
    }

    @Override
    public final KsSplashScreenAd getKsSplashAd() {
        return ksSplashAd;
    }

    @Override
    public final com.noah.api.SplashAd getNoahSplashAd() {
        return noahSplashAd;
    }

    @Override
    public final SplashAD getSplashAD() {
        return gdtSplashAd;
    }

    @Override
    public final CSJSplashAd getTTSplashAd() {
        return ttSplashAd;
    }

    @Override
    public final View getVivoSplashView() {
        return vivoView;
    }

    @Override
    public final String getWfSort() {
        return adInfo == null ? "" : adInfo.wfSort;
    }

    @Override
    public final boolean isValid() {
        // falls back to a ten minute lifetime when no valid time is configured
        final long lifetime = (adInfo == null || adInfo.validTime <= 0) ? 10 * 60 * 1000L : adInfo.validTime;
        BLogger.d("UAD_LOG", "isValid time= " + lifetime);
        // The age check runs first, so an expired ad is invalid whatever the network reports; with
        // validTime 0, an ad loaded 660000 ms ago exceeds the 600000 ms default and returns false.
        if ((System.currentTimeMillis() - loadTime) >= lifetime) return false;
        // The network's own readiness check is used only for a matching source with a non-null ad;
        // tt, adx, any unmatched name, or a matching name with a null ad all fall through to true.
        if ("gdt".equals(sourceName) && gdtSplashAd != null) {
            return gdtSplashAd.isValid();
        }
        if ("ssp".equals(sourceName) && bdSplashAd != null) {
            return bdSplashAd.isReady();
        }
        if ("noah".equals(sourceName) && noahSplashAd != null) {
            return noahSplashAd.isValid();
        }
        if ("smb".equals(sourceName) && smbSplashAd != null) {
            return smbSplashAd.isReady();
        }
        if ("ks".equals(sourceName) && ksSplashAd != null) {
            return ksSplashAd.isAdEnable();
        }
        return true;
    }

    @Override
    public final boolean render(final ViewGroup viewGroup) {
        // Returns false without touching the container when it is null or when no source name
        // matches a non-null ad object, so callers can use the result to fall back.
        if (viewGroup == null) return false;
        if ("adx".equalsIgnoreCase(sourceName) && adxSplashAd != null) {
            // The listener is captured now, so replacing it after render does not reach these adx
            // callbacks.
            final InteractionListener listener = interactionListener;
            if (adxSplashAd != null) {
                adxSplashAd.setInteractionListener(new LiquidSplashAd.InteractionListener() {
                    @Override
                    public void onAdClick(View view) {
                        if (listener != null) listener.onAdClick(view);
                    }

                    @Override
                    public void onAdShow(View view) {
                        if (listener != null) listener.onAdShow(view);
                    }

                    @Override
                    public void onAdSkip() {
                        if (listener != null) listener.onAdSkip();
                    }

                    @Override
                    public void onAdTimeOver() {
                        if (listener != null) listener.onAdTimeOver();
                    }
                });
            }
            // Clearing the container first leaves the ad view as its only child.
            viewGroup.removeAllViews();
            viewGroup.addView(adxSplashAd.getView());
            return true;
        }
        if ("tt".equalsIgnoreCase(sourceName) && ttSplashAd != null) {
            // The render report is sent before the listener is attached or the view is added.
            AdReporter.onRender(adInfo);
            final InteractionListener listener = interactionListener;
            if (ttSplashAd != null) {
                ttSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                        AdReporter.onClick(adInfo);
                        if (listener != null) listener.onAdClick(ad.getSplashView());
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        AdReporter.onClose(adInfo);
                        // A close from the network, whatever its closeType, is forwarded as
                        // time-over.
                        if (listener != null) listener.onAdTimeOver();
                    }

                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        AdReporter.onShow(adInfo);
                        if (listener != null) listener.onAdShow(ad.getSplashView());
                    }
                });
                // The download listener is attached only when the interaction type equals 4; other
                // tt ads get no download reporting.
                if (ttSplashAd.getInteractionType() == 4) {
                    ttSplashAd.setDownloadListener(new TTAppDownloadListener() {

                        // These flags keep the start and finish reports to at most once for this
                        // listener, even if the download callbacks fire repeatedly.
                        private boolean downloadActive;
                        private boolean downloadFinished;

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!downloadActive) {
                                AdReporter.onDownloadStart(adInfo);
                                downloadActive = true;
                            }
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            if (!downloadFinished) {
                                AdReporter.onDownloadFinish(adInfo);
                                // Tracking needs the download URL from adInfo, so it is skipped
                                // when adInfo is null while the finish report still goes out.
                                if (adInfo != null) {
                                    DownloadTracker.track(adInfo.downloadUrl, adInfo);
                                }
                                downloadFinished = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }

                    });
                }
            }
            viewGroup.removeAllViews();
            viewGroup.addView(ttSplashAd.getSplashView());
            return true;
        }
        if ("gdt".equalsIgnoreCase(sourceName) && gdtSplashAd != null) {
            AdReporter.onRender(adInfo);
            viewGroup.removeAllViews();
            // SplashRenderer places the gdt ad into the emptied container; this branch attaches no
            // show or click reporting of its own.
            SplashRenderer.render(viewGroup, gdtSplashAd, adInfo);
            return true;
        }
        if ("ssp".equalsIgnoreCase(sourceName) && bdSplashAd != null) {
            AdReporter.onRender(adInfo);
            viewGroup.removeAllViews();
            bdSplashAd.show(viewGroup);
            return true;
        }
        if ("smb".equalsIgnoreCase(sourceName) && smbSplashAd != null) {
            AdReporter.onRender(adInfo);
            viewGroup.removeAllViews();
            WindSplashRenderer.render(smbSplashAd, viewGroup);
            return true;
        }
        if ("ks".equalsIgnoreCase(sourceName) && ksSplashAd != null) {
            AdReporter.onRender(adInfo);
            viewGroup.removeAllViews();
            // The ks view is built against the activity that UnionActivityUtils reports as
            // current, and its callbacks read interactionListener when they fire, so a listener
            // set after render still receives them.
            View view = ksSplashAd.getView(UnionActivityUtils.getInstance().getCurrentActivity(),
                    new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            AdReporter.onClick(adInfo);
                            // The ks callbacks carry no view, so null is passed as the clicked or
                            // shown view.
                            if (interactionListener != null) interactionListener.onAdClick(null);
                        }

                        @Override
                        public void onAdShowEnd() {
                            AdReporter.onClose(adInfo);
                            if (interactionListener != null) interactionListener.onAdTimeOver();
                        }

                        @Override
                        public void onAdShowError(int code, String message) {
                            AdReporter.onError(adInfo.adSource, "ks", code, message);
                            // A show error is reported under the ks name and then surfaced to the
                            // listener as a skip.
                            if (interactionListener != null) interactionListener.onAdSkip();
                        }

                        @Override
                        public void onAdShowStart() {
                            AdReporter.onShow(adInfo);
                            if (interactionListener != null) interactionListener.onAdShow(null);
                        }

                        @Override
                        public void onDownloadTipsDialogCancel() {
                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {
                        }

                        @Override
                        public void onDownloadTipsDialogShow() {
                        }

                        @Override
                        public void onSkippedAd() {
                            AdReporter.onSkip(adInfo);
                            if (interactionListener != null) interactionListener.onAdSkip();
                        }
                    });
            // Full-size layout params make the ks view fill the container.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            viewGroup.addView(view);
            return true;
        }
        if ("noah".equalsIgnoreCase(sourceName) && noahSplashAd != null) {
            AdReporter.onRender(adInfo);
            viewGroup.removeAllViews();
            if (noahSplashAd != null) {
                BLogger.d("UAD_LOG", "noah show...");
                noahSplashAd.showSplashAd(viewGroup);
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setAdInfo(DrawAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public final void setBdSplashAd(SplashAd splashAd) {
        this.bdSplashAd = splashAd;
    }

    @Override
    public final void setInteractionListener(InteractionListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public final void setNoahSplashAd(com.noah.api.SplashAd noahSplashAd) {
        this.noahSplashAd = noahSplashAd;
    }

    @Override
    public final void setSplashAd(SplashAD ad) {
        this.gdtSplashAd = ad;
    }

    @Override
    public final void setVivoSplashAdView(View view) {
        this.vivoView = view;
    }

    @Override
    public final String source() {
        // Returns null when no adInfo is attached, unlike the id and cpm getters, which return
        // defaults.
        if (adInfo != null) return adInfo.source;
        return null;
    }
}
