package com.lannevel.union.sdk.bidding;

import com.baidu.mobads.sdk.api.SplashAd;
import com.lannevel.union.sdk.UnionSplashAd;

/**
 * Bidding notices for ssp splash ads: the win goes to the winner's network ad priced at the
 * runner-up's cpm, the loss to the loser's network ad priced at the top ad's cpm.
 */
public final class SspBiddingNotifier {

    private SspBiddingNotifier() {
    }

    /**
     * Second price: a null runnerUp prices the win at 0. winner must not be null.
     */
    public static void sendWin(long slotId, UnionSplashAd winner, UnionSplashAd runnerUp) {
        SplashAd ad = winner.getBdSplashAd();
        // An ad with no ssp object gets no notice.
        if (ad != null) {
            ad.sendWinNotification(BiddingPrice.of(runnerUp));
        }
    }

    public static void sendLoss(long slotId, UnionSplashAd topAd, UnionSplashAd loser) {
        SplashAd ad = loser.getBdSplashAd();
        if (ad != null) {
            ad.sendLossNotification(BiddingPrice.of(topAd));
        }
    }
}
