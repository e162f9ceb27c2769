/*
 * Answers whether a space has ads waiting in each pool or fallback list held by AdPoolStore and
 * BannerPoolStore, and orders a pool before a selection reads it. Both jobs go through two private
 * helpers over a map of lists keyed by space id, so every ad type behaves the same. A selection
 * should call the matching prepare method before it reads the first ad of a pool.
 */
package com.lannevel.union.sdk.auction;

import com.lannevel.union.sdk.banner.BannerPoolStore;
import com.lannevel.union.sdk.utils.ComparatorSort;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Whether a space has ads in a pool or fallback list, and the preparing of a pool before a
 * selection: its ads are put in price order, highest first, so its head is its best ad.
 */
public final class AdPoolStatus {

    private AdPoolStatus() {
    }

    private static boolean has(Map<Long, ? extends List<?>> lists, long spaceId) {
        List<?> list = lists.get(spaceId);
        // A missing list and an empty list both count as no ads.
        return list != null && !list.isEmpty();
    }

    private static void prepare(Map<Long, ? extends List<?>> lists, long spaceId) {
        List<?> list = lists.get(spaceId);
        if (list != null) {
            // Sorts in place with ComparatorSort, so every holder of the list sees the new order;
            // a space with no list is left untouched.
            Collections.sort(list, new ComparatorSort());
        }
    }

    public static boolean hasInteractionPool(long spaceId) {
        return has(AdPoolStore.interactionPool, spaceId);
    }

    public static boolean hasInteractionFallback(long spaceId) {
        return has(AdPoolStore.interactionFallback, spaceId);
    }

    public static boolean hasSplashPool(long spaceId) {
        return has(AdPoolStore.splashPool, spaceId);
    }

    public static boolean hasSplashFallback(long spaceId) {
        return has(AdPoolStore.splashFallback, spaceId);
    }

    public static boolean hasFullScreenPool(long spaceId) {
        return has(AdPoolStore.fullScreenPool, spaceId);
    }

    public static boolean hasRewardPool(long spaceId) {
        // Reward ads count when either rewardPool or rewardSorted holds any for the space.
        return has(AdPoolStore.rewardPool, spaceId) || has(AdPoolStore.rewardSorted, spaceId);
    }

    public static boolean hasBannerPool(long spaceId) {
        // Banner lists live in BannerPoolStore, not in AdPoolStore.
        return has(BannerPoolStore.bannerPool, spaceId);
    }

    public static boolean hasBannerFallback(long spaceId) {
        return has(BannerPoolStore.bannerFallback, spaceId);
    }

    public static boolean hasFeedPool(long spaceId) {
        return has(AdPoolStore.feedPool, spaceId);
    }

    public static boolean hasFeedFallback(long spaceId) {
        return has(AdPoolStore.feedFallback, spaceId);
    }

    public static void prepareInteractionPool(long spaceId) {
        prepare(AdPoolStore.interactionPool, spaceId);
    }

    public static void prepareFullScreenPool(long spaceId) {
        prepare(AdPoolStore.fullScreenPool, spaceId);
    }

    public static void prepareRewardPool(long spaceId) {
        // The reward list that gets sorted is rewardSorted; rewardPool keeps the order its ads
        // were added in.
        prepare(AdPoolStore.rewardSorted, spaceId);
    }

    public static void prepareBannerPool(long spaceId) {
        prepare(BannerPoolStore.bannerPool, spaceId);
    }

    public static void prepareFeedPool(long spaceId) {
        prepare(AdPoolStore.feedPool, spaceId);
    }
}
