/*
 * Keeps, per space id, the lead ad and the slot ads a selection stored, for later lookup. Every
 * method is synchronized on the class, so writers and readers on different threads see the maps in
 * one state.
 */
package com.lannevel.union.sdk.auction;

import java.util.HashMap;
import java.util.Map;

/**
 * The ads a space hands out: its lead ad and the ad for each slot index, as the last selection set
 * them.
 */
public final class AdDispatcher {
    private static final Map<Long, Object> LEAD_ADS = new HashMap<>();
    private static final Map<Long, Map<Integer, Object>> SLOT_ADS = new HashMap<>();

    private AdDispatcher() {
    }

    public static synchronized void setLeadAd(long spaceId, Object ad) {
        LEAD_ADS.put(spaceId, ad);
    }

    public static synchronized void setSlotAd(long spaceId, int index, Object ad) {
        Map<Integer, Object> slots = SLOT_ADS.get(spaceId);
        // A space's slot map is created by its first setSlotAd; a later put at the same index
        // replaces the earlier ad.
        if (slots == null) {
            slots = new HashMap<>();
            SLOT_ADS.put(spaceId, slots);
        }
        slots.put(index, ad);
    }

    public static synchronized Object getLeadAd(long spaceId) {
        return LEAD_ADS.get(spaceId);
    }

    public static synchronized Object getSlotAd(long spaceId, int index) {
        Map<Integer, Object> slots = SLOT_ADS.get(spaceId);
        // An unknown space and an unset index both read as null.
        return slots == null ? null : slots.get(index);
    }
}
