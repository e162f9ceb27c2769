/*
 * Pairs one network's banner ad object with its AdInfo; both are fixed at construction.
 */
package com.lannevel.union.sdk.banner;

import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.model.AdInfo;

/** A banner ad a network loaded, with its AdInfo. */
public final class UnionBannerAdImpl implements UnionBannerAd {
    private final Object ad;
    private final AdInfo adInfo;

    public UnionBannerAdImpl(Object ad, AdInfo adInfo) {
        this.ad = ad;
        this.adInfo = adInfo;
    }

    /** The network's own ad object. */
    public Object getAd() {
        return ad;
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public String getCpm() {
        // Falls back to "0" when the AdInfo or its cpm is null, so callers comparing prices never
        // receive null.
        return adInfo != null && adInfo.cpm != null ? adInfo.cpm : "0";
    }
}
