/*
 * Tells a noah splash ad how its splash auction ended, using the ad's own win and loss notices.
 */
package com.lannevel.union.sdk.bidding;

import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.UnionSplashAdImpl;
import com.noah.api.SplashAd;

/** Sends noah splash ads the result of a splash auction. */
public final class NoahRewardHandler {

    private NoahRewardHandler() {
    }

    /** The ad won; the second price is the runner-up's. */
    public static void reportWin(long spaceId, UnionSplashAd ad, UnionSplashAd second) {
        SplashAd splashAd = UnionSplashAdImpl.networkAd(ad, SplashAd.class);
        if (splashAd != null) {
            // Both prices come through ComparatorSort, so a runner-up without a numeric price is
            // sent as 0.
            splashAd.sendWinNotice(UnionSplashAdImpl.price(ad), UnionSplashAdImpl.price(second));
        }
    }

    /** The ad lost to the winner. */
    public static void reportLoss(long spaceId, UnionSplashAd winner, UnionSplashAd ad) {
        SplashAd splashAd = UnionSplashAdImpl.networkAd(ad, SplashAd.class);
        // A union ad that wraps no noah SplashAd is skipped and sends no loss notice.
        if (splashAd != null) {
            splashAd.sendLossNotice(UnionSplashAdImpl.price(winner), winner.getAdInfo().source);
        }
    }
}
