// Stand-in for the noah ad SDK's reward video ad: plain data set by whoever creates it; show records that it was shown.
package com.noah.api;

public class RewardedVideoAd {
    public boolean valid = true;
    public boolean shown;

    public boolean isValid() {
        return valid;
    }

    public void show() {
        this.shown = true;
    }
}
