/*
 * Caches the views of a gdt self-rendered feed item so the binding code can fill title,
 * description, action label and images without further lookups. The base constructor finds the
 * parts every layout shares. Each nested subclass first runs it through super and then finds the
 * one to three image views, or the media view, that its layout adds. The root container and the
 * content group are also found by id inside the passed view, so the view given must be the
 * inflated item whose subtree holds native_ad_container.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannevel.union.sdk.R;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

/**
 * Views of a gdt self-rendered feed ad (listitem_gdt_ad_*). mContainer is the layout's root, the
 * view the ad is bound to; mAdGroup is the content inside it.
 */
public class GDTAdViewHolder {
    public final NativeAdContainer mContainer;
    public final View mAdGroup;
    public final TextView mTitle;
    public final TextView mDescription;
    public final TextView mAction;

    /**
     * Protected so only the layout-specific subclasses create holders; a layout that lacks one of
     * these ids leaves that field null.
     */
    protected GDTAdViewHolder(View itemView) {
        mContainer = (NativeAdContainer) itemView.findViewById(R.id.native_ad_container);
        mAdGroup = itemView.findViewById(R.id.ad_group);
        mTitle = (TextView) itemView.findViewById(R.id.ad_title);
        mDescription = (TextView) itemView.findViewById(R.id.ad_desc);
        mAction = (TextView) itemView.findViewById(R.id.ad_action);
    }

    /** listitem_gdt_ad_large_pic and listitem_gdt_ad_template_a to _d. */
    public static class LargeAdViewHolder extends GDTAdViewHolder {
        public final ImageView mLargeImage;

        public LargeAdViewHolder(ViewGroup adContainer) {
            super(adContainer);
            mLargeImage = (ImageView) adContainer.findViewById(R.id.iv_large_image);
        }
    }

    /** listitem_gdt_ad_group_pic: three images side by side. */
    public static class GroupAdViewHolder extends GDTAdViewHolder {
        public final ImageView mGroupImage1;
        public final ImageView mGroupImage2;
        public final ImageView mGroupImage3;

        public GroupAdViewHolder(ViewGroup adContainer) {
            super(adContainer);
            mGroupImage1 = (ImageView) adContainer.findViewById(R.id.iv_group_image1);
            mGroupImage2 = (ImageView) adContainer.findViewById(R.id.iv_group_image2);
            mGroupImage3 = (ImageView) adContainer.findViewById(R.id.iv_group_image3);
        }
    }

    /** listitem_gdt_ad_small_pic. */
    public static class SmallAdViewHolder extends GDTAdViewHolder {
        public final ImageView mSmallImage;

        public SmallAdViewHolder(ViewGroup adContainer) {
            super(adContainer);
            mSmallImage = (ImageView) adContainer.findViewById(R.id.iv_small_image);
        }
    }

    /** listitem_gdt_ad_video: mVideo is where the ad's video is bound. */
    public static class VideoAdViewHolder extends GDTAdViewHolder {
        public final MediaView mVideo;

        public VideoAdViewHolder(ViewGroup adContainer) {
            super(adContainer);
            // Cast to the gdt MediaView class, so the video layout must declare that exact view
            // type under gdt_media_view or construction throws.
            mVideo = (MediaView) adContainer.findViewById(R.id.gdt_media_view);
        }
    }
}
