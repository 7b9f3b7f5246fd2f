package com.lannevel.union.sdk.report;

import com.lannevel.adx.sdk.tracker.report.ReportCenter;
import com.lannevel.union.sdk.feed.DrawAdInfo;

/**
 * Splash ad events, sent to the ADX report center. The info may be null; the event is then sent
 * with no source and no detail.
 */
public final class AdReporter {

    private AdReporter() {
    }

    public static void onRender(DrawAdInfo info) {
        send("splash_render", info);
    }

    public static void onClick(DrawAdInfo info) {
        send("splash_click", info);
    }

    public static void onClose(DrawAdInfo info) {
        send("splash_close", info);
    }

    public static void onShow(DrawAdInfo info) {
        send("splash_show", info);
    }

    public static void onDownloadStart(DrawAdInfo info) {
        send("splash_download_start", info);
    }

    public static void onDownloadFinish(DrawAdInfo info) {
        send("splash_download_finish", info);
    }

    public static void onSkip(DrawAdInfo info) {
        send("splash_skip", info);
    }

    /**
     * A show error of the network {@code source}; {@code adSource} is the info's adSource.
     */
    public static void onError(String adSource, String source, int code, String message) {
        // The source is the caller's argument, and the detail has no unitId or cpm.
        ReportCenter.send("splash_error", source,
                "adSource=" + adSource + ",code=" + code + ",message=" + message);
    }

    private static void send(String event, DrawAdInfo info) {
        // With no info both the source and the detail are null.
        ReportCenter.send(event, info == null ? null : info.source, detail(info));
    }

    /** "unitId=..,cpm=..", or null for no info. */
    static String detail(DrawAdInfo info) {
        if (info == null) {
            return null;
        }
        // For unitId "u1" and cpm "12" this gives "unitId=u1,cpm=12". DrawAdReporter uses the same
        // format.
        return "unitId=" + info.unitId + ",cpm=" + info.cpm;
    }
}
