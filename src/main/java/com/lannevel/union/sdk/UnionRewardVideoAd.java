/*
 * Describes a loaded reward video ad: its AdInfo and price, facts about an app it may promote, and
 * the listener for its show, click, close, video and reward events. An app shows it with
 * showRewardVideoAd and hears what follows through the listener set on it.
 */
package com.lannevel.union.sdk;

import android.app.Activity;

import com.lannevel.union.sdk.model.AdInfo;

/** A loaded reward video ad. */
public interface UnionRewardVideoAd {
    AdInfo getAdInfo();

    String getCpm();

    void setAdInfo(AdInfo adInfo);

    void setUnionRewardAdInteractionListener(UnionRewardAdInteractionListener listener);

    UnionRewardAdInteractionListener getAdInteractionListener();

    /** Shows the ad from the app's activity. */
    void showRewardVideoAd(Activity activity);

    boolean isValid();

    String getId();

    String getAct();

    String getAppName();

    String getPkgName();

    int getProType();

    String getWfSort();

    boolean isApp();

    boolean isClose();

    String getCacheTime();

    /** 1 for the first ad, 2 for the second ad that follows it. */
    int getAdIndex();

    String source();

    /** What the app hears of a reward video while it shows. */
    interface UnionRewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onSkippedVideo();

        /**
         * adIndex uses the same numbering as getAdIndex, so a handler can tell the first ad's
         * reward from the second's.
         */
        void onRewardVerify(boolean rewardVerify, int adIndex, int rewardAmount, String rewardName);
    }
}
