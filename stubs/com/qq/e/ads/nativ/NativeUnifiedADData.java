// Stand-in for the gdt ad SDK (com.qq.e): plain replacement so the library runs; not the vendor's code.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

/** A gdt native (self-rendered) ad built from the values set on it. Pattern type 2 is video. */
public class NativeUnifiedADData {
    private final String unitId;
    public String title = "";
    /** Ms. */
    public int videoDuration;
    public String desc = "";
    public String imgUrl = "";
    public List<String> imgList = new ArrayList<>();
    public String iconUrl = "";
    public int adPatternType;
    public boolean appAd;
    public int appStatus;
    public int progress;
    public boolean valid = true;
    public NativeUnifiedADAppMiitInfo appMiitInfo;
    public boolean videoStarted;
    public boolean resumed;
    public boolean destroyed;
    public NativeADEventListener nativeAdEventListener;
    /** What bindAdToView was given. */
    public Context bindContext;
    public NativeAdContainer container;
    public FrameLayout.LayoutParams layoutParams;
    public List<View> clickViews;
    public List<View> creativeViews;
    /** What bindMediaView was given. */
    public MediaView mediaView;
    public VideoOption videoOption;
    public NativeADMediaListener mediaListener;

    public NativeUnifiedADData(Context context, String unitId) {
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getTitle() {
        return title;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getAdPatternType() {
        return adPatternType;
    }

    public boolean isAppAd() {
        return appAd;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isValid() {
        return valid;
    }

    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return appMiitInfo;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.nativeAdEventListener = listener;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params,
                             List<View> clickViews) {
        bindAdToView(context, container, params, clickViews, null);
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params,
                             List<View> clickViews, List<View> creativeViews) {
        // Only keeps the arguments, unlike the gdt SDK, which binds the ad to the container so the
        // click views work.
        this.bindContext = context;
        this.container = container;
        this.layoutParams = params;
        this.clickViews = clickViews;
        this.creativeViews = creativeViews;
    }

    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
        // Only keeps these; the gdt SDK plays the video in the MediaView and reports video events
        // to the listener.
        this.mediaView = mediaView;
        this.videoOption = option;
        this.mediaListener = listener;
    }

    public void startVideo() {
        // Only sets a flag, where the gdt SDK starts playback.
        videoStarted = true;
    }

    public void resume() {
        resumed = true;
    }

    public void destroy() {
        destroyed = true;
    }
}
