// Stand-in for the ks (kuaishou) ad SDK's reward video ad: plain data set by whoever creates it; keeps its listener and retry-task callback; show records the activity.
package com.kwad.sdk.api;

import android.app.Activity;

import java.util.List;
import java.util.Map;

public class KsRewardVideoAd {
    public boolean adEnable = true;
    public RewardAdInteractionListener interactionListener;
    public RewardAdRetryTaskCallback retryTaskCallback;
    public Activity shownOn;

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onRewardVerify(Map<String, Object> extraInfo);

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onExtraRewardVerify(int extraRewardType);
    }

    /** Told of a second reward task the user may take after the video. */
    public interface RewardAdRetryTaskCallback {
        void onRetryTask(RetryTaskInfo taskInfo);
    }

    /** The ad of a second reward task. */
    public static class RetryTaskInfo {
        public long llsid;
        public String adDescription;
        public String productName;
        public String adSource;
        public List<String> imageUrlArray;
        public String videoUrl;
        public String videoCoverImageUrl;
        public int materialType;
        public String appIconUrl;
        public String appName;
        public int interactionType;
        public long creativeId;
        public int convertType;
    }

    public boolean isAdEnable() {
        return adEnable;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void setRewardAdRetryTaskCallback(RewardAdRetryTaskCallback callback) {
        this.retryTaskCallback = callback;
    }

    /** playConfig: the video's play options; null plays with the defaults. */
    public void showRewardVideoAd(Activity activity, Object playConfig) {
        // playConfig is ignored, and neither the listener nor the retry callback fires; the SDK
        // plays the video and reports through them.
        this.shownOn = activity;
    }
}
