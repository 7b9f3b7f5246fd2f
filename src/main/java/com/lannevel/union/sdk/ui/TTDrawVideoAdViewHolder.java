package com.lannevel.union.sdk.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * Views of listitem_tt_ad_draw_video: the tt draw-video ad of scenes 1 to 3, with the bottom info
 * block (adInfoContainer) holding the title row, description, countdown and action row.
 */
public class TTDrawVideoAdViewHolder {
    /** The layout's root, registered with the ad for clicks. */
    public final FrameLayout layout_container_ad;
    public final ViewGroup video_layout;
    public final ImageView img_thumb;
    public final View adInfoContainer;
    public final View layoutTitle;
    public final TextView ad_title;
    public final TextView tv_ad_desc;
    public final TextView ad_video_time;
    public final View layoutAction;
    public final TextView ad_action;

    /**
     * Each view is found once by id. A missing id leaves its field null, and a view of another
     * type throws ClassCastException.
     */
    public TTDrawVideoAdViewHolder(View itemView) {
        // Must be a FrameLayout, the same type DrawVideoAdViewHolder expects for this id.
        layout_container_ad = (FrameLayout) itemView.findViewById(R.id.layout_container_ad);
        video_layout = (ViewGroup) itemView.findViewById(R.id.video_layout);
        img_thumb = (ImageView) itemView.findViewById(R.id.img_thumb);
        // The info block and its title and action rows are plain View, so only their ids are
        // fixed.
        adInfoContainer = itemView.findViewById(R.id.adInfoContainer);
        layoutTitle = itemView.findViewById(R.id.layoutTitle);
        ad_title = (TextView) itemView.findViewById(R.id.ad_title);
        tv_ad_desc = (TextView) itemView.findViewById(R.id.tv_ad_desc);
        ad_video_time = (TextView) itemView.findViewById(R.id.ad_video_time);
        layoutAction = itemView.findViewById(R.id.layoutAction);
        ad_action = (TextView) itemView.findViewById(R.id.ad_action);
    }
}
