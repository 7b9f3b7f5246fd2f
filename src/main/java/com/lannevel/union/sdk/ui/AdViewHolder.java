package com.lannevel.union.sdk.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * Views of a self-rendered feed ad (adx, tt and ssp sources). The nested holders add the image
 * views of the large, group and small layouts (listitem_ad_*).
 */
public class AdViewHolder {
    /** The network's ad logo; gone until the feed ad sets a logo. */
    public final ImageView mLogo;
    public final TextView mTitle;
    public final TextView mDescription;
    public final TextView mAction;

    /**
     * Each field is found by id inside itemView. A layout without that id leaves the field null,
     * and an id on a view of another type makes the cast throw ClassCastException.
     */
    protected AdViewHolder(View itemView) {
        mLogo = (ImageView) itemView.findViewById(R.id.ad_logo);
        mTitle = (TextView) itemView.findViewById(R.id.ad_title);
        mDescription = (TextView) itemView.findViewById(R.id.ad_desc);
        mAction = (TextView) itemView.findViewById(R.id.ad_action);
    }

    /** listitem_ad_large_pic and listitem_ad_template_a to _d. */
    public static class LargeAdViewHolder extends AdViewHolder {
        public final ImageView mLargeImage;

        /**
         * The shared title, description, action and logo are looked up in the same container
         * before this layout's own image.
         */
        public LargeAdViewHolder(ViewGroup adContainer) {
            super(adContainer);
            mLargeImage = (ImageView) adContainer.findViewById(R.id.iv_large_image);
        }
    }

    /** listitem_ad_group_pic: three images side by side. */
    public static class GroupAdViewHolder extends AdViewHolder {
        public final ImageView mGroupImage1;
        public final ImageView mGroupImage2;
        public final ImageView mGroupImage3;

        public GroupAdViewHolder(ViewGroup adContainer) {
            super(adContainer);
            // The three images have separate ids, so a group layout must carry all three or some
            // fields stay null.
            mGroupImage1 = (ImageView) adContainer.findViewById(R.id.iv_group_image1);
            mGroupImage2 = (ImageView) adContainer.findViewById(R.id.iv_group_image2);
            mGroupImage3 = (ImageView) adContainer.findViewById(R.id.iv_group_image3);
        }
    }

    /** listitem_ad_small_pic. */
    public static class SmallAdViewHolder extends AdViewHolder {
        public final ImageView mSmallImage;

        public SmallAdViewHolder(ViewGroup adContainer) {
            super(adContainer);
            mSmallImage = (ImageView) adContainer.findViewById(R.id.iv_small_image);
        }
    }
}
