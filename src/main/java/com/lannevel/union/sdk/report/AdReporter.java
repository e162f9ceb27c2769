/*
 * A static pass-through with no state of its own: its one method sends the exposure event through
 * AdEventReporter unchanged.
 */
package com.lannevel.union.sdk.report;

import com.lannevel.union.sdk.model.AdInfo;

/** The feed ads' reporter: hands on to AdEventReporter. */
public final class AdReporter {

    private AdReporter() {
    }

    public static void reportExposure(AdInfo adInfo) {
        AdEventReporter.reportExposure(adInfo);
    }
}
