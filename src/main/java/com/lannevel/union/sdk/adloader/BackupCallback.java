package com.lannevel.union.sdk.adloader;

import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;

/**
 * How a platform load hands its outcome back to the loader that drives the backups.
 */
public interface BackupCallback {
    /**
     * Typed Object so one callback serves every ad kind.
     */
    void onLoadSuccess(Object ad);

    /** Starts the next backup after the given sdk failed. */
    void requestNext(String sdk);

    /**
     * Names both the sdk to load with and the one it follows, where requestNext takes only the
     * failed sdk.
     */
    void loadWithSdk(String sdkTag, String fromSdk);

    void onRewardCallback(List<String> list, UnionRewardVideoAd ad);

    /** True when the error was handled here, so no backup should start. */
    boolean onError(int code, String message);

    void onAdSkipped(String sdk);

    void onAdClosed();

    /** True when no backup is left. */
    boolean isExhausted();
}
