// Stand-in for the ssp ad SDK (com.baidu.mobads.sdk.api): plain replacement so the library runs; not the vendor's code.
package com.baidu.mobads.sdk.api;

import android.content.Context;

/** An ssp native ad that also takes a dislike listener. */
public class XAdNativeResponse extends NativeResponse {
    public OnAdDislikeListener adDislikeListener;

    public XAdNativeResponse(Context context, String unitId) {
        super(context, unitId);
    }

    public void setAdDislikeListener(OnAdDislikeListener listener) {
        this.adDislikeListener = listener;
    }
}
