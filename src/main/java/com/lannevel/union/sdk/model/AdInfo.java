/*
 * A mutable holder for one ad's data, kept in public fields that the ad classes set and read. The
 * slot constructor fills the source and the slot-derived fields. The static report methods pass
 * the info on to AdEventReporter, which reads only id, source, posId, cpm, wfSort, requestId,
 * slotId and sceneId from it.
 */
package com.lannevel.union.sdk.model;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.report.AdEventReporter;

/**
 * What the SDK knows about one loaded ad: where it came from, its prices and the data the ad
 * classes read. price is the bid price the auction compares; cpm is the price the ad reports.
 */
public class AdInfo {
    public String id;
    public String source;
    public String posId;
    public String cpm;
    public String price;
    public String adxCpm;
    public String state;
    public String wfSort;
    public String requestId;
    public String title;
    public String appName;
    public String pkgName;
    public String iconUrl;
    public String act;
    public String close;
    public String cacheTime;
    public long slotId;
    public long spaceId;
    public long validTime;
    public int sceneId;
    public int proType;
    public int clickTipsType;
    public int templateType;
    public int duration;
    public float width;
    public float height;
    public boolean app;
    public boolean cached;
    public boolean reused;

    /**
     * Leaves every field at its default: null strings, zero numbers and false flags.
     */
    public AdInfo() {
    }

    /** The info of an ad a network loaded for this slot. */
    public AdInfo(UnionAdSlot slot, String source) {
        this.source = source;
        this.posId = slot.getUnitId();
        // A missing slot id becomes 0 and a missing cpm becomes the string "0", so cpm and price
        // are never null in a slot-built info.
        this.slotId = slot.getSlotId() == null ? 0L : slot.getSlotId();
        this.cpm = slot.getCpm() == null ? "0" : slot.getCpm();
        // price starts as the same string as cpm and stays equal until one of the two is
        // reassigned.
        this.price = this.cpm;
        this.validTime = slot.getValid_time();
        this.wfSort = slot.getWf_sort();
        this.sceneId = slot.getScene();
    }

    public static void reportClick(AdInfo adInfo) {
        AdEventReporter.reportClick(adInfo);
    }

    public static void reportShow(AdInfo adInfo) {
        AdEventReporter.reportShow(adInfo);
    }

    public static void reportExposure(AdInfo adInfo) {
        AdEventReporter.reportExposure(adInfo);
    }

    public static void reportVideoComplete(AdInfo adInfo) {
        AdEventReporter.reportVideoComplete(adInfo);
    }

    /**
     * playedMillis is sent as the playTime key of the pause event.
     */
    public static void reportVideoPause(AdInfo adInfo, long playedMillis) {
        AdEventReporter.reportVideoPause(adInfo, playedMillis);
    }

    public static void reportDownloadActive(AdInfo adInfo) {
        AdEventReporter.reportDownloadActive(adInfo);
    }

    public static void reportDownloadFinished(AdInfo adInfo) {
        AdEventReporter.reportDownloadFinished(adInfo);
    }

    /**
     * Takes no AdInfo, because the error event is keyed by the request id instead of the ad's
     * fields.
     */
    public static void reportVideoError(String requestId, String source, int code, String message) {
        AdEventReporter.reportVideoError(requestId, source, code, message);
    }
}
