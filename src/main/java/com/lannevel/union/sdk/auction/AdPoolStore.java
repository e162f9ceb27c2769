/*
 * Holds in static maps the ads each space id has loaded, grouped by ad type into bid pools and
 * fallback lists, plus two reward flags. The maps are plain HashMaps with no locking of their own,
 * and callers read and change them directly. preloadDrawAdWf starts a DrawVideoAdLoader, and each
 * ad that loads successfully is appended to drawPool under the slot's id.
 */
package com.lannevel.union.sdk.auction;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adapter.DrawVideoAdLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The loaded ads waiting for selection, per space id: bid pools and fallback lists. Whoever fills
 * them sets each AdInfo's state ("1" fallback, "2" bid), source and price. Also the draw video ads
 * preloaded for each space id.
 */
public final class AdPoolStore {
    /**
     * The single instance exists only to run preloadDrawAdWf; all pool state is static.
     */
    private static final AdPoolStore INSTANCE = new AdPoolStore();
    public static Map<Long, List<UnionInteractionAd>> interactionPool = new HashMap<>();
    public static Map<Long, List<UnionInteractionAd>> interactionFallback = new HashMap<>();
    public static Map<Long, List<UnionSplashAd>> splashPool = new HashMap<>();
    public static Map<Long, List<UnionSplashAd>> splashFallback = new HashMap<>();
    public static Map<Long, List<UnionFullScreenVideoAd>> fullScreenPool = new HashMap<>();
    public static Map<Long, List<UnionRewardVideoAd>> rewardPool = new HashMap<>();
    /**
     * AdPoolStatus.prepareRewardPool sorts this list, and AdCloseHandler removes shown ads from
     * it.
     */
    public static Map<Long, List<UnionRewardVideoAd>> rewardSorted = new HashMap<>();
    public static Map<Long, List<UnionFeedAd>> feedPool = new HashMap<>();
    public static Map<Long, List<UnionFeedAd>> feedFallback = new HashMap<>();
    public static Map<Long, List<UnionDrawVideoAd>> drawPool = new HashMap<>();
    /** Whether a second reward ad follows the first (the reward callbacks then report index 2). */
    public static boolean secondAdEnabled;
    /** Set when a reward video's reward has arrived. */
    public static boolean rewardArrived;

    private AdPoolStore() {
    }

    public static AdPoolStore getInstance() {
        return INSTANCE;
    }

    /** Loads the slot's next draw ad (tt first, then the loader's fallbacks) into drawPool. */
    public void preloadDrawAdWf(final UnionAdSlot slot) {
        new DrawVideoAdLoader(slot, new UnionDrawVideoAd.UnionDrawVideoAdListener() {
            @Override
            public void onAdLoad(UnionDrawVideoAd ad) {
                List<UnionDrawVideoAd> ads = drawPool.get(slot.getSlotId());
                // A space's list is created with its first loaded ad, so drawPool has no key for a
                // space that never filled.
                if (ads == null) {
                    ads = new ArrayList<>();
                    drawPool.put(slot.getSlotId(), ads);
                }
                ads.add(ad);
            }

            @Override
            public void onError(int code, String message) {
            }
        }).loadAd("__sdk__tt", null);
    }
}
