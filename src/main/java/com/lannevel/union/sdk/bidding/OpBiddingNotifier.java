package com.lannevel.union.sdk.bidding;

import com.lannevel.union.sdk.UnionSplashAd;

/**
 * Bidding notices for op splash ads. UnionSplashAd holds no network object for op, so the
 * notices go to ReportCenter: the win priced at the runner-up's cpm, the loss at the top ad's cpm.
 */
public final class OpBiddingNotifier {

    private OpBiddingNotifier() {
    }

    /**
     * Only the price reference is read; winner and loser are never used, and slotId goes into the
     * report.
     */
    public static void sendWin(long slotId, UnionSplashAd winner, UnionSplashAd runnerUp) {
        BiddingPrice.report("bidding_win", "op", slotId, BiddingPrice.of(runnerUp));
    }

    public static void sendLoss(long slotId, UnionSplashAd topAd, UnionSplashAd loser) {
        BiddingPrice.report("bidding_loss", "op", slotId, BiddingPrice.of(topAd));
    }
}
