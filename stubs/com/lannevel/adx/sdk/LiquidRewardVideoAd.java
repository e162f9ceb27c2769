// Stand-in for the ad exchange (adx) SDK's reward video ad: plain data set by whoever creates it; keeps its listener; show records the activity.
package com.lannevel.adx.sdk;

import android.app.Activity;

public class LiquidRewardVideoAd {
    public String id;
    public InteractionListener interactionListener;
    public Activity shownOn;
    public boolean shownCached;

    public interface InteractionListener {
        void onAdShow();

        void onAdClick(int type);

        void onRewardVerify();

        void onVideoComplete();

        void onAdClose();
    }

    public String getId() {
        return id;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.interactionListener = listener;
    }

    public void showRewardVideoAd(Activity activity, boolean cached) {
        this.shownOn = activity;
        this.shownCached = cached;
    }
}
