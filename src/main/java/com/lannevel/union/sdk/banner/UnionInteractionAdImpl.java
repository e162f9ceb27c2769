/*
 * Pairs one network's interaction ad object with its AdInfo; neither can change after
 * construction.
 */
package com.lannevel.union.sdk.banner;

import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.model.AdInfo;

/** An interaction ad a network loaded, with its AdInfo. */
public final class UnionInteractionAdImpl implements UnionInteractionAd {
    private final Object ad;
    private final AdInfo adInfo;

    public UnionInteractionAdImpl(Object ad, AdInfo adInfo) {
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
        // Gives "0" when there is no AdInfo or it has no cpm, so a price string is always
        // returned.
        return adInfo != null && adInfo.cpm != null ? adInfo.cpm : "0";
    }
}
