// Stand-in for the tt ad SDK (com.bytedance.sdk.openadsdk): plain replacement so the library runs; not the vendor's code.
package com.bytedance.sdk.openadsdk;

/** Download events of a tt app ad. */
public interface TTAppDownloadListener {
    void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

    void onIdle();

    void onInstalled(String fileName, String appName);
}
