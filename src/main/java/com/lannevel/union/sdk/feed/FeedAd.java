/*
 * Wraps one loaded feed ad from any of several ad networks behind the UnionFeedAd interface. Each
 * constructor stores one network object and sets the source tag, and most public methods choose
 * their branch by comparing that tag and checking that the matching field is non-null. getView
 * builds or fetches the ad's view; for the adx, TT feed, GDT unified and most SSP native ads it
 * inflates a layout and caches the container and view holder. render then fills the text and wires
 * the network callbacks to interactionListener and dislikeCallback, so for those native ads
 * getView must run first. isValid checks the ad's age, and release destroys and drops the network
 * objects.
 */
package com.lannevel.union.sdk.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.AdCloseListener;
import com.baidu.mobads.sdk.api.AdDislikeListener;
import com.baidu.mobads.sdk.api.AdPrivacyListener;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.ExpressResponse.ExpressInteractionListener;
import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.OnAdDislikeListener;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsFeedAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.AdxDownloadListener;
import com.lannevel.adx.sdk.AdxFeedInteractionListener;
import com.lannevel.adx.sdk.LiquidFeedAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.ui.AdViewHolder;
import com.lannevel.union.sdk.ui.GDTAdViewHolder;
import com.lannevel.union.sdk.ui.LotteryView;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.noah.api.NativeAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public final class FeedAd implements UnionFeedAd {
    /**
     * Root view for the adx, TT feed and SSP native paths, inflated lazily by getView and read
     * back by render as the view to register for clicks and impressions.
     */
    private ViewGroup adContainer;
    /**
     * The GDT unified-data counterpart of adContainer, with its own layouts and holder type so the
     * GDT binding calls can find mContainer and mAdGroup.
     */
    private ViewGroup gdtContainer;
    private GDTAdViewHolder gdtViewHolder;
    private List<View> clickViews;
    private TTFeedAd ttFeedAd;
    private LiquidFeedAd adxFeedAd;
    private TTNativeExpressAd ttNativeExpressAd;
    /**
     * Holder over adContainer whose concrete type (large, group or small picture) is chosen in
     * getView; render only uses the shared title, description, action and logo views.
     */
    private AdViewHolder viewHolder;
    /**
     * Makes render run its wiring at most once. It is set at the end of render even when the
     * chosen branch skipped its setup, so a render before getView is not redone later.
     */
    private boolean rendered;
    private NativeExpressADView gdtExpressView;
    private NativeUnifiedADData gdtFeedData;
    private ExpressResponse sspExpressAd;
    private NativeResponse sspFeedAd;
    private NativeAd noahAd;
    private KsFeedAd ksFeedAd;
    /**
     * View last returned for a KS ad; it is replaced on every getView call rather than reused.
     */
    View feedView;
    boolean isExpress;
    UnionAdSlot adSlot;
    AdInfo adInfo;
    InteractionListener interactionListener;
    DislikeCallback dislikeCallback;
    /**
     * Construction time in milliseconds; isValid and getCacheTime measure the ad's age from it.
     */
    private long createTime = 0L;
    /**
     * The default covers the two SSP constructors, which never assign it; every other constructor
     * overwrites it. A branch needs both this tag and its own field, so a tag without its field
     * falls through to the fallback.
     */
    private String source = "ssp";

    /**
     * SSP express (template) ad; source keeps its default "ssp", and getView returns the SDK's own
     * express view.
     */
    public FeedAd(ExpressResponse ad, AdInfo adInfo, boolean isExpress, UnionAdSlot adSlot) {
        this.sspExpressAd = ad;
        this.adInfo = adInfo;
        this.isExpress = isExpress;
        this.adSlot = adSlot;
        this.createTime = System.currentTimeMillis();
    }

    /**
     * SSP native response; with slot type 0 getView builds an SDK FeedNativeView, otherwise one of
     * the local layouts.
     */
    public FeedAd(NativeResponse ad, AdInfo adInfo, boolean isExpress, UnionAdSlot adSlot) {
        this.sspFeedAd = ad;
        this.adInfo = adInfo;
        this.isExpress = isExpress;
        this.adSlot = adSlot;
        this.createTime = System.currentTimeMillis();
    }

    /**
     * TT self-rendered feed ad. adSlot and isExpress are not set here, so they stay null and
     * false.
     */
    public FeedAd(TTFeedAd ad, AdInfo adInfo) {
        this.ttFeedAd = ad;
        this.adInfo = adInfo;
        this.source = "tt";
        this.createTime = System.currentTimeMillis();
    }

    /**
     * TT express ad, shown through the SDK's own express view and rendered by the SDK in render.
     */
    public FeedAd(TTNativeExpressAd ad, AdInfo adInfo, boolean isExpress, UnionAdSlot adSlot) {
        this.ttNativeExpressAd = ad;
        this.adInfo = adInfo;
        this.source = "tt";
        this.createTime = System.currentTimeMillis();
        this.isExpress = isExpress;
        this.adSlot = adSlot;
    }

    /**
     * KS feed ad; getView asks the SDK for a fresh view on each call.
     */
    public FeedAd(KsFeedAd ad, AdInfo adInfo, boolean isExpress, UnionAdSlot adSlot) {
        this.ksFeedAd = ad;
        this.adInfo = adInfo;
        this.source = "ks";
        this.createTime = System.currentTimeMillis();
        this.isExpress = isExpress;
        this.adSlot = adSlot;
    }

    /**
     * Ad from the package's own adx module. There is no slot, and getView picks the layout from
     * adInfo.style and the ad's mode.
     */
    public FeedAd(LiquidFeedAd ad, AdInfo adInfo) {
        this.adxFeedAd = ad;
        this.adInfo = adInfo;
        this.source = "adx";
        this.createTime = System.currentTimeMillis();
    }


    /**
     * Noah ad, whose view comes from the SDK and whose validity isValid asks the SDK about.
     */
    public FeedAd(NativeAd ad, AdInfo adInfo ,boolean isExpress,UnionAdSlot adSlot) {
        this.noahAd = ad;
        this.adInfo = adInfo;
        this.isExpress = isExpress;
        this.adSlot = adSlot;
        this.source = "noah";
        this.createTime = System.currentTimeMillis();
    }

    /**
     * GDT express view with no AdInfo. So getCpm returns "0", source() returns null, getWfSort and
     * getTitle return "", and isValid uses its default timeout.
     */
    public FeedAd(NativeExpressADView ad) {
        this.gdtExpressView = ad;
        this.source = "gdt";
        this.adInfo = null;
        this.createTime = System.currentTimeMillis();
    }

    /**
     * GDT unified native data, drawn in the gdt_* layouts with GDTAdViewHolder.
     */
    public FeedAd(NativeUnifiedADData ad, AdInfo adInfo) {
        this.gdtFeedData = ad;
        this.source = "gdt";
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
    }

    /**
     * Returns the view for whichever network this object holds. Native paths inflate a layout
     * once, load images with Glide, keep the container and holder for render, and return the
     * cached container on later calls. TT express, GDT express, SSP express and noah ads return
     * the SDK's view each call, and KS asks the SDK again each time. Returns null when no branch
     * matches, for example after release has cleared the field that the source tag points to.
     */
    @Override
    public View getView() {
        Context context;
        // Adx branch. The inner null check means the layout is built only on the first call; later
        // calls skip straight to the return of the cached container.
        if ("adx".equalsIgnoreCase(this.source) && this.adxFeedAd != null) {
            if (this.adContainer == null && this.adxFeedAd != null) {
                // The layout and Glide context comes from AdUnionTool, while the KS, noah and SSP
                // slot-0 paths use the current activity instead.
                context = AdUnionTool.getAdTool().getContext();
                int width = 0;
                int height = 0;
                int style = 0;
                if (this.adInfo != null) {
                    // AdInfo sizes are in dp, and densityDpi / 160 is the density scale. For
                    // example, width 360 on a 480 dpi screen gives 360 * 3.0 = 1080 px, and the
                    // cast truncates any fraction. Without AdInfo both sizes stay 0.
                    width = (int) (this.adInfo.width * (context.getResources().getDisplayMetrics().densityDpi / 160.0f));
                    height = (int) (this.adInfo.height * (context.getResources().getDisplayMetrics().densityDpi / 160.0f));
                    style = this.adInfo.style;
                }
                // Styles 101, 102 and 103 select templates a, b and c. Style 104 keeps the default
                // template d. Every template uses a large-picture holder fed from the first image
                // URL.
                if(style == 101 || style == 102 || style == 103|| style == 104){
                    int layoutId = R.layout.listitem_ad_template_d;
                    if (style == 101) {
                        layoutId = R.layout.listitem_ad_template_a;
                    } else if (style == 102) {
                        layoutId = R.layout.listitem_ad_template_b;
                    }else if (style == 103) {
                        layoutId = R.layout.listitem_ad_template_c;
                    }
                    // Inflating with a null parent gives the root no layout params, so they are
                    // set explicitly. A zero width becomes MATCH_PARENT and a zero height becomes
                    // WRAP_CONTENT.
                    this.adContainer = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);
                    this.adContainer.setLayoutParams(new ViewGroup.LayoutParams(width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width, height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
                    this.viewHolder = new AdViewHolder.LargeAdViewHolder(this.adContainer);

                    String path = this.adxFeedAd.getImageUrl();
                    Glide.with(context).load(path).into(((AdViewHolder.LargeAdViewHolder) this.viewHolder).mLargeImage);

                    // Template d holds a LotteryView, which is given the raw adInfo.width in dp,
                    // not the pixel width computed above. adInfo is non-null here because style
                    // can only be 104 when it was read from adInfo.
                    if (style == 104){
                        //创意广告
                        ((LotteryView) adContainer.findViewById(R.id.lottery)).setExpressViewWidth((int) this.adInfo.width);
                    }

                }else{
                    // Outside the templates, mode 1 or style 100 chooses the large picture and
                    // mode 5 the three-image group. Any other mode falls to the small picture, so
                    // style 100 wins over mode 5.
                    if (this.adxFeedAd.getMode() == 1|| style == 100) {
                        this.adContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.listitem_ad_large_pic, null);
                        this.adContainer.setLayoutParams(new ViewGroup.LayoutParams(width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width, height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
                        this.viewHolder = new AdViewHolder.LargeAdViewHolder(this.adContainer);
                        String path = this.adxFeedAd.getImageUrl();
                        Glide.with(context).load(path).into(((AdViewHolder.LargeAdViewHolder) this.viewHolder).mLargeImage);
                    } else if (this.adxFeedAd.getMode() == 5) {
                        // The group layout loads three separate image URLs, one into each of its
                        // three image views.
                        this.adContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.listitem_ad_group_pic, null);
                        this.adContainer.setLayoutParams(new ViewGroup.LayoutParams(width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width, height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
                        this.viewHolder = new AdViewHolder.GroupAdViewHolder(this.adContainer);

                        String path = this.adxFeedAd.getImageUrl();
                        String path2 = this.adxFeedAd.getimageUrl2();
                        String path3 = this.adxFeedAd.getImageUrl3();
                        Glide.with(context).load(path).into(((AdViewHolder.GroupAdViewHolder) this.viewHolder).mGroupImage1);
                        Glide.with(context).load(path2).into(((AdViewHolder.GroupAdViewHolder) this.viewHolder).mGroupImage2);
                        Glide.with(context).load(path3).into(((AdViewHolder.GroupAdViewHolder) this.viewHolder).mGroupImage3);
                    } else {
                        this.adContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.listitem_ad_small_pic, null);
                        this.adContainer.setLayoutParams(new ViewGroup.LayoutParams(width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width, height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
                        this.viewHolder = new AdViewHolder.SmallAdViewHolder(this.adContainer);
                        String path = this.adxFeedAd.getImageUrl();
                        Glide.with(context).load(path).into(((AdViewHolder.SmallAdViewHolder) this.viewHolder).mSmallImage);
                    }
                }

                // The logo is shown only when the ad carries a logo bitmap and the adx manager
                // allows logos; otherwise mLogo keeps whatever visibility the layout gives it.
                if (this.adxFeedAd.getLogo() != null && AdTool.getAdTool().getAdxManager().isLogoEnable()) {
                    this.viewHolder.mLogo.setImageBitmap(this.adxFeedAd.getLogo());
                    this.viewHolder.mLogo.setVisibility(View.VISIBLE);
                }
            }
            // Returns the cached container, so repeated calls hand back the same view instance for
            // this ad.
            return this.adContainer;
        }else if ("tt".equalsIgnoreCase(this.source) && this.ttFeedAd != null) {
            // TT feed branch: the cached container is returned as is, so the layout is built only
            // on the first call.
            if (this.adContainer != null) {
                return this.adContainer;
            }

            if (this.ttFeedAd != null) {
                context = AdUnionTool.getAdTool().getContext();
                int width = 0;
                int height = 0;
                int style = 0;
                if (this.adInfo != null) {
                    width = (int) (this.adInfo.width * (context.getResources().getDisplayMetrics().densityDpi / 160.0f));
                    height = (int) (this.adInfo.height * (context.getResources().getDisplayMetrics().densityDpi / 160.0f));
                    style = this.adInfo.style;
                }
                if(style == 101 || style == 102 || style == 103|| style == 104){
                    int layoutId = R.layout.listitem_ad_template_d;

                    if (style == 101) {
                        layoutId = R.layout.listitem_ad_template_a;
                    } else if (style == 102) {
                        layoutId = R.layout.listitem_ad_template_b;
                    }else if (style == 103) {
                        layoutId = R.layout.listitem_ad_template_c;
                    }
                    this.adContainer = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);
                    this.adContainer.setLayoutParams(new ViewGroup.LayoutParams(width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width, height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
                    this.viewHolder = new AdViewHolder.LargeAdViewHolder(this.adContainer);

                    // The template reads the first entry of the TT image list, so the list must
                    // hold at least one image.
                    String path = this.ttFeedAd.getImageList().get(0).getImageUrl();
                    Glide.with(context).load(path).into(((AdViewHolder.LargeAdViewHolder) this.viewHolder).mLargeImage);

                    if (style == 104){
                        //创意广告
                        ((LotteryView) adContainer.findViewById(R.id.lottery)).setExpressViewWidth((int) this.adInfo.width);
                    }

                }else{

                    // Image mode 3 or style 100 gives the large picture. Mode 4 gives the group
                    // layout, which reads list entries 0 to 2 and so needs three images. Every
                    // other mode uses the small picture from entry 0.
                    if (this.ttFeedAd.getImageMode() == 3 || style == 100) {
                        this.adContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.listitem_ad_large_pic, null);
                        this.adContainer.setLayoutParams(new ViewGroup.LayoutParams(width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width, height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
                        this.viewHolder = new AdViewHolder.LargeAdViewHolder(this.adContainer);
                        String path = this.ttFeedAd.getImageList().get(0).getImageUrl();
                        Glide.with(context).load(path).into(((AdViewHolder.LargeAdViewHolder) this.viewHolder).mLargeImage);
                    } else if (this.ttFeedAd.getImageMode() == 4) {
                        this.adContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.listitem_ad_group_pic, null);
                        this.adContainer.setLayoutParams(new ViewGroup.LayoutParams(width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width, height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
                        this.viewHolder = new AdViewHolder.GroupAdViewHolder(this.adContainer);

                        String path = this.ttFeedAd.getImageList().get(0).getImageUrl();
                        String path2 = this.ttFeedAd.getImageList().get(1).getImageUrl();
                        String path3 = this.ttFeedAd.getImageList().get(2).getImageUrl();
                        Glide.with(context).load(path).into(((AdViewHolder.GroupAdViewHolder) this.viewHolder).mGroupImage1);
                        Glide.with(context).load(path2).into(((AdViewHolder.GroupAdViewHolder) this.viewHolder).mGroupImage2);
                        Glide.with(context).load(path3).into(((AdViewHolder.GroupAdViewHolder) this.viewHolder).mGroupImage3);
                    } else {
                        this.adContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.listitem_ad_small_pic, null);
                        this.adContainer.setLayoutParams(new ViewGroup.LayoutParams(width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width, height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
                        this.viewHolder = new AdViewHolder.SmallAdViewHolder(this.adContainer);

                        String path = this.ttFeedAd.getImageList().get(0).getImageUrl();
                        Glide.with(context).load(path).into(((AdViewHolder.SmallAdViewHolder) this.viewHolder).mSmallImage);
                    }
                }
                // Unlike the adx path, the TT logo bitmap is set and made visible every time a
                // layout is built.
                this.viewHolder.mLogo.setImageBitmap(this.ttFeedAd.getAdLogo());
                this.viewHolder.mLogo.setVisibility(View.VISIBLE);
            }
            return this.adContainer;
        }else if ("tt".equalsIgnoreCase(this.source) && this.ttNativeExpressAd != null) {
            // TT express ads are never wrapped or cached here; the SDK's express view is returned
            // directly on every call.
            if (this.ttNativeExpressAd != null) {
                return this.ttNativeExpressAd.getExpressAdView();
            }
        }else if ("gdt".equalsIgnoreCase(this.source) && this.gdtFeedData != null) {
            // GDT unified branch, cached in gdtContainer rather than adContainer so that release
            // and render treat it apart from the other native paths.
            if (this.gdtContainer != null) {
                return this.gdtContainer;
            }

            if (this.gdtFeedData != null) {
                context = AdUnionTool.getAdTool().getContext();
                int width = 0;
                int height = 0;
                int style = 0;
                if (this.adInfo != null) {
                    width = (int) (this.adInfo.width * (context.getResources().getDisplayMetrics().densityDpi / 160.0f));
                    height = (int) (this.adInfo.height * (context.getResources().getDisplayMetrics().densityDpi / 160.0f));
                    style = this.adInfo.style;
                }

                // Same style-to-template mapping as the adx and TT paths, but using the gdt_*
                // template layouts and the GDT large-picture holder.
                if(style == 101 || style == 102 || style == 103|| style == 104){
                    int layoutId = R.layout.listitem_gdt_ad_template_d;

                    if (style == 101) {
                        layoutId = R.layout.listitem_gdt_ad_template_a;
                    } else if (style == 102) {
                        layoutId = R.layout.listitem_gdt_ad_template_b;
                    }else if (style == 103) {
                        layoutId = R.layout.listitem_gdt_ad_template_c;
                    }
                    this.gdtContainer = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);
                    this.gdtContainer.setLayoutParams(new ViewGroup.LayoutParams(width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width, height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
                    this.gdtViewHolder = new GDTAdViewHolder.LargeAdViewHolder(this.gdtContainer);

                    String path = this.gdtFeedData.getImgUrl();
                    Glide.with(context).load(path).into(((GDTAdViewHolder.LargeAdViewHolder) this.gdtViewHolder).mLargeImage);

                    // As in the other template paths, the LotteryView of template d takes the
                    // unscaled dp width from adInfo.
                    if (style == 104){
                        //创意广告
                        ((LotteryView) gdtContainer.findViewById(R.id.lottery)).setExpressViewWidth((int) this.adInfo.width);
                    }

                }else {
                    // Pattern types 4 and 1 give the large picture and type 3 gives the group,
                    // which reads the first three entries of getImgList. Type 2 gives the video
                    // layout unless the style is 105. Everything else, including type 2 with style
                    // 105, falls to the small picture.
                    if (this.gdtFeedData.getAdPatternType() == 4 || this.gdtFeedData.getAdPatternType() == 1) {
                        this.gdtContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.listitem_gdt_ad_large_pic, null);
                        this.gdtContainer.setLayoutParams(new ViewGroup.LayoutParams(width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width, height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
                        this.gdtViewHolder = new GDTAdViewHolder.LargeAdViewHolder(this.gdtContainer);
                        String path = this.gdtFeedData.getImgUrl();
                        Glide.with(context).load(path).into(((GDTAdViewHolder.LargeAdViewHolder) this.gdtViewHolder).mLargeImage);
                    } else if (this.gdtFeedData.getAdPatternType() == 3) {
                        this.gdtContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.listitem_gdt_ad_group_pic, null);
                        this.gdtContainer.setLayoutParams(new ViewGroup.LayoutParams(width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width, height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
                        this.gdtViewHolder = new GDTAdViewHolder.GroupAdViewHolder(this.gdtContainer);

                        List<String> imgs = this.gdtFeedData.getImgList();
                        String path = imgs.get(0);
                        String path2 = imgs.get(1);
                        String path3 = imgs.get(2);
                        Glide.with(context).load(path).into(((GDTAdViewHolder.GroupAdViewHolder) this.gdtViewHolder).mGroupImage1);
                        Glide.with(context).load(path2).into(((GDTAdViewHolder.GroupAdViewHolder) this.gdtViewHolder).mGroupImage2);
                        Glide.with(context).load(path3).into(((GDTAdViewHolder.GroupAdViewHolder) this.gdtViewHolder).mGroupImage3);
                    } else if (this.gdtFeedData.getAdPatternType() == 2 && adInfo.style != 105) {
                        // Only this layout yields a VideoAdViewHolder, which render checks before
                        // binding the media view and starting playback.
                        this.gdtContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.listitem_gdt_ad_video, null);
                        this.gdtContainer.setLayoutParams(new ViewGroup.LayoutParams(width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width, height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
                        this.gdtViewHolder = new GDTAdViewHolder.VideoAdViewHolder(this.gdtContainer);
                    } else {
                        this.gdtContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.listitem_gdt_ad_small_pic, null);
                        this.gdtContainer.setLayoutParams(new ViewGroup.LayoutParams(width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width, height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
                        this.gdtViewHolder = new GDTAdViewHolder.SmallAdViewHolder(this.gdtContainer);
                        String path = this.gdtFeedData.getImgUrl();
                        Glide.with(context).load(path).into(((GDTAdViewHolder.SmallAdViewHolder) this.gdtViewHolder).mSmallImage);
                    }
                }


            }
            // Returns the cached GDT container, built on the first call and handed back unchanged
            // on later calls.
            return this.gdtContainer;
        }else if ("gdt".equalsIgnoreCase(this.source) && this.gdtExpressView != null) {
            // GDT express views are returned directly; render later calls their own render method.
            return this.gdtExpressView;
        } else if ("ssp".equalsIgnoreCase(this.source) && this.sspFeedAd != null) {
            // Slot type 0 returns a fresh FeedNativeView on every call instead of the cached
            // adContainer. adContainer is therefore never set for this slot type; render() needs
            // it only for the other slot types.
            if (this.adSlot != null && this.adSlot.getSlotType() == 0) {
                // The FeedNativeView is created on the current activity, and setAdData below casts
                // the response to XAdNativeResponse. So slot type 0 requires the SSP response to
                // be of that type.
                FeedNativeView feedNativeView = new FeedNativeView(UnionActivityUtils.getInstance().getCurrentActivity());
                if (feedNativeView.getParent() != null) {
                    ((ViewGroup) feedNativeView.getParent()).removeView(feedNativeView);
                }
                feedNativeView.setAdData((XAdNativeResponse) this.sspFeedAd);
                return feedNativeView;
            }
            if (this.adContainer != null) {
                return this.adContainer;
            }

            // SSP native layouts for slot types other than 0, built once and cached in adContainer
            // like the adx and TT paths.
            if (this.sspFeedAd != null) {
                context = AdUnionTool.getAdTool().getContext();
                int width = 0;
                int height = 0;
                int style = 0;
                if (this.adInfo != null) {
                    width = (int) (this.adInfo.width * (context.getResources().getDisplayMetrics().densityDpi / 160.0f));
                    height = (int) (this.adInfo.height * (context.getResources().getDisplayMetrics().densityDpi / 160.0f));
                    style = this.adInfo.style;
                }

                // The SSP path has only three templates: 101 gives a, 102 gives b, and 103 keeps
                // the default c. Style 104 is not a template here and goes through the picture
                // selection below.
                if(style == 101 || style == 102 || style == 103){
                    int layoutId = R.layout.listitem_ad_template_c;

                    if (style == 101) {
                        layoutId = R.layout.listitem_ad_template_a;
                    } else if (style == 102) {
                        layoutId = R.layout.listitem_ad_template_b;
                    }
                    this.adContainer = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);
                    this.adContainer.setLayoutParams(new ViewGroup.LayoutParams(width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width, height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
                    this.viewHolder = new AdViewHolder.LargeAdViewHolder(this.adContainer);

                    String path = this.sspFeedAd.getImageUrl();
                    Glide.with(context).load(path).into(((AdViewHolder.LargeAdViewHolder) this.viewHolder).mLargeImage);
                }else{

                    // A non-empty main image URL, or style 100, gives the large picture.
                    // Otherwise, three or more multi-picture URLs give the group layout, and
                    // anything less gives the small picture, which loads the icon URL instead of
                    // an image.
                    if (!TextUtils.isEmpty(this.sspFeedAd.getImageUrl()) || style == 100) {
                        this.adContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.listitem_ad_large_pic, null);
                        this.adContainer.setLayoutParams(new ViewGroup.LayoutParams(width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width, height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
                        this.viewHolder = new AdViewHolder.LargeAdViewHolder(this.adContainer);
                        String path = this.sspFeedAd.getImageUrl();
                        Glide.with(context).load(path).into(((AdViewHolder.LargeAdViewHolder) this.viewHolder).mLargeImage);
                    } else {
                        if (this.sspFeedAd.getMultiPicUrls() != null && this.sspFeedAd.getMultiPicUrls().size() >= 3) {
                            this.adContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.listitem_ad_group_pic, null);
                            this.adContainer.setLayoutParams(new ViewGroup.LayoutParams(width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width, height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
                            this.viewHolder = new AdViewHolder.GroupAdViewHolder(this.adContainer);

                            String path = this.sspFeedAd.getMultiPicUrls().get(0);
                            String path2 = this.sspFeedAd.getMultiPicUrls().get(1);
                            String path3 = this.sspFeedAd.getMultiPicUrls().get(2);
                            Glide.with(context).load(path).into(((AdViewHolder.GroupAdViewHolder) this.viewHolder).mGroupImage1);
                            Glide.with(context).load(path2).into(((AdViewHolder.GroupAdViewHolder) this.viewHolder).mGroupImage2);
                            Glide.with(context).load(path3).into(((AdViewHolder.GroupAdViewHolder) this.viewHolder).mGroupImage3);
                        } else {
                            this.adContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.listitem_ad_small_pic, null);
                            this.adContainer.setLayoutParams(new ViewGroup.LayoutParams(width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width, height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
                            this.viewHolder = new AdViewHolder.SmallAdViewHolder(this.adContainer);

                            String path = this.sspFeedAd.getIconUrl();
                            Glide.with(context).load(path).into(((AdViewHolder.SmallAdViewHolder) this.viewHolder).mSmallImage);

                        }
                    }
                }
                // Every SSP native layout gets the Baidu logo, loaded by URL through Glide and
                // made visible after whichever picture layout was chosen.
                String path = this.sspFeedAd.getBaiduLogoUrl();
                Glide.with(context).load(path).into(this.viewHolder.mLogo);
                this.viewHolder.mLogo.setVisibility(View.VISIBLE);
            }
            return this.adContainer;
        }else if ("ssp".equalsIgnoreCase(this.source) && this.sspExpressAd != null) {
            if (this.sspExpressAd != null) {
                // SSP express ads return the SDK's express view on every call without caching it.
                return this.sspExpressAd.getExpressAdView();
            }
        } else if ("ks".equalsIgnoreCase(this.source) && this.ksFeedAd != null) {
            // The KS view is requested from the SDK on each call with the current activity, and
            // the latest one is kept in feedView.
            this.feedView = this.ksFeedAd.getFeedView(UnionActivityUtils.getInstance().getCurrentActivity());
            return this.feedView;
        } else if ("noah".equalsIgnoreCase(this.source) && this.noahAd != null) {
            // Noah views also come from the SDK on every call and are not cached here.
            return this.noahAd.getView(UnionActivityUtils.getInstance().getCurrentActivity());
        }
        return null;
    }

    /**
     * The setters below replace only the network object. They never change source, so an object
     * set on an ad whose tag names another network is ignored by getView, render and isValid.
     */
    @Override
    public ExpressResponse getSspExpressFeedAd() {
        return this.sspExpressAd;
    }

    @Override
    public KsFeedAd getKsFeedAd() {
        return this.ksFeedAd;
    }

    @Override
    public NativeAd getNoahFeedAd() {
        return this.noahAd;
    }
    @Override
    public NativeResponse getSspFeedAd() {
        return this.sspFeedAd;
    }

    @Override
    public void setSspFeedAd(NativeResponse feedAd) {
        this.sspFeedAd = feedAd;
    }

    @Override
    public void setKsFeedAd(KsFeedAd feedAd) {
        this.ksFeedAd = feedAd;
    }

    @Override
    public TTNativeExpressAd getTtNativeExpressAd() {
        return this.ttNativeExpressAd;
    }

    @Override
    public void setTtNativeExpressAd(TTNativeExpressAd feedAd) {
        this.ttNativeExpressAd = feedAd;
    }

    @Override
    public NativeExpressADView getGdtExpressFeedAd() {
        return this.gdtExpressView;
    }

    @Override
    public void setGdtExpressFeedAd(NativeExpressADView feedAd) {
        this.gdtExpressView = feedAd;
    }

    /**
     * Returns the listener field as is, or null when none is set; render's callbacks read this
     * field when they fire.
     */
    @Override
    public InteractionListener getInteractionListener() {
        if (this.interactionListener != null) {
            return this.interactionListener;
        }
        return null;
    }

    /**
     * The callbacks wired in render read this field when they fire, not when they are created, so
     * a listener set after render still gets later events.
     */
    @Override
    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public DislikeCallback getDislikeCallback() {
        if (this.dislikeCallback != null) {
            return this.dislikeCallback;
        }
        return null;
    }

    /**
     * Like the interaction listener, this is read by render's dislike and close callbacks when
     * they fire, so it can be set before or after render.
     */
    @Override
    public void setDislikeCallback(DislikeCallback callback) {
        this.dislikeCallback = callback;
    }

    /**
     * Null or empty input is ignored. The first non-empty list is kept by reference, and later
     * lists are appended into that same list object, so the caller's first list grows as well.
     */
    @Override
    public void setClickViews(List<View> clickViews) {
        if (clickViews == null || clickViews.size() == 0) {
            return;
        }
        if (this.clickViews != null && this.clickViews.size() != 0) {
            this.clickViews.addAll(clickViews);
            return;
        }
        this.clickViews = clickViews;
    }

    /**
     * Only GDT unified data forwards resume to its SDK; the adx and TT express branches do
     * nothing, and other sources match no branch.
     */
    @Override
    public void resume() {
        if ("adx".equalsIgnoreCase(this.source) && this.adxFeedAd != null) {
        } else if ("tt".equalsIgnoreCase(this.source) && this.ttNativeExpressAd != null) {
        } else if ("gdt".equalsIgnoreCase(this.source) && this.gdtFeedData != null) {
            this.gdtFeedData.resume();
        }
    }

    /**
     * Fills text for the native layouts and connects each network's click, show, error and dislike
     * callbacks to interactionListener and dislikeCallback. The TT express, GDT express and SSP
     * express paths also call the SDK's render. Native paths need getView to have run first, or
     * their holder or container is null and their setup is skipped, while rendered is still set.
     */
    @Override
    public void render() {
        if (this.rendered) {
            return;
        }
        if ("adx".equalsIgnoreCase(this.source) && this.adxFeedAd != null) {
            // Captured as a final local so the anonymous listeners can use it; it is null when
            // getView has not run, and then the holder check below skips the setup.
            final ViewGroup container = this.adContainer;
            if (!(this.viewHolder == null || this.adxFeedAd == null)) {
                if (this.viewHolder.mTitle != null) {
                    this.viewHolder.mTitle.setText(adxFeedAd.getDescreption());
                }
                if (this.viewHolder.mDescription != null) {
                    this.viewHolder.mDescription.setText(adxFeedAd.getTitle());
                }
                if (this.viewHolder.mAction != null) {
                    // Ad type 5 shows the download label and every other type shows the
                    // landing-page label.
                    this.viewHolder.mAction.setText(this.adxFeedAd.getType() == 5 ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                }

                // The same container is passed as both registered views, and the SDK events are
                // forwarded to interactionListener as they arrive.
                this.adxFeedAd.registerInteraction(container, container, new AdxFeedInteractionListener() {
                    @Override
                    public void onClick() {
                        // Before forwarding a click, the current activity's onWindowFocusChanged
                        // is called with true; the GDT and SSP-express click paths do the same.
                        UnionActivityUtils.getInstance().getCurrentActivity().onWindowFocusChanged(true);

                        if (interactionListener != null) {
                            interactionListener.onAdClicked();
                        }
                    }
                    @Override
                    public void onError(String message) {
                        if (interactionListener != null) {
                            // Adx errors carry only a message, so they are reported with code 0.
                            interactionListener.onError(0,message);
                        }
                    }
                    @Override
                    public void onImpression() {
                        if (interactionListener != null) {
                            interactionListener.onAdShow();
                        }
                    }
                });

                // A download listener is attached only for type 5 ads; all of its callbacks are
                // empty, so download progress is not reported to interactionListener.
                if (this.adxFeedAd.getType() == 5) {
                    this.adxFeedAd.setDownloadListener(new AdxDownloadListener() {
                        @Override
                        public void onStarted() {
                        }
                        @Override
                        public void onProgress(int progress, String message) {
                        }
                        @Override
                        public void onPaused() {
                        }
                        @Override
                        public void onFailed(String message) {
                        }
                        @Override
                        public void onFinished(String path) {
                        }
                        @Override
                        public void onInstalled(String packageName) {
                        }
                    });
                }
            }
        } else if ("tt".equalsIgnoreCase(this.source) && this.ttFeedAd != null) {
            final ViewGroup container = this.adContainer;
            if (!(this.viewHolder == null || this.ttFeedAd == null)) {
                if (this.viewHolder.mTitle != null) {
                    this.viewHolder.mTitle.setText(this.ttFeedAd.getDescription());
                }
                if (this.viewHolder.mDescription != null) {
                    this.viewHolder.mDescription.setText(this.ttFeedAd.getTitle());
                }
                if (this.viewHolder.mAction != null) {
                    this.viewHolder.mAction.setText(this.ttFeedAd.getButtonText());
                }
                // The whole container serves as both the click view and the creative view for the
                // TT SDK, since the layouts have no separate button registration.
                List<View> clickViews = new ArrayList<>();
                clickViews.add(container);
                List<View> creativeViews = new ArrayList<>();
                creativeViews.add(container);
                this.ttFeedAd.registerViewForInteraction(container, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        if (interactionListener != null) {
                            interactionListener.onAdClicked();
                        }
                    }
                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                    }
                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        if (interactionListener != null) {
                            interactionListener.onAdShow();
                        }
                    }
                });

                // Interaction type 4 gets a download listener, and all of its callbacks are empty.
                if (this.ttFeedAd.getInteractionType() == 4) {
                    this.ttFeedAd.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                        }
                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                        }
                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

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
        } else if ("tt".equalsIgnoreCase(this.source) && this.ttNativeExpressAd != null) {
            if (this.ttNativeExpressAd != null) {
                // TT dislike onCancel maps to dislikeCallback.onCancel and onSelected maps to
                // onSelected, dropping the position and reason; onRefuse and onShow are not
                // forwarded.
                this.ttNativeExpressAd.setDislikeCallback(UnionActivityUtils.getInstance().getCurrentActivity(), new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onCancel() {
                        if (dislikeCallback != null) {
                            dislikeCallback.onCancel();
                        }
                    }
                    @Override
                    public void onRefuse() {

                    }
                    @Override
                    public void onSelected(int position, String value){
                        if (dislikeCallback != null) {
                            dislikeCallback.onSelected();
                        }
                    }
                    @Override
                    public void onShow() {

                    }
                });
                // The SDK reports render failure as (message, code), and it is passed on in the
                // (code, message) order that interactionListener expects.
                ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (interactionListener != null) {
                            interactionListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (interactionListener != null) {
                            interactionListener.onAdShow();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        if (interactionListener != null) {
                            interactionListener.onError(code, msg);
                        }
                    }
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        if (interactionListener != null) {
                            interactionListener.onAdRenderSuccess();
                        }
                    }
                });

                if (ttNativeExpressAd.getInteractionType() == 4) {
                    ttNativeExpressAd.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                        }
                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                        }
                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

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

            // The listeners above are attached before the SDK render is started, so render success
            // and failure reach interactionListener.
            ttNativeExpressAd.render();
        } else if ("gdt".equalsIgnoreCase(this.source) && this.gdtFeedData != null) {
            final ViewGroup container = this.gdtContainer;
            if (!(this.gdtViewHolder == null || this.gdtFeedData == null)) {
                if (this.gdtViewHolder.mTitle != null) {
                    gdtViewHolder.mTitle.setText(this.gdtFeedData.getDesc());
                }
                if (this.gdtViewHolder.mDescription != null) {
                    this.gdtViewHolder.mDescription.setText(this.gdtFeedData.getTitle());
                }
                if (this.gdtViewHolder.mAction != null) {
                    this.gdtViewHolder.mAction.setText(this.gdtFeedData.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                }
                // GDT events forward clicks, errors and exposures; status changes are not
                // forwarded.
                this.gdtFeedData.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADClicked() {
                        UnionActivityUtils.getInstance().getCurrentActivity().onWindowFocusChanged(true);
                        if (interactionListener != null) {
                            interactionListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onADError(AdError adError) {
                        if (interactionListener != null) {
                            interactionListener.onError(adError.getErrorCode(), adError.getErrorMsg());
                        }
                    }

                    @Override
                    public void onADExposed() {
                        if (interactionListener != null) {
                            interactionListener.onAdShow();
                        }
                    }

                    @Override
                    public void onADStatusChanged() {

                    }
                });
                // The action button, when the layout has one, and the ad group view are registered
                // as clickable; the root container is not added.
                List<View> clickViews = new ArrayList<>();
                if (this.gdtViewHolder.mAction != null) {
                    clickViews.add(this.gdtViewHolder.mAction);
                }
                clickViews.add(this.gdtViewHolder.mAdGroup);
                FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                Context context = AdUnionTool.getAdTool().getContext();
                // This places the GDT logo in the bottom-right corner, offset by the margin
                // dimensions.
                logoParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                // Margins come from dimension resources and are truncated to whole pixels.
                logoParams.rightMargin = (int) context.getResources().getDimension(R.dimen.ad_logo_margin_right);
                logoParams.bottomMargin = (int) context.getResources().getDimension(R.dimen.ad_logo_margin_bottom);
                // The ad is bound to the holder's mContainer on the current activity, with the
                // logo params and click views built above.
                this.gdtFeedData.bindAdToView(UnionActivityUtils.getInstance().getCurrentActivity(), this.gdtViewHolder.mContainer, logoParams, clickViews);

                // getView() creates the video holder only for pattern type 2 outside the templates
                // and style 105. In those layouts a video ad shows as a picture.
                if (this.gdtFeedData.getAdPatternType() == 2 && this.gdtViewHolder instanceof GDTAdViewHolder.VideoAdViewHolder) {
                    // The video options enable muted autoplay under policy 1, a cover image, a
                    // progress bar and the detail page, with user control turned off.
                    GDTAdViewHolder.VideoAdViewHolder videoAdViewHolder = (GDTAdViewHolder.VideoAdViewHolder) this.gdtViewHolder;
                    VideoOption.Builder builder = new VideoOption.Builder();
                    builder.setAutoPlayPolicy(1);
                    builder.setAutoPlayMuted(true);
                    builder.setNeedCoverImage(true);
                    builder.setNeedProgressBar(true);
                    builder.setEnableDetailPage(true);
                    builder.setEnableUserControl(false);
                    this.gdtFeedData.bindMediaView(videoAdViewHolder.mVideo, builder.build(), new NativeADMediaListener() {
                        @Override
                        public void onVideoStop() {
                        }

                        @Override
                        public void onVideoStart() {
                        }

                        @Override
                        public void onVideoResume() {
                        }

                        @Override
                        public void onVideoReady(long duration) {

                        }

                        @Override
                        public void onVideoPause() {
                        }

                        @Override
                        public void onVideoLoading() {
                        }

                        @Override
                        public void onVideoLoaded(int videoDuration) {
                        }

                        // Of the media events, only video errors are forwarded, using the GDT
                        // error code and message.
                        @Override
                        public void onVideoError(AdError error) {
                            if (interactionListener != null) {
                                interactionListener.onError(error.getErrorCode(), error.getErrorMsg());
                            }
                        }

                        @Override
                        public void onVideoCompleted() {

                        }
                    });
                    // Playback is started right after the media view is bound, so a video ad
                    // begins as soon as render runs.
                    this.gdtFeedData.startVideo();
                }
            }
        } else if ("gdt".equalsIgnoreCase(this.source) && this.gdtExpressView != null) {
            // GDT express views only need the SDK render; their callbacks are not wired here.
            this.gdtExpressView.render();
        } else if ("ssp".equalsIgnoreCase(this.source) && this.sspFeedAd != null) {
            final ViewGroup container = this.adContainer;
            // Because && binds tighter than ||, this reads as (slot type 0) or (container, holder
            // and ad all present), so slot type 0 passes even without a container.
            if (this.adSlot != null && this.adSlot.getSlotType() == 0 || !(container == null || this.viewHolder == null || this.sspFeedAd == null)) {
                // Slot type 0 only hooks the dislike listener, which reports onCancel rather than
                // onSelected. The text, impression and click setup in the else-branch is skipped,
                // and with it the need for the container and viewHolder that only the other slot
                // types get from getView().
                if (this.adSlot != null && this.adSlot.getSlotType() == 0) {

                    ((XAdNativeResponse) sspFeedAd).setAdDislikeListener(new OnAdDislikeListener() {
                        // The SSP dislike is forwarded as onCancel, unlike the SSP express, TT
                        // express and KS dislikes, which call onSelected.
                        @Override
                        public void onDisliked() {
                            if (dislikeCallback != null) {
                                dislikeCallback.onCancel();
                            }
                        }
                    });

                } else {

                    if (this.viewHolder.mTitle != null) {
                        this.viewHolder.mTitle.setText(this.sspFeedAd.getTitle());
                    }
                    if (this.viewHolder.mDescription != null) {
                        this.viewHolder.mDescription.setText(this.sspFeedAd.getDesc());
                    }
                    if (this.viewHolder.mAction != null) {
                        this.viewHolder.mAction.setText(this.sspFeedAd.getAdActionType() == 2 ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                    }
                    // The impression is recorded when render runs. This path never calls
                    // interactionListener.onAdShow, and clicks are its only forwarded event.
                    this.sspFeedAd.recordImpression(container);
                    container.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The click goes to the SSP SDK first, with the container and true as
                            // arguments, and only then is it reported to interactionListener.
                            sspFeedAd.handleClick(container, true);
                            if (interactionListener != null) {
                                interactionListener.onAdClicked();
                            }
                        }
                    });
                }
            }
        } else if ("ssp".equalsIgnoreCase(this.source) && this.sspExpressAd != null) {
            if (this.sspExpressAd != null) {
                // Closing an SSP express ad is reported as a dislike selection through
                // dislikeCallback.onSelected.
                this.sspExpressAd.setAdCloseListener(new AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        if (dislikeCallback != null) {
                            dislikeCallback.onSelected();
                        }
                    }
                });
                // A privacy click gets the same focus call and is reported through onAdClicked,
                // the same callback used for ad clicks.
                this.sspExpressAd.setAdPrivacyListener(new AdPrivacyListener() {

                    @Override
                    public void onClick() {
                        UnionActivityUtils.getInstance().getCurrentActivity().onWindowFocusChanged(true);

                        if (interactionListener != null) {
                            interactionListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        if (interactionListener != null) {
                            interactionListener.onError(code, message);
                        }
                    }
                });
                // The SSP dislike reason string is dropped; only onSelected is reported.
                this.sspExpressAd.setAdDislikeListener(new AdDislikeListener() {
                    public void onDislikeClick(String reason) {
                        if (dislikeCallback != null) {
                            dislikeCallback.onSelected();
                        }
                    }
                });
                // Render results, shows and clicks are forwarded; dismissal is not.
                this.sspExpressAd.setInteractionListener(new ExpressInteractionListener() {
                    @Override
                    public void onAdRenderFail(int code, String message) {
                        if (interactionListener != null) {
                            interactionListener.onError(code, message);
                        }
                    }

                    @Override
                    public void onAdRenderSuccess(float width, float height) {
                        if (interactionListener != null) {
                            interactionListener.onAdRenderSuccess();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        if (interactionListener != null) {
                            interactionListener.onAdShow();
                        }
                    }

                    @Override
                    public void onAdClick() {
                        if (interactionListener != null) {
                            interactionListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdDismissed() {
                    }
                });
            }
            // The SDK render runs after all four listeners are attached, so its render result
            // reaches interactionListener.
            this.sspExpressAd.render();
        } else if ("ks".equalsIgnoreCase(this.source)) {
            // The KS branch matches on the tag alone and checks the ad here; a released or missing
            // KS ad leaves render with nothing to wire.
            if (this.ksFeedAd != null) {
                this.ksFeedAd.setAdInteractionListener( new KsFeedAd.AdInteractionListener()
                {
                    @Override
                    public void onAdClicked() {
                        if (interactionListener != null) {
                            interactionListener.onAdClicked();
                        }
                    }
                    @Override
                    public void onAdShow() {
                        if (interactionListener != null) {
                            interactionListener.onAdShow();
                        }
                    }

                    @Override
                    public void onVideoPlayStart() {
                    }

                    @Override
                    public void onVideoPlayEnd() {
                    }

                    @Override
                    public void onVideoSkipToEnd(long playDuration) {
                    }

                    @Override
                    public void onVideoPlayError(int code, int extra) {
                        // The KS extra error value is turned into a string and passed as the
                        // message, alongside the error code.
                        if (interactionListener != null) {
                            interactionListener.onError(code, extra+"");
                        }
                    }

                    @Override
                    public void onDislikeClicked() {
                        // KS dislike clicks go to dislikeCallback.onSelected, like the express
                        // dislikes of the other networks.
                        if (dislikeCallback != null) {
                            dislikeCallback.onSelected();
                        }
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {
                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {
                    }
                });
            }
        }

        // Set on every call that gets past the guard, whichever branch ran or none did, so render
        // never runs twice for one object.
        this.rendered = true;
    }

    @Override
    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    /**
     * An ad is invalid once its age reaches the timeout, which is adInfo.timeout in milliseconds
     * or 1200000 ms (20 minutes) when there is no positive value. For example, with a timeout of
     * 600000 and an ad built 660000 ms ago, age >= timeout returns false. Ads younger than that
     * defer to the SDK for GDT, noah and SSP express ads; all others count as valid.
     */
    @Override
    public boolean isValid() {
        long timeout;
        if (this.adInfo != null && this.adInfo.timeout > 0) {
            timeout = this.adInfo.timeout;
        } else {
            timeout = 1200000L;
        }

        long age = System.currentTimeMillis() - this.createTime;

        if (age >= timeout) {
            return false;
        }
        // These checks use case-sensitive equals, unlike the rest of the class, which matches
        // because every constructor sets a lowercase tag.
        if ("gdt".equals(this.source) && this.gdtExpressView != null) {
            return this.gdtExpressView.isValid();
        }
        if ("gdt".equals(this.source) && this.gdtFeedData != null) {
            return this.gdtFeedData.isValid();
        }

        if ("noah".equals(this.source) && this.noahAd != null) {
            return this.noahAd.isValid();
        }

        if ("ssp".equals(this.source) && this.sspExpressAd != null) {
            return this.sspExpressAd.isAdAvailable();
        }

        return true;
    }

    /**
     * SDK destroy is called only for the TT express ad, GDT unified data and GDT express view. The
     * adx ad, containers, holders and click list are just dropped, and the TT feed, SSP, KS and
     * noah objects are kept. rendered is not reset, so render stays a no-op after release.
     */
    @Override
    public void release() {
        if (this.adxFeedAd != null) {
            this.adxFeedAd = null;
        }
        if (this.adContainer != null) {
            this.adContainer = null;
        }
        if (this.viewHolder != null) {
            this.viewHolder = null;
        }
        if (this.ttNativeExpressAd != null) {
            this.ttNativeExpressAd.destroy();
            this.ttNativeExpressAd = null;
        }

        if (this.gdtFeedData != null) {
            this.gdtFeedData.destroy();
            this.gdtFeedData = null;
        }

        if (this.gdtExpressView != null) {
            this.gdtExpressView.destroy();
            this.gdtExpressView = null;
        }

        if (this.gdtContainer != null) {
            this.gdtContainer = null;
        }
        if (this.gdtViewHolder != null) {
            this.gdtViewHolder = null;
        }

        if (this.clickViews != null) {
            this.clickViews = null;
        }

    }

    /**
     * Returns the adx ad type, the TT express interaction type or the GDT pattern type; every
     * other ad, including TT feed ads, returns 0.
     */
    @Override
    public int getType() {
        if ("adx".equalsIgnoreCase(source)&&adxFeedAd!=null){
            return adxFeedAd.getType();
        }
        if ("tt".equalsIgnoreCase(source)&&ttNativeExpressAd!=null){
            return ttNativeExpressAd.getInteractionType();
        }
        if ("gdt".equalsIgnoreCase(source)&&gdtFeedData!=null){
            return gdtFeedData.getAdPatternType();
        }
        return 0;
    }

    @Override
    public AdInfo getAdInfo() {
        return this.adInfo;
    }

    /**
     * Returns the CPM string from AdInfo, or "0" when there is no AdInfo, as with GDT express ads.
     */
    @Override
    public String getCpm() {
        if (this.adInfo != null) {
            return this.adInfo.cpm;
        }
        return 0+"";
    }

    /**
     * Returns the source recorded in AdInfo, not the tag set by the constructor, and null when
     * there is no AdInfo; getSource returns the tag.
     */
    @Override
    public String source() {
        if (this.adInfo != null) {
            return this.adInfo.source;
        }
        return null;
    }

    /**
     * Returns the AdInfo wfSort value, or an empty string when there is no AdInfo.
     */
    @Override
    public String getWfSort() {
        if (this.adInfo == null) {
            return "";
        }
        return this.adInfo.wfSort;
    }


    /**
     * Whole seconds since construction, by integer division: an age of 2999 ms gives "2".
     */
    @Override
    public String getCacheTime() {
        return ((System.currentTimeMillis() - this.createTime) / 1000)+"";
    }

    /**
     * Adx ads report their own title; all others use the AdInfo title, or an empty string when
     * there is no AdInfo.
     */
    @Override
    public String getTitle() {
        if ("adx".equalsIgnoreCase(source)&&adxFeedAd!=null){
            return adxFeedAd.getTitle();
        }
        return this.adInfo != null ? this.adInfo.title : "";
    }

    @Override
    public String getSource() {
        return this.source;
    }

}
