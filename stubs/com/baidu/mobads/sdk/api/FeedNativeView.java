// Stand-in for the ssp ad SDK (com.baidu.mobads.sdk.api): plain replacement so the library runs; not the vendor's code.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

/** A plain view that shows an ssp native ad. */
public class FeedNativeView extends FrameLayout {
    public XAdNativeResponse adData;

    public FeedNativeView(Context context) {
        super(context);
    }

    public void setAdData(XAdNativeResponse data) {
        this.adData = data;
    }
}
