// Stand-in for the ADX SDK's feed interaction listener: plain replacement so the library runs; not the maker's code.
package com.lannevel.adx.sdk;

public interface AdxFeedInteractionListener {
    void onClick();

    void onError(String message);

    void onImpression();
}
