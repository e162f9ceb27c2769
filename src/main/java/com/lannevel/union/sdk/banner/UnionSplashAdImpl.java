/*
 * Pairs a network's splash ad object with its AdInfo, and gives the bidding reporters typed access
 * to that object and to the ad's price.
 */
package com.lannevel.union.sdk.banner;

import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.model.AdInfo;
import com.lannevel.union.sdk.utils.ComparatorSort;

/** A splash ad a network loaded, with its AdInfo. */
public final class UnionSplashAdImpl implements UnionSplashAd {
    private final Object ad;
    private final AdInfo adInfo;

    public UnionSplashAdImpl(Object ad, AdInfo adInfo) {
        this.ad = ad;
        this.adInfo = adInfo;
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    /** The network ad of the given class behind a union splash ad, or null. */
    public static <T> T networkAd(UnionSplashAd splashAd, Class<T> kind) {
        // A null splash ad, an ad of another implementation, or a network object of another class
        // all give null; e.g. asking a gdt-backed ad for TTSplashAd returns null.
        if (splashAd instanceof UnionSplashAdImpl && kind.isInstance(((UnionSplashAdImpl) splashAd).ad)) {
            return kind.cast(((UnionSplashAdImpl) splashAd).ad);
        }
        return null;
    }

    /** A union splash ad's bid price; 0 when it has none that reads as a number. */
    public static double price(UnionSplashAd splashAd) {
        return ComparatorSort.price(splashAd);
    }
}
