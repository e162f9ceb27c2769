// Stand-in for the tt (bytedance) ad SDK's reward video ad: plain data set by whoever creates it; keeps its listeners; show records the activity.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

public class TTRewardVideoAd {
    public int interactionType;
    public RewardAdInteractionListener interactionListener;
    public TTAppDownloadListener downloadListener;
    public Activity shownOn;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean rewardVerify, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        // No video plays and no listener fires here; the SDK plays the video and reports show,
        // reward and close to the listener.
        this.shownOn = activity;
    }
}
