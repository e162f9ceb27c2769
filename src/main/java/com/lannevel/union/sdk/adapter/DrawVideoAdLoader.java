/*
 * Loads a draw-video ad through one of three networks, gdt, ks or tt, for the slot and listener
 * given at construction. loadAd resolves the network's unit id into the slot, plus the app id for
 * gdt, and passes the slot, this loader and the listener to that network's handler. loadFromSource
 * rotates to the next network on each call and counts calls, so isExhausted reports exhaustion
 * from the second call on.
 */
package com.lannevel.union.sdk.adapter;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.platform.AdStatsReporter;
import com.lannevel.union.sdk.platform.GdtRewardHandler;
import com.lannevel.union.sdk.platform.KsClickHandler;

import java.util.List;

public final class DrawVideoAdLoader implements AdLoader {
    private UnionAdSlot slot;
    /**
     * Number of loadFromSource calls so far; never reset.
     */
    private int retryCount;
    private boolean exhausted;
    private UnionDrawVideoAd.UnionDrawVideoAdListener listener;

    public DrawVideoAdLoader(UnionAdSlot adSlot, UnionDrawVideoAd.UnionDrawVideoAdListener listener) {
        this.slot = adSlot;
        this.listener = listener;
    }

    @Override
    public void onResult(Object ad) {

    }

    @Override
    public void onFailed(String message) {

    }

    @Override
    public void onDismiss() {
    }

    // Falls back to the next network (tt -> gdt -> ks -> tt), at most two times.
    @Override
    public void loadFromSource(String sdkTag) {
        // The load below runs on every call and only the flag changes: a retryCount of 1 leaves
        // exhausted false, and 2 or more sets it true.
        retryCount++;
        if (retryCount >= 2) {
            exhausted = true;
        }
        String target;
        // Tags compare ignoring case; an unknown or null tag restarts at tt, as ks does.
        if ("tt".equalsIgnoreCase(sdkTag)) {
            target = "__sdk__gdt";
        } else if ("gdt".equalsIgnoreCase(sdkTag)) {
            target = "__sdk__ks";
        } else if ("ks".equalsIgnoreCase(sdkTag)) {
            target = "__sdk__tt";
        } else {
            target = "__sdk__tt";
        }
        loadAd(target, sdkTag);
    }


    @Override
    public void loadAd(String sdkTag, String adId) {
        if (slot == null || listener == null) {
            return;
        }

        // Exact match on the prefixed tag; any other value loads from tt. Unlike BannerAdLoader,
        // no ad count is set here.
        if ("__sdk__gdt".equals(sdkTag)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            GdtRewardHandler.load(slot, this, listener, adId, false);
        } else if ("__sdk__ks".equals(sdkTag)) {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks"));
            KsClickHandler.load(slot, this, listener, adId, false);
        } else {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            AdStatsReporter.load(slot, this, listener, adId, false);
        }
    }

    @Override
    public void onRewardVerify(List<String> rewardInfos, UnionRewardVideoAd ad) {

    }

    @Override
    public boolean isExhausted() {
        return exhausted;
    }

    @Override
    public boolean shouldRetry(int code, String message) {
        return false;
    }
}
