// Stand-in for the gdt ad SDK (com.qq.e): plain replacement so the library runs; not the vendor's code.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The view a gdt native video plays in. The two constructors let layouts inflate it. */
public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
