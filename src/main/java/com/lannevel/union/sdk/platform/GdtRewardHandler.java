/*
 * Loads four ad types through GDTAdSdk.loadAd by the slot's unit id. Banner loads a
 * UnifiedBannerView, interaction a UnifiedInterstitialAD, splash a SplashAD and draw video a
 * NativeUnifiedADData. A non-null result is wrapped with a new AdInfo whose source is TAG and
 * passed to onAdLoad. A null result goes to AdLoader.fallBack, and only a false return makes the
 * listener's onError fire with NO_FILL. Each call is independent, and no state is kept.
 */
package com.lannevel.union.sdk.platform;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adapter.AdLoader;
import com.lannevel.union.sdk.banner.DrawVideoAdImpl;
import com.lannevel.union.sdk.banner.UnionBannerAdImpl;
import com.lannevel.union.sdk.banner.UnionInteractionAdImpl;
import com.lannevel.union.sdk.banner.UnionSplashAdImpl;
import com.lannevel.union.sdk.model.AdInfo;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.managers.GDTAdSdk;

/**
 * Loads gdt banner, interaction, splash and draw video ads for the slot's unit id.
 * A loaded ad goes to the listener; on no fill the loader falls back, or the listener hears
 * the failure.
 */
public final class GdtRewardHandler {
    /**
     * Sets the AdInfo source and starts the no-fill message, which reads "gdt: no fill for "
     * followed by the unit id.
     */
    static final String TAG = "gdt";

    private GdtRewardHandler() {
    }

    public static void load(UnionAdSlot slot, UnionBannerAd.UnionBannerAdListener listener, AdLoader loader, String adId, boolean first) {
        UnifiedBannerView ad = GDTAdSdk.loadAd(slot.getUnitId(), UnifiedBannerView.class);
        if (ad != null) {
            listener.onAdLoad(new UnionBannerAdImpl(ad, new AdInfo(slot, TAG)));
        } else if (!AdLoader.fallBack(loader, TAG)) {
            listener.onError(AdLoader.NO_FILL, TAG + ": no fill for " + slot.getUnitId());
        }
    }

    public static void load(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener, AdLoader loader, String adId, boolean first) {
        UnifiedInterstitialAD ad = GDTAdSdk.loadAd(slot.getUnitId(), UnifiedInterstitialAD.class);
        if (ad != null) {
            listener.onAdLoad(new UnionInteractionAdImpl(ad, new AdInfo(slot, TAG)));
        } else if (!AdLoader.fallBack(loader, TAG)) {
            listener.onError(AdLoader.NO_FILL, TAG + ": no fill for " + slot.getUnitId());
        }
    }

    public static void load(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader, String adId, long timeoutMillis, boolean first) {
        SplashAD ad = GDTAdSdk.loadAd(slot.getUnitId(), SplashAD.class);
        if (ad != null) {
            listener.onAdLoad(new UnionSplashAdImpl(ad, new AdInfo(slot, TAG)));
        } else if (!AdLoader.fallBack(loader, TAG)) {
            listener.onError(AdLoader.NO_FILL, TAG + ": no fill for " + slot.getUnitId());
        }
    }

    // Draw video.
    public static void load(UnionAdSlot slot, AdLoader loader, UnionDrawVideoAd.UnionDrawVideoAdListener listener, String adId, boolean first) {
        // There is no second ad type to try here, unlike the tt draw loader, so a null result goes
        // straight to the fallback.
        NativeUnifiedADData ad = GDTAdSdk.loadAd(slot.getUnitId(), NativeUnifiedADData.class);
        if (ad != null) {
            // Built only after a load succeeds, so a no fill creates no AdInfo.
            AdInfo adInfo = new AdInfo(slot, TAG);
            adInfo.title = ad.getTitle();
            // The duration is copied as returned, unlike the tt draw path, which multiplies by
            // 1000.
            adInfo.duration = ad.getVideoDuration();
            // This wrapper takes the slot's scene id as a separate argument as well as the slot
            // itself.
            listener.onAdLoad(new DrawVideoAdImpl(ad, adInfo, slot.getScene(), slot));
        } else if (!AdLoader.fallBack(loader, TAG)) {
            listener.onError(AdLoader.NO_FILL, TAG + ": no fill for " + slot.getUnitId());
        }
    }
}
