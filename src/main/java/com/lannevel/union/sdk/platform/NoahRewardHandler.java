/*
 * Loads a noah SplashAd through NoahSdk.loadAd by the slot's unit id and wraps it in
 * UnionSplashAdImpl with an AdInfo whose source is TAG. A null result goes to AdLoader.fallBack;
 * only if that returns false does the listener get onError with NO_FILL.
 */
package com.lannevel.union.sdk.platform;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adapter.AdLoader;
import com.lannevel.union.sdk.banner.UnionSplashAdImpl;
import com.lannevel.union.sdk.model.AdInfo;
import com.noah.api.NoahSdk;
import com.noah.api.SplashAd;

/**
 * Loads noah splash ads for the slot's unit id.
 * A loaded ad goes to the listener; on no fill the loader falls back, or the listener hears
 * the failure.
 */
public final class NoahRewardHandler {
    /**
     * Sets the AdInfo source and starts the no-fill message, which reads "noah: no fill for "
     * followed by the unit id.
     */
    static final String TAG = "noah";

    private NoahRewardHandler() {
    }

    public static void load(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader, String adId, long timeoutMillis, boolean first) {
        SplashAd ad = NoahSdk.loadAd(slot.getUnitId(), SplashAd.class);
        if (ad != null) {
            listener.onAdLoad(new UnionSplashAdImpl(ad, new AdInfo(slot, TAG)));
        } else if (!AdLoader.fallBack(loader, TAG)) {
            listener.onError(AdLoader.NO_FILL, TAG + ": no fill for " + slot.getUnitId());
        }
    }
}
