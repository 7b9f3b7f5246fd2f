package com.lannevel.union.sdk.internal;

import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.adloader.BackupCallback;

/**
 * One full-screen backup request: success goes to listener, the final failure to errorListener.
 */
public class RewardVideoRequest {
    public UnionRewardVideoAd.UnionRewardVideoAdListener listener;
    public UnionRewardVideoAd.UnionRewardVideoAdListener errorListener;
    /** The sdk that failed before the current backup load. */
    public String loadedSdk;
    /**
     * Set by the RewardVideoLoader built with this request, so the app never sets it; the
     * full-screen loaders report back to it.
     */
    public BackupCallback backupCallback;

    /**
     * backupCallback and loadedSdk start null. With no backupCallback, a load goes straight to
     * listener and a failure straight to errorListener.
     */
    public RewardVideoRequest(UnionRewardVideoAd.UnionRewardVideoAdListener listener, UnionRewardVideoAd.UnionRewardVideoAdListener errorListener) {
        this.listener = listener;
        this.errorListener = errorListener;
    }
}
