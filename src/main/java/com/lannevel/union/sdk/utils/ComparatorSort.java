/*
 * Sorts mixed union ads by bid price. compare reads each ad's price through price, which finds the
 * AdInfo by testing the ad against six union ad types in turn.
 */
package com.lannevel.union.sdk.utils;

import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.model.AdInfo;

import java.util.Comparator;

/**
 * Orders union ads of any kind by their AdInfo price, highest first, so index 0 is the winner.
 * A missing or unreadable price counts as 0; equal prices keep their order.
 */
public class ComparatorSort implements Comparator<Object> {

    @Override
    public int compare(Object a, Object b) {
        // The arguments are swapped to sort in descending order. Prices 1.5 for a and 3.0 for b
        // give Double.compare(3.0, 1.5) = 1, so b sorts first.
        return Double.compare(price(b), price(a));
    }

    /** A union ad's AdInfo price; 0 when it has none that reads as a number. */
    public static double price(Object ad) {
        AdInfo info = null;
        // An object of none of these types, including null, leaves info null and so is priced at
        // 0.
        if (ad instanceof UnionInteractionAd) {
            info = ((UnionInteractionAd) ad).getAdInfo();
        } else if (ad instanceof UnionBannerAd) {
            info = ((UnionBannerAd) ad).getAdInfo();
        } else if (ad instanceof UnionSplashAd) {
            info = ((UnionSplashAd) ad).getAdInfo();
        } else if (ad instanceof UnionFeedAd) {
            info = ((UnionFeedAd) ad).getAdInfo();
        } else if (ad instanceof UnionRewardVideoAd) {
            info = ((UnionRewardVideoAd) ad).getAdInfo();
        } else if (ad instanceof UnionFullScreenVideoAd) {
            info = ((UnionFullScreenVideoAd) ad).getAdInfo();
        }
        try {
            // Price text such as "abc" throws NumberFormatException and counts as 0, the same as a
            // missing price. "12.5" gives 12.5.
            return info == null || info.price == null ? 0 : Double.parseDouble(info.price);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
