// Stand-in for the ADX SDK's feed ad: plain replacement so the library runs; not the maker's code.
package com.lannevel.adx.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

/**
 * A feed ad built from the values given to it. The listeners it is handed are kept in public
 * fields, so a test or example can play the ad's events.
 */
public class LiquidFeedAd {
    private final String unitId;
    private String imageUrl;
    private String imageUrl2;
    private String imageUrl3;
    private int mode;
    private Bitmap logo;
    private String description;
    private String title;
    private int type;

    public AdxFeedInteractionListener interactionListener;
    public AdxDownloadListener downloadListener;

    public LiquidFeedAd(Context context, String unitId) {
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /** Lower-case "i" as the library calls it. */
    public String getimageUrl2() {
        return imageUrl2;
    }

    public void setImageUrl2(String imageUrl2) {
        this.imageUrl2 = imageUrl2;
    }

    public String getImageUrl3() {
        return imageUrl3;
    }

    public void setImageUrl3(String imageUrl3) {
        this.imageUrl3 = imageUrl3;
    }

    /** 1 large picture, 5 three pictures, anything else a small picture. */
    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public Bitmap getLogo() {
        return logo;
    }

    public void setLogo(Bitmap logo) {
        this.logo = logo;
    }

    /** Spelled as the library calls it. */
    public String getDescreption() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** 5 is a download ad. */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void registerInteraction(ViewGroup container, ViewGroup clickView, AdxFeedInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void setDownloadListener(AdxDownloadListener listener) {
        this.downloadListener = listener;
    }
}
