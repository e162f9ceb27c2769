/*
 * Loads one banner ad for the slot and listener given at construction through the gdt or tt
 * network. loadAd writes the ad count and unit id, plus the gdt app id, into the slot, then hands
 * slot and listener to that network's handler. loadFromSource switches network once and marks the
 * loader exhausted. Callbacks are empty and shouldRetry is always false.
 */
package com.lannevel.union.sdk.adapter;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.platform.AdStatsReporter;
import com.lannevel.union.sdk.platform.GdtRewardHandler;

import java.util.List;

public final class BannerAdLoader implements AdLoader {
    /**
     * Starts false; loadFromSource sets it and isExhausted returns it.
     */
    private boolean fellBack;
    private UnionAdSlot slot;
    private UnionBannerAd.UnionBannerAdListener listener;

    public BannerAdLoader(UnionAdSlot adSlot, UnionBannerAd.UnionBannerAdListener listener) {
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


    // Falls back once to the other network: gdt after tt, tt otherwise.
    @Override
    public void loadFromSource(String sdkTag) {
        fellBack = true;
        // Example: "tt" or "TT" gives "__sdk__gdt", while "gdt" or null gives "__sdk__tt", since
        // equalsIgnoreCase is called on the literal.
        String otherTag = "tt".equalsIgnoreCase(sdkTag) ? "__sdk__gdt" : "__sdk__tt";
        loadAd(otherTag, sdkTag);
    }


    @Override
    public void loadAd(String sdkTag, String adId) {
        // Without both a slot and a listener nothing is loaded and no callback fires.
        if (slot == null || listener == null) {
            return;
        }

        slot.setAdCount(1);
        // Case-sensitive match on the prefixed tag; every other tag, null included, goes to tt.
        if ("__sdk__gdt".equals(sdkTag)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            GdtRewardHandler.load(slot, listener, null, "", false);
        } else {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            AdStatsReporter.load(slot, listener, null, adId, false);
        }
    }

    @Override
    public void onRewardVerify(List<String> rewardInfos, UnionRewardVideoAd ad) {

    }

    @Override
    public boolean isExhausted() {
        return fellBack;
    }

    @Override
    public boolean shouldRetry(int code, String message) {
        return false;
    }
}
