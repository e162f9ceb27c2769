/*
 * A static-only helper with no state of its own. Unlike the op handler, it passes the caller's
 * AdInfo into the failure report, so the event keeps the ad's identifying fields.
 */
package com.lannevel.union.sdk.handler;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.lannevel.union.sdk.model.AdInfo;
import com.lannevel.union.sdk.report.AdEventReporter;

/** Shows an ssp reward video, or reports the show failed when there is no ready ad. */
public final class SspRewardHandler {

    private SspRewardHandler() {
    }

    public static void handle(RewardVideoAd ad, AdInfo adInfo) {
        // A null ad short-circuits before isReady, so it is reported as a failed show rather than
        // throwing.
        if (ad != null && ad.isReady()) {
            ad.show();
        } else {
            AdEventReporter.reportShowFail(adInfo, "ssp");
        }
    }
}
