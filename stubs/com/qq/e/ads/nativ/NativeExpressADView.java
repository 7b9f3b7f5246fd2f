// Stand-in for the gdt ad SDK (com.qq.e): plain replacement so the library runs; not the vendor's code.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

/** A gdt express feed ad, which is its own view. */
public class NativeExpressADView extends FrameLayout {
    private final String unitId;
    public boolean valid = true;
    public boolean destroyed;

    public NativeExpressADView(Context context, String unitId) {
        super(context);
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }

    /** Does nothing: the view is already there. */
    public void render() {
    }

    public boolean isValid() {
        return valid;
    }

    public void destroy() {
        destroyed = true;
    }
}
