package com.lannevel.union.sdk.bidding;

import com.qq.e.ads.splash.SplashAD;
import com.lannevel.union.sdk.UnionSplashAd;

/**
 * Bidding notices for gdt splash ads: the win goes to the winner's network ad priced at the
 * runner-up's cpm, the loss to the loser's network ad priced at the top ad's cpm.
 */
public final class GdtBiddingNotifier {

    private GdtBiddingNotifier() {
    }

    /**
     * Second price: a null runnerUp prices the win at 0. winner must not be null.
     */
    public static void sendWin(long slotId, UnionSplashAd winner, UnionSplashAd runnerUp) {
        SplashAD ad = winner.getSplashAD();
        // An ad with no gdt object, as another network's would be, gets no notice.
        if (ad != null) {
            ad.sendWinNotification(BiddingPrice.of(runnerUp));
        }
    }

    public static void sendLoss(long slotId, UnionSplashAd topAd, UnionSplashAd loser) {
        SplashAD ad = loser.getSplashAD();
        if (ad != null) {
            ad.sendLossNotification(BiddingPrice.of(topAd));
        }
    }
}
