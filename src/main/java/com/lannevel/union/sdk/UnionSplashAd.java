/*
 * Presents a splash ad from any network through one type, with a getter for each network's own ad
 * object or view. The *BiddingNotifier classes read these getters to send win and loss notices,
 * and they send nothing when the getter returns null. Extending UnionAd lets splash lists be
 * ordered by cpm.
 */
package com.lannevel.union.sdk;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.union.sdk.feed.DrawAdInfo;
import com.qq.e.ads.splash.SplashAD;

/**
 * One splash ad from any network.
 */
public interface UnionSplashAd extends UnionAd {

    /**
     * The validTime field of this DrawAdInfo gives the splash cache lifetime in ms.
     */
    DrawAdInfo getAdInfo();

    SplashAd getBdSplashAd();

    String getCacheTime();

    String getId();

    InteractionListener getInteractionListener();

    KsSplashScreenAd getKsSplashAd();

    /**
     * Fully qualified because the imported SplashAd name already belongs to the ssp type.
     */
    com.noah.api.SplashAd getNoahSplashAd();

    SplashAD getSplashAD();

    CSJSplashAd getTTSplashAd();

    View getVivoSplashView();

    String getWfSort();

    boolean isValid();

    boolean render(ViewGroup viewGroup);

    void setAdInfo(DrawAdInfo adInfo);

    void setBdSplashAd(SplashAd splashAd);

    void setInteractionListener(InteractionListener listener);

    void setNoahSplashAd(com.noah.api.SplashAd noahSplashAd);

    void setSplashAd(SplashAD ad);

    void setVivoSplashAdView(View view);

    String source();

    /** Told the outcome of a splash load. */
    interface UnionSplashAdListener {
        void onLoad(UnionSplashAd ad);

        void onError(int code, String message);
    }

    /** Splash ad events; the view may be null where the network gives none. */
    interface InteractionListener {
        void onAdClick(View view);

        void onAdShow(View view);

        void onAdSkip();

        void onAdTimeOver();
    }
}
