package com.lannevel.union.sdk.bidding;

import com.lannevel.adx.sdk.tracker.report.ReportCenter;
import com.lannevel.union.sdk.UnionSplashAd;

/**
 * Shared by the *BiddingNotifier classes: the price a notice carries and the report for sources
 * that have no network object.
 */
final class BiddingPrice {

    private BiddingPrice() {
    }

    /** The ad's cpm as a number; a null ad or a null or unparsable cpm counts as 0. */
    static double of(UnionSplashAd ad) {
        // "12.5" gives 12.5; null or "abc" gives 0, so a notice still goes out, at price 0.
        if (ad == null || ad.getCpm() == null) {
            return 0;
        }
        try {
            return Double.parseDouble(ad.getCpm());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Sends a "bidding_win" / "bidding_loss" notice to ReportCenter. */
    static void report(String event, String source, long slotId, double price) {
        // The price is a double, so 0 prints as "0.0": "slotId=7,price=0.0".
        ReportCenter.send(event, source, "slotId=" + slotId + ",price=" + price);
    }
}
