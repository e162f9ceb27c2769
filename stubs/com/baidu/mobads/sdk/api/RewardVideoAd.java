// Stand-in for the ssp (baidu) ad SDK's reward video ad: plain data set by whoever creates it; show records that it was shown.
package com.baidu.mobads.sdk.api;

public class RewardVideoAd {
    public boolean ready = true;
    public boolean shown;

    public boolean isReady() {
        return ready;
    }

    /**
     * Only sets shown; the SDK plays the video.
     */
    public void show() {
        this.shown = true;
    }
}
