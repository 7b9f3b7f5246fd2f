// Stand-in for the gdt ad SDK (com.qq.e): plain replacement so the library runs; not the vendor's code.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

/** Events of a gdt native ad. */
public interface NativeADEventListener {
    void onADClicked();

    void onADError(AdError error);

    void onADExposed();

    void onADStatusChanged();
}
