/*
 * Takes a gdt reward video at show time and either displays it on the current non-ad activity or
 * records a show failure tagged "gdt".
 */
package com.lannevel.union.sdk.handler;

import com.lannevel.union.sdk.model.AdInfo;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

/** Shows a gdt reward video on the app's screen it was asked from, or reports the show failed. */
public final class GdtRewardHandler {

    private GdtRewardHandler() {
    }

    public static void handle(RewardVideoAD ad, AdInfo adInfo) {
        // A null ad and an invalid ad both go to the failure report; adInfo is used only there.
        if (ad != null && ad.isValid()) {
            ad.showAD(UnionActivityUtils.getInstance().getCurrentNotAdActivity());
        } else {
            AdEventReporter.reportShowFail(adInfo, "gdt");
        }
    }
}
