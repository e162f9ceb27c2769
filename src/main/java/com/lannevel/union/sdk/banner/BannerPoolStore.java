/*
 * Keeps the banner bid pool and fallback list for each space id in static, unsynchronized maps
 * that AdPoolStatus checks and sorts.
 */
package com.lannevel.union.sdk.banner;

import com.lannevel.union.sdk.UnionBannerAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The loaded banner ads waiting for selection, per space id. */
public final class BannerPoolStore {
    public static Map<Long, List<UnionBannerAd>> bannerPool = new HashMap<>();
    public static Map<Long, List<UnionBannerAd>> bannerFallback = new HashMap<>();

    private BannerPoolStore() {
    }
}
