package com.lannevel.union.sdk.bidding;

import com.noah.api.SplashAd;
import com.lannevel.union.sdk.UnionSplashAd;

/**
 * Bidding notices for noah splash ads: the win goes to the winner's network ad priced at the
 * runner-up's cpm, the loss to the loser's network ad priced at the top ad's cpm.
 */
public final class NoahBiddingNotifier {

    private NoahBiddingNotifier() {
    }

    /**
     * Second price: a null runnerUp prices the win at 0. winner must not be null.
     */
    public static void sendWin(long slotId, UnionSplashAd winner, UnionSplashAd runnerUp) {
        SplashAd ad = winner.getNoahSplashAd();
        // An ad with no noah object gets no notice.
        if (ad != null) {
            ad.sendWinNotification(BiddingPrice.of(runnerUp));
        }
    }

    public static void sendLoss(long slotId, UnionSplashAd topAd, UnionSplashAd loser) {
        SplashAd ad = loser.getNoahSplashAd();
        if (ad != null) {
            ad.sendLossNotification(BiddingPrice.of(topAd));
        }
    }
}
