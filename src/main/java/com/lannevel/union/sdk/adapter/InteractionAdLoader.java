/*
 * Loads one interaction ad for the slot and listener given at construction, through gdt, ssp or
 * tt. loadAd sets the ad count, app id and unit id on the slot for the chosen network and hands
 * slot and listener to its handler. loadFromSource retries once on the other of gdt and tt and
 * marks the loader exhausted. Callbacks are empty and shouldRetry is always false.
 */
package com.lannevel.union.sdk.adapter;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.platform.AdStatsReporter;
import com.lannevel.union.sdk.platform.GdtRewardHandler;
import com.lannevel.union.sdk.platform.SspRewardHandler;

import java.util.List;

public final class InteractionAdLoader implements AdLoader {
    /**
     * Set by loadFromSource; isExhausted returns it.
     */
    private boolean fellBack;
    private UnionAdSlot slot;
    private UnionInteractionAd.UnionInteractionAdListener listener;

    public InteractionAdLoader(UnionAdSlot adSlot, UnionInteractionAd.UnionInteractionAdListener listener) {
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
        // Only gdt or tt is chosen here, so ssp is reached only through a direct loadAd call with
        // "__sdk__ssp".
        String otherTag = "tt".equalsIgnoreCase(sdkTag) ? "__sdk__gdt" : "__sdk__tt";
        loadAd(otherTag, sdkTag);
    }


    @Override
    public void loadAd(String sdkTag, String adId) {
        if (slot == null || listener == null) {
            return;
        }

        slot.setAdCount(1);
        if ("__sdk__gdt".equals(sdkTag)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            GdtRewardHandler.load(slot, listener, null, adId, false);
        } else if ("__sdk__ssp".equals(sdkTag)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ssp"));
            SspRewardHandler.load(slot, listener, null, adId, false);
        } else if ("__sdk__tt".equals(sdkTag)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            AdStatsReporter.load(slot, listener, null, adId, false);
        } else {
            // Any other tag, null included, loads from tt and also copies in the slot type the adx
            // manager holds for this slot on tt.
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            slot.setSlotType(AdTool.getAdTool().getAdxManager().getSlotType(slot.getSlotId(), "tt"));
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
