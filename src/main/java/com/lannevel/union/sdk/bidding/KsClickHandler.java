/*
 * Tells a ks splash ad how its splash auction ended, using the ad's own win and loss notices.
 */
package com.lannevel.union.sdk.bidding;

import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.UnionSplashAdImpl;
import com.kwad.sdk.api.KsSplashScreenAd;

/** Sends ks splash ads the result of a splash auction. */
public final class KsClickHandler {

    private KsClickHandler() {
    }

    /** The ad won; the second price is the runner-up's. */
    public static void reportWin(long spaceId, UnionSplashAd ad, UnionSplashAd second) {
        KsSplashScreenAd splashAd = UnionSplashAdImpl.networkAd(ad, KsSplashScreenAd.class);
        // A union ad that does not wrap a KsSplashScreenAd gets no notice, so this call does
        // nothing for other networks.
        if (splashAd != null) {
            splashAd.sendWinNotice(UnionSplashAdImpl.price(ad), UnionSplashAdImpl.price(second));
        }
    }

    /** The ad lost to the winner. */
    public static void reportLoss(long spaceId, UnionSplashAd winner, UnionSplashAd ad) {
        KsSplashScreenAd splashAd = UnionSplashAdImpl.networkAd(ad, KsSplashScreenAd.class);
        if (splashAd != null) {
            // The losing ks ad learns the winner's price and its source name.
            splashAd.sendLossNotice(UnionSplashAdImpl.price(winner), winner.getAdInfo().source);
        }
    }
}
