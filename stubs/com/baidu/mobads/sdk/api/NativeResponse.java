// Stand-in for the ssp ad SDK (com.baidu.mobads.sdk.api): plain replacement so the library runs; not the vendor's code.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** An ssp native feed ad built from the values set on it. Action type 2 is a download. */
public class NativeResponse {
    private final String unitId;
    public String title = "";
    public String desc = "";
    public String imageUrl = "";
    public List<String> multiPicUrls = new ArrayList<>();
    public String iconUrl = "";
    public String baiduLogoUrl = "";
    public int adActionType;
    /** The view recordImpression was given. */
    public View impressionView;
    /** The view handleClick was given. */
    public View clickedView;

    public NativeResponse(Context context, String unitId) {
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<String> getMultiPicUrls() {
        return multiPicUrls;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getBaiduLogoUrl() {
        return baiduLogoUrl;
    }

    public int getAdActionType() {
        return adActionType;
    }

    public void recordImpression(View view) {
        this.impressionView = view;
    }

    public void handleClick(View view, boolean isDownload) {
        this.clickedView = view;
    }
}
