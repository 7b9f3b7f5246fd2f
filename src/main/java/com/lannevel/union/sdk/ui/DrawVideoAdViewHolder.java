/*
 * Looks up, once per inflated item, every view the tt draw-video ad writes to or animates, and
 * keeps them in public final fields so callers never repeat findViewById. The views fall in three
 * groups: the video area with its thumbnail, the author row with head icon, nickname, description
 * and the action button in the detail row, and the detail card with app icon, name, description,
 * action label and close view. Each field is read from the given item view by resource id. An id
 * absent from the layout leaves that field null, and a view of another class makes its cast throw.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * Views of listitem_ad_draw_video: the tt draw-video ad with the detail row (ll_ad_detail) that
 * slides out and the detail card (rl_ad_detail_card) that slides in.
 */
public class DrawVideoAdViewHolder {
    /** The layout's root, registered with the ad for clicks. */
    public final FrameLayout layout_container_ad;
    public final ViewGroup video_layout;
    public final ImageView img_thumb;
    public final ImageView iv_head_icon;
    public final TextView user_nick_name;
    public final TextView tv_desc;
    public final View ll_ad_detail;
    public final TextView btn_video_ad_action;
    public final View rl_ad_detail_card;
    public final ImageView iv_app_icon;
    public final TextView tv_app_name;
    public final TextView tv_app_desc;
    public final TextView tv_video_ad_action;
    public final View iv_close;
    public final ProgressBar pb_ad;

    /**
     * Must be given the inflated listitem_ad_draw_video root or a view whose subtree holds it,
     * since every lookup searches below itemView.
     */
    public DrawVideoAdViewHolder(View itemView) {
        layout_container_ad = (FrameLayout) itemView.findViewById(R.id.layout_container_ad);
        video_layout = (ViewGroup) itemView.findViewById(R.id.video_layout);
        img_thumb = (ImageView) itemView.findViewById(R.id.img_thumb);
        iv_head_icon = (ImageView) itemView.findViewById(R.id.iv_head_icon);
        user_nick_name = (TextView) itemView.findViewById(R.id.user_nick_name);
        tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
        ll_ad_detail = itemView.findViewById(R.id.ll_ad_detail);
        btn_video_ad_action = (TextView) itemView.findViewById(R.id.btn_video_ad_action);
        rl_ad_detail_card = itemView.findViewById(R.id.rl_ad_detail_card);
        iv_app_icon = (ImageView) itemView.findViewById(R.id.iv_app_icon);
        tv_app_name = (TextView) itemView.findViewById(R.id.tv_app_name);
        tv_app_desc = (TextView) itemView.findViewById(R.id.tv_app_desc);
        tv_video_ad_action = (TextView) itemView.findViewById(R.id.tv_video_ad_action);
        iv_close = itemView.findViewById(R.id.iv_close);
        pb_ad = (ProgressBar) itemView.findViewById(R.id.pb_ad);
    }
}
