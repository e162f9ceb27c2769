/*
 * Adapts the ks reward video's retry task callback to the union's RetryTaskListener. Each notice
 * is copied field by field into a new UnionRetryTaskInfo, tagged with platform "ks", and handed to
 * the listener.
 */
package com.lannevel.union.sdk.banner;

import android.content.Context;

import com.kwad.sdk.api.KsRewardVideoAd;
import com.lannevel.union.sdk.UnionRetryTaskInfo;
import com.lannevel.union.sdk.callback.RetryTaskListener;

/** Hands the ks ad's second reward task notices on to a RetryTaskListener, as the union's task info. */
public final class KsRetryTaskCallback implements KsRewardVideoAd.RewardAdRetryTaskCallback {
    private final RetryTaskListener listener;

    public KsRetryTaskCallback(Context context, RetryTaskListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRetryTask(KsRewardVideoAd.RetryTaskInfo ksInfo) {
        // A missing listener or a missing task info drops the notice without throwing.
        if (listener == null || ksInfo == null) {
            return;
        }
        UnionRetryTaskInfo info = new UnionRetryTaskInfo();
        info.llsid = ksInfo.llsid;
        info.adDescription = ksInfo.adDescription;
        info.productName = ksInfo.productName;
        info.adSource = ksInfo.adSource;
        // The image URL list is shared with the ks info, not copied.
        info.imageUrlArray = ksInfo.imageUrlArray;
        info.videoUrl = ksInfo.videoUrl;
        info.videoCoverImageUrl = ksInfo.videoCoverImageUrl;
        info.materialType = ksInfo.materialType;
        info.appIconUrl = ksInfo.appIconUrl;
        info.appName = ksInfo.appName;
        info.interactionType = ksInfo.interactionType;
        info.creativeId = ksInfo.creativeId;
        info.convertType = ksInfo.convertType;
        // The platform tag lets a listener tell which network offered the task.
        info.platform = "ks";
        listener.onRetryTask(info);
    }
}
