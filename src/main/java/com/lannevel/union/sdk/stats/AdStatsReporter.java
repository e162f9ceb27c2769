/*
 * A static pass-through to AdEventReporter.reportAdDownload. There, the slotId argument overrides
 * the AdInfo's slotId in the sent event.
 */
package com.lannevel.union.sdk.stats;

import com.lannevel.union.sdk.model.AdInfo;
import com.lannevel.union.sdk.report.AdEventReporter;

/** Download statistics: hands on to AdEventReporter. */
public final class AdStatsReporter {

    private AdStatsReporter() {
    }

    public static void reportAdDownload(long slotId, AdInfo adInfo) {
        AdEventReporter.reportAdDownload(slotId, adInfo);
    }
}
