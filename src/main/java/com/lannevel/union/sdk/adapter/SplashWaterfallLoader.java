/*
 * Runs a splash-ad waterfall over the ordered list given at construction. Each loadFromSource call
 * copies the head entry's position, valid time, cpm and unit id into the shared slot, removes that
 * entry, and posts a load on the main thread to the entry's network handler, passing this loader
 * along. isExhausted turns true once the list is empty or slot or listener is missing. loadAd
 * instead picks gdt, ks or tt by prefixed tag, with unit ids from the adx manager.
 */
package com.lannevel.union.sdk.adapter;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.platform.AdStatsReporter;
import com.lannevel.union.sdk.platform.GdtRewardHandler;
import com.lannevel.union.sdk.platform.KsClickHandler;
import com.lannevel.union.sdk.platform.NoahRewardHandler;
import com.lannevel.union.sdk.platform.SmbRewardHandler;
import com.lannevel.union.sdk.platform.SspRewardHandler;

import java.util.List;

public final class SplashWaterfallLoader implements AdLoader {
    UnionSplashAd.UnionSplashAdListener listener;
    UnionAdSlot slot;
    /**
     * Same list object the caller passed in; loadFromSource removes its head on each call, so the
     * caller's list shrinks too.
     */
    private List<AdSetting.Data.As.Wf.So> adList;
    /**
     * Set true in the constructor and not changed in this class; passed as the last argument of
     * every handler load.
     */
    boolean first;
    /**
     * Passed to every handler except the ks one.
     */
    long timeoutMillis;
    /**
     * Bound to the main looper, so waterfall loads run on the main thread whichever thread calls
     * loadFromSource.
     */
    private Handler handler;


    public SplashWaterfallLoader(UnionAdSlot slot, List<AdSetting.Data.As.Wf.So> adList, UnionSplashAd.UnionSplashAdListener listener, long timeoutMillis) {
        this.slot = slot;
        this.listener = listener;
        this.adList = adList;
        this.first = true;
        this.timeoutMillis = timeoutMillis;
        handler = new Handler(Looper.getMainLooper());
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

    // Takes the next waterfall entry and loads it on the main thread.
    @Override
    public void loadFromSource(final String adId) {
        // A missing slot, listener or entry list ends the call quietly, with no listener callback;
        // isExhausted returns true in these same cases.
        if (slot == null || listener == null) {
            return;
        }
        if (adList == null || adList.size() == 0) {
            return;
        }
        final String network = adList.get(0).getId();
        final String unitId = adList.get(0).getSi();
        slot.setAdCount(1);
        // The integer position becomes text by concatenation, e.g. 3 gives "3".
        slot.setWf_sort(adList.get(0).getPos() + "");
        slot.setWf_switch("1");
        slot.setValid_time(adList.get(0).getVt());
        slot.setCpm(adList.get(0).getCpm());
        // The entry is removed before the post, so a second call made before the Runnable runs
        // already takes the next entry; with [gdt, tt], two calls load gdt then tt and leave the
        // list empty.
        adList.remove(0);
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The unit id comes from the waterfall entry, not the adx manager; network and
                // unitId were copied to finals because the entry is already gone.
                slot.setUnitId(unitId);
                // An id matching none of these branches uses up its entry and counts as a no fill.
                if ("gdt".equals(network)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                    GdtRewardHandler.load(slot, listener, SplashWaterfallLoader.this, adId, timeoutMillis, first);
                } else if ("tt".equals(network)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                    AdStatsReporter.load(slot, listener, SplashWaterfallLoader.this, adId, timeoutMillis, first);
                } else if ("ks".equals(network)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                    KsClickHandler.load(slot, listener, SplashWaterfallLoader.this, adId, first);
                } else if ("noah".equals(network)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
                    NoahRewardHandler.load(slot, listener, SplashWaterfallLoader.this, adId, timeoutMillis, first);
                } else if ("ssp".equals(network)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
                    SspRewardHandler.load(slot, listener, SplashWaterfallLoader.this, adId, timeoutMillis, first);
                } else if ("smb".equals(network)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("smb"));
                    SmbRewardHandler.load(slot, listener, SplashWaterfallLoader.this, adId, timeoutMillis, first);
                } else if (!AdLoader.fallBack(SplashWaterfallLoader.this, network)) {
                    listener.onError(AdLoader.NO_FILL, network + ": no fill for " + unitId);
                }
            }
        });
    }

    @Override
    public void loadAd(String sdkTag, String adId) {
        if (slot == null || listener == null) {
            return;
        }

        slot.setAdCount(1);
        // Passes null where loadFromSource passes this loader; only the gdt branch sets the app
        // id.
        if ("__sdk__gdt".equals(sdkTag)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            GdtRewardHandler.load(slot, listener, null, adId, timeoutMillis, first);
        } else if ("__sdk__ks".equals(sdkTag)) {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks"));
            KsClickHandler.load(slot, listener, null, adId, first);
        } else {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            AdStatsReporter.load(slot, listener, null, adId, timeoutMillis, first);
        }
    }

    @Override
    public void onRewardVerify(List<String> rewardInfos, UnionRewardVideoAd ad) {

    }

    @Override
    public boolean isExhausted() {
        if (slot == null || listener == null) {
            return true;
        }
        if (adList == null || adList.size() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean shouldRetry(int code, String message) {
        return false;
    }
}
