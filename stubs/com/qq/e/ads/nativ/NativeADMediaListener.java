// Stand-in for the gdt ad SDK (com.qq.e): plain replacement so the library runs; not the vendor's code.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

/**
 * Video events of a gdt native ad. onVideoReady(long) and onVideoInit() are default methods, as
 * not every listener implements them.
 */
public interface NativeADMediaListener {
    void onVideoStop();

    void onVideoStart();

    void onVideoResume();

    void onVideoPause();

    void onVideoLoading();

    void onVideoLoaded(int videoDuration);

    void onVideoError(AdError error);

    void onVideoCompleted();

    default void onVideoReady(long duration) {
    }

    default void onVideoInit() {
    }
}
