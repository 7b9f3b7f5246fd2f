package com.lannevel.union.sdk.bidding;

import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.feed.UnionSplashAdImpl;
import com.sigmob.windad.Splash.WindSplashAD;

/**
 * Bidding notices for smb splash ads: the win goes to the winner's network ad priced at the
 * runner-up's cpm, the loss to the loser's network ad priced at the top ad's cpm. The network ad
 * is UnionSplashAdImpl's public smbSplashAd field.
 */
public final class SmbBiddingNotifier {

    private SmbBiddingNotifier() {
    }

    /**
     * A null runnerUp prices the win at 0; a null winner sends nothing.
     */
    public static void sendWin(long slotId, UnionSplashAd winner, UnionSplashAd runnerUp) {
        WindSplashAD ad = smbAd(winner);
        if (ad != null) {
            ad.sendWinNotification(BiddingPrice.of(runnerUp));
        }
    }

    public static void sendLoss(long slotId, UnionSplashAd topAd, UnionSplashAd loser) {
        WindSplashAD ad = smbAd(loser);
        if (ad != null) {
            ad.sendLossNotification(BiddingPrice.of(topAd));
        }
    }

    /**
     * Only UnionSplashAdImpl carries the smb ad; any other implementation, or null, gives null and
     * so no notice.
     */
    private static WindSplashAD smbAd(UnionSplashAd ad) {
        return ad instanceof UnionSplashAdImpl ? ((UnionSplashAdImpl) ad).smbSplashAd : null;
    }
}
