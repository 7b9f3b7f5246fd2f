/*
 * Collects, by resource id, every view the gdt draw-video ad touches, so the scene-specific
 * binding can show either the bottom info block or the detail card without searching the tree
 * again. The root is cast to the gdt NativeAdContainer and the video area to the gdt MediaView, so
 * the layout must declare those classes at layout_container_ad and video_layout. All fields are
 * final and set once in the constructor, and a missing id leaves its field null.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannevel.union.sdk.R;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

/**
 * Views of listitem_gdt_ad_draw_video: the bottom info block used by scenes 1 to 3 and the detail
 * card used by scene 0.
 */
public class GDTDrawVideoAdViewHolder {
    /** The layout's root, the view the ad is bound to. */
    public final NativeAdContainer layout_container_ad;
    public final MediaView video_layout;
    public final View adInfoContainer;
    public final View layoutTitle;
    public final TextView ad_title;
    public final TextView tv_ad_desc;
    public final TextView ad_video_time;
    public final View layoutAction;
    public final TextView ad_action;
    public final View rl_ad_detail_card;
    public final ImageView iv_app_icon;
    public final TextView tv_app_name;
    public final TextView tv_app_desc;
    public final TextView tv_video_ad_action;
    public final View iv_close;

    /**
     * Reads all fifteen views from the given item's subtree. Nothing is bound, hidden or shown
     * here, so each view starts with the visibility the layout gives it.
     */
    public GDTDrawVideoAdViewHolder(View itemView) {
        layout_container_ad = (NativeAdContainer) itemView.findViewById(R.id.layout_container_ad);
        video_layout = (MediaView) itemView.findViewById(R.id.video_layout);
        adInfoContainer = itemView.findViewById(R.id.adInfoContainer);
        layoutTitle = itemView.findViewById(R.id.layoutTitle);
        ad_title = (TextView) itemView.findViewById(R.id.ad_title);
        tv_ad_desc = (TextView) itemView.findViewById(R.id.tv_ad_desc);
        ad_video_time = (TextView) itemView.findViewById(R.id.ad_video_time);
        layoutAction = itemView.findViewById(R.id.layoutAction);
        ad_action = (TextView) itemView.findViewById(R.id.ad_action);
        rl_ad_detail_card = itemView.findViewById(R.id.rl_ad_detail_card);
        iv_app_icon = (ImageView) itemView.findViewById(R.id.iv_app_icon);
        tv_app_name = (TextView) itemView.findViewById(R.id.tv_app_name);
        tv_app_desc = (TextView) itemView.findViewById(R.id.tv_app_desc);
        tv_video_ad_action = (TextView) itemView.findViewById(R.id.tv_video_ad_action);
        iv_close = itemView.findViewById(R.id.iv_close);
    }
}
