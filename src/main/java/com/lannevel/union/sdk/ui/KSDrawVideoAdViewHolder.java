package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * Views of a ks draw-video ad that the library writes to: only the countdown label.
 */
public class KSDrawVideoAdViewHolder {
    public final TextView ad_video_time;

    /**
     * Null when itemView has no ad_video_time view. Nothing else is looked up.
     */
    public KSDrawVideoAdViewHolder(View itemView) {
        ad_video_time = (TextView) itemView.findViewById(R.id.ad_video_time);
    }
}
