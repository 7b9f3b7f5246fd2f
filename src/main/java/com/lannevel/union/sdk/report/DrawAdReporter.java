package com.lannevel.union.sdk.report;

import com.lannevel.adx.sdk.tracker.report.ReportCenter;
import com.lannevel.union.sdk.feed.DrawAdInfo;

/**
 * Draw-video ad events, sent to the ADX report center. The info may be null; the event is then
 * sent with no source.
 */
public final class DrawAdReporter {

    private DrawAdReporter() {
    }

    public static void reportAdClick(DrawAdInfo info) {
        send("draw_click", info, AdReporter.detail(info));
    }

    public static void reportAdShow(DrawAdInfo info) {
        send("draw_show", info, AdReporter.detail(info));
    }

    public static void reportAdImpression(DrawAdInfo info) {
        send("draw_impression", info, AdReporter.detail(info));
    }

    public static void reportVideoComplete(DrawAdInfo info) {
        send("draw_video_complete", info, AdReporter.detail(info));
    }

    /** {@code position} is the ms played since the last start. */
    public static void reportVideoPause(DrawAdInfo info, long position) {
        // With no info the detail is only the position, e.g. "position=1500". Otherwise the
        // position is added after unitId and cpm.
        String detail = info == null ? "position=" + position
                : AdReporter.detail(info) + ",position=" + position;
        send("draw_video_pause", info, detail);
    }

    public static void reportDownloadStart(DrawAdInfo info) {
        send("draw_download_start", info, AdReporter.detail(info));
    }

    public static void reportDownloadFinish(DrawAdInfo info) {
        send("draw_download_finish", info, AdReporter.detail(info));
    }

    /** A video error of the network {@code source} for the request {@code requestId}. */
    public static void reportError(String requestId, String source, int code, String message) {
        // The detail has no unitId or cpm, only the request id, code and message.
        ReportCenter.send("draw_error", source,
                "requestId=" + requestId + ",code=" + code + ",message=" + message);
    }

    private static void send(String event, DrawAdInfo info, String detail) {
        // A null info sends a null source. The detail is still whatever the caller built.
        ReportCenter.send(event, info == null ? null : info.source, detail);
    }
}
