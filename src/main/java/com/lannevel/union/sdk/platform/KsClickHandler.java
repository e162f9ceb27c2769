/*
 * Loads ks ads through KsLoadManager.loadAd by the slot's unit id: a KsSplashScreenAd for splash
 * and a KsDrawAd for draw video. A loaded ad is wrapped with a new AdInfo whose source is TAG. A
 * null result tries AdLoader.fallBack, and the listener gets onError with NO_FILL only if that
 * returns false.
 */
package com.lannevel.union.sdk.platform;

import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adapter.AdLoader;
import com.lannevel.union.sdk.banner.DrawVideoAdImpl;
import com.lannevel.union.sdk.banner.UnionSplashAdImpl;
import com.lannevel.union.sdk.model.AdInfo;

/**
 * Loads ks splash and draw video ads for the slot's unit id.
 * A loaded ad goes to the listener; on no fill the loader falls back, or the listener hears
 * the failure.
 */
public final class KsClickHandler {
    /**
     * Sets the AdInfo source and starts the no-fill message, which reads "ks: no fill for "
     * followed by the unit id.
     */
    static final String TAG = "ks";

    private KsClickHandler() {
    }

    /**
     * This splash overload has no timeout argument, unlike the splash loaders of the other
     * platforms.
     */
    public static void load(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader, String adId, boolean first) {
        KsSplashScreenAd ad = KsLoadManager.loadAd(slot.getUnitId(), KsSplashScreenAd.class);
        if (ad != null) {
            listener.onAdLoad(new UnionSplashAdImpl(ad, new AdInfo(slot, TAG)));
        } else if (!AdLoader.fallBack(loader, TAG)) {
            listener.onError(AdLoader.NO_FILL, TAG + ": no fill for " + slot.getUnitId());
        }
    }

    // Draw video.
    public static void load(UnionAdSlot slot, AdLoader loader, UnionDrawVideoAd.UnionDrawVideoAdListener listener, String adId, boolean first) {
        KsDrawAd ad = KsLoadManager.loadAd(slot.getUnitId(), KsDrawAd.class);
        if (ad != null) {
            // The draw AdInfo gets no title or duration, so those fields keep their defaults.
            listener.onAdLoad(new DrawVideoAdImpl(ad, new AdInfo(slot, TAG), slot.getScene(), slot));
        } else if (!AdLoader.fallBack(loader, TAG)) {
            listener.onError(AdLoader.NO_FILL, TAG + ": no fill for " + slot.getUnitId());
        }
    }
}
