package com.lannevel.union.sdk.bidding;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.lannevel.union.sdk.UnionSplashAd;

/**
 * Bidding notices for tt splash ads: the win goes to the winner's network ad priced at the
 * runner-up's cpm, the loss to the loser's network ad priced at the top ad's cpm.
 */
public final class TtBiddingNotifier {

    private TtBiddingNotifier() {
    }

    /**
     * Second price: a null runnerUp prices the win at 0. winner must not be null.
     */
    public static void sendWin(long slotId, UnionSplashAd winner, UnionSplashAd runnerUp) {
        CSJSplashAd ad = winner.getTTSplashAd();
        // An ad with no tt object gets no notice.
        if (ad != null) {
            ad.sendWinNotification(BiddingPrice.of(runnerUp));
        }
    }

    public static void sendLoss(long slotId, UnionSplashAd topAd, UnionSplashAd loser) {
        CSJSplashAd ad = loser.getTTSplashAd();
        if (ad != null) {
            ad.sendLossNotification(BiddingPrice.of(topAd));
        }
    }
}
