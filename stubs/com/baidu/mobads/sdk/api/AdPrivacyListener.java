// Stand-in for the ssp ad SDK (com.baidu.mobads.sdk.api): plain replacement so the library runs; not the vendor's code.
package com.baidu.mobads.sdk.api;

/** Events of the privacy link of an ssp express ad. */
public interface AdPrivacyListener {
    void onClick();

    void onError(int code, String message);
}
