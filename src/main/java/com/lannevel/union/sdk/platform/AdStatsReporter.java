/*
 * Each overload asks TTAdNative.loadAd for one ad type by the slot's unit id and branches on the
 * result. A non-null ad is wrapped in the matching Union*Impl with a fresh AdInfo whose source is
 * TAG. A null result counts as no fill and goes to AdLoader.fallBack with the loader and TAG. Only
 * when fallBack returns false does the listener get onError with NO_FILL and a message naming the
 * unit id. Each call stands alone, and nothing is kept between calls.
 */
package com.lannevel.union.sdk.platform;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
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

/**
 * Loads tt banner, interaction, splash and draw video ads for the slot's unit id.
 * A loaded ad goes to the listener; on no fill the loader falls back, or the listener hears
 * the failure.
 */
public final class AdStatsReporter {
    /**
     * Sets the AdInfo source and starts the no-fill message, which reads "tt: no fill for "
     * followed by the unit id.
     */
    static final String TAG = "tt";

    private AdStatsReporter() {
    }

    public static void load(UnionAdSlot slot, UnionBannerAd.UnionBannerAdListener listener, AdLoader loader, String adId, boolean first) {
        // Banner and interaction both load a TTNativeExpressAd; only the wrapper and the listener
        // type differ.
        TTNativeExpressAd ad = TTAdNative.loadAd(slot.getUnitId(), TTNativeExpressAd.class);
        if (ad != null) {
            listener.onAdLoad(new UnionBannerAdImpl(ad, new AdInfo(slot, TAG)));
        } else if (!AdLoader.fallBack(loader, TAG)) {
            listener.onError(AdLoader.NO_FILL, TAG + ": no fill for " + slot.getUnitId());
        }
    }

    public static void load(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener, AdLoader loader, String adId, boolean first) {
        TTNativeExpressAd ad = TTAdNative.loadAd(slot.getUnitId(), TTNativeExpressAd.class);
        if (ad != null) {
            listener.onAdLoad(new UnionInteractionAdImpl(ad, new AdInfo(slot, TAG)));
        } else if (!AdLoader.fallBack(loader, TAG)) {
            listener.onError(AdLoader.NO_FILL, TAG + ": no fill for " + slot.getUnitId());
        }
    }

    public static void load(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader, String adId, long timeoutMillis, boolean first) {
        TTSplashAd ad = TTAdNative.loadAd(slot.getUnitId(), TTSplashAd.class);
        if (ad != null) {
            listener.onAdLoad(new UnionSplashAdImpl(ad, new AdInfo(slot, TAG)));
        } else if (!AdLoader.fallBack(loader, TAG)) {
            listener.onError(AdLoader.NO_FILL, TAG + ": no fill for " + slot.getUnitId());
        }
    }

    // Draw video: a native draw ad, else an express one.
    public static void load(UnionAdSlot slot, AdLoader loader, UnionDrawVideoAd.UnionDrawVideoAdListener listener, String adId, boolean first) {
        TTDrawFeedAd drawAd = TTAdNative.loadAd(slot.getUnitId(), TTDrawFeedAd.class);
        // The express load runs only when the native draw load returned null, so at most one of
        // the two ads is non-null.
        TTNativeExpressAd expressAd = drawAd == null ? TTAdNative.loadAd(slot.getUnitId(), TTNativeExpressAd.class) : null;
        // The AdInfo is built before it is known whether anything loaded; on no fill it is simply
        // dropped.
        AdInfo adInfo = new AdInfo(slot, TAG);
        if (drawAd != null) {
            adInfo.title = drawAd.getTitle();
            // The duration is multiplied by 1000 and truncated to an int, so a return of 15.5
            // gives 15500.
            adInfo.duration = (int) (drawAd.getVideoDuration() * 1000);
            listener.onAdLoad(new DrawVideoAdImpl(drawAd, adInfo, slot));
        } else if (expressAd != null) {
            // The express ad gets no title or duration here, so those AdInfo fields keep their
            // defaults of null and 0.
            listener.onAdLoad(new DrawVideoAdImpl(expressAd, adInfo, slot));
        } else if (!AdLoader.fallBack(loader, TAG)) {
            listener.onError(AdLoader.NO_FILL, TAG + ": no fill for " + slot.getUnitId());
        }
    }
}
