/*
 * Loads ssp interaction and splash ads through BDAdManager.loadAd by the slot's unit id. A loaded
 * ad is wrapped in the matching Union*Impl with a new AdInfo whose source is TAG. A null result
 * tries AdLoader.fallBack, and the listener gets onError with NO_FILL only when that returns
 * false. No state is kept between calls.
 */
package com.lannevel.union.sdk.platform;

import com.baidu.mobads.sdk.api.BDAdManager;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adapter.AdLoader;
import com.lannevel.union.sdk.banner.UnionInteractionAdImpl;
import com.lannevel.union.sdk.banner.UnionSplashAdImpl;
import com.lannevel.union.sdk.model.AdInfo;

/**
 * Loads ssp interaction and splash ads for the slot's unit id.
 * A loaded ad goes to the listener; on no fill the loader falls back, or the listener hears
 * the failure.
 */
public final class SspRewardHandler {
    /**
     * Sets the AdInfo source and starts the no-fill message, which reads "ssp: no fill for "
     * followed by the unit id.
     */
    static final String TAG = "ssp";

    private SspRewardHandler() {
    }

    public static void load(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener, AdLoader loader, String adId, boolean first) {
        // Interaction ads load as ExpressInterstitialAd. The AdInfo is built from the slot, so its
        // cpm is the slot's cpm, or "0" when the slot has none.
        ExpressInterstitialAd ad = BDAdManager.loadAd(slot.getUnitId(), ExpressInterstitialAd.class);
        if (ad != null) {
            listener.onAdLoad(new UnionInteractionAdImpl(ad, new AdInfo(slot, TAG)));
        } else if (!AdLoader.fallBack(loader, TAG)) {
            listener.onError(AdLoader.NO_FILL, TAG + ": no fill for " + slot.getUnitId());
        }
    }

    public static void load(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader, String adId, long timeoutMillis, boolean first) {
        // The splash load works the same way, with SplashAd as the requested type and
        // UnionSplashAdImpl as the wrapper.
        SplashAd ad = BDAdManager.loadAd(slot.getUnitId(), SplashAd.class);
        if (ad != null) {
            listener.onAdLoad(new UnionSplashAdImpl(ad, new AdInfo(slot, TAG)));
        } else if (!AdLoader.fallBack(loader, TAG)) {
            listener.onError(AdLoader.NO_FILL, TAG + ": no fill for " + slot.getUnitId());
        }
    }
}
