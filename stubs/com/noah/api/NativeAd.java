// Stand-in for the noah ad SDK (com.noah.api): plain replacement so the library runs; not the vendor's code.
package com.noah.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** A noah native feed ad, which gives its own view. */
public class NativeAd {
    private final String unitId;
    public boolean valid = true;

    public NativeAd(Context context, String unitId) {
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }

    /** A new plain view made from the given activity. */
    public View getView(Activity activity) {
        return new FrameLayout(activity);
    }

    public boolean isValid() {
        return valid;
    }
}
