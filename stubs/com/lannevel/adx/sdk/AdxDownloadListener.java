// Stand-in for the ADX SDK's download listener: plain replacement so the library runs; not the maker's code.
package com.lannevel.adx.sdk;

public interface AdxDownloadListener {
    void onStarted();

    void onProgress(int progress, String message);

    void onPaused();

    void onFailed(String message);

    void onFinished(String path);

    void onInstalled(String packageName);
}
