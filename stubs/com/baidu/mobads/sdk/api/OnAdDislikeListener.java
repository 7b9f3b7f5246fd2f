// Stand-in for the ssp ad SDK (com.baidu.mobads.sdk.api): plain replacement so the library runs; not the vendor's code.
package com.baidu.mobads.sdk.api;

/** Told when an ssp native ad is disliked. */
public interface OnAdDislikeListener {
    void onDisliked();
}
