/*
 * A static-only helper with no state of its own. The failure report passes null for the AdInfo, so
 * the sent event carries only the source key.
 */
package com.lannevel.union.sdk.handler;

import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.lannevel.union.sdk.report.AdEventReporter;

/** Shows an op reward video, or reports the show failed when the ad is not ready. */
public final class OpRewardHandler {

    private OpRewardHandler() {
    }

    public static void handle(RewardVideoAd ad) {
        // The null test runs first, so a missing ad never reaches isReady and is reported as a
        // failed show.
        if (ad != null && ad.isReady()) {
            ad.showAd();
        } else {
            AdEventReporter.reportShowFail(null, "op");
        }
    }
}
