package com.lannevel.union.sdk.helper;

import com.lannevel.adx.sdk.tracker.report.ReportCenter;
import com.lannevel.union.sdk.feed.DrawAdInfo;

/**
 * Records a finished download (splash: the info's downloadUrl; draw video: its downloadKey) in
 * the ADX report center.
 */
public final class DownloadTracker {

    private DownloadTracker() {
    }

    public static void track(String download, DrawAdInfo info) {
        // A null info still sends the event, with a null source and only the download in the
        // detail.
        String detail = info == null ? "download=" + download
                : "download=" + download + ",unitId=" + info.unitId + ",cpm=" + info.cpm;
        ReportCenter.send("download", info == null ? null : info.source, detail);
    }
}
