// Stand-in for the op (heytap) ad SDK's reward video ad: plain data set by whoever creates it; show records that it was shown.
package com.heytap.msp.mobad.api.ad;

public class RewardVideoAd {
    public boolean ready = true;
    public boolean shown;

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        // No video plays, unlike the SDK.
        this.shown = true;
    }
}
