// Stand-in for the ssp ad SDK (com.baidu.mobads.sdk.api): plain replacement so the library runs; not the vendor's code.
package com.baidu.mobads.sdk.api;

/** Told when a dislike reason is chosen on an ssp express ad. */
public interface AdDislikeListener {
    void onDislikeClick(String reason);
}
