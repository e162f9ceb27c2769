// Stand-in for the gdt (tencent) ad SDK's reward video ad: plain data set by whoever creates it; show records the activity.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;

public class RewardVideoAD {
    public boolean valid = true;
    public Activity shownOn;

    public boolean isValid() {
        return valid;
    }

    public void showAD(Activity activity) {
        this.shownOn = activity;
    }
}
