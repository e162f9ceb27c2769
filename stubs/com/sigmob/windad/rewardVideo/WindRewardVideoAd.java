// Stand-in for the smb (sigmob) ad SDK's reward video ad: plain data set by whoever creates it; show records the options it is given.
package com.sigmob.windad.rewardVideo;

import java.util.HashMap;

public class WindRewardVideoAd {
    public boolean ready = true;
    public HashMap<String, String> shownOptions;

    public boolean isReady() {
        return ready;
    }

    public void show(HashMap<String, String> options) {
        this.shownOptions = options;
    }
}
