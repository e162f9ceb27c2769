/*
 * Wraps one rewarded-video ad from one of several ad networks behind the UnionRewardVideoAd
 * interface. The network is chosen by a platform string that the constructor sets.
 * showRewardVideoAd posts a ShowRunnable to the main looper, and that runnable dispatches on the
 * platform. Along the way it attaches adapter listeners that report events through AdEventReporter
 * or ReportHandler and forward them to the caller's interactionListener. Shared state is adInfo,
 * createTime (used for cache age and validity) and showStartTime (set when playback is shown,
 * later used for watch and exposure time). The listener is read when the runnable runs, so it must
 * be set before showing.
 */
package com.lannevel.union.sdk.banner;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.lannevel.adx.sdk.LiquidRewardVideoAd;
import com.lannevel.adx.sdk.tracker.ReportHandler;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionRetryTaskInfo;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.banner.KsRetryTaskCallback;
import com.lannevel.union.sdk.auction.AdCloseHandler;
import com.lannevel.union.sdk.auction.AdPoolStore;
import com.lannevel.union.sdk.auction.RetryTaskHolder;
import com.lannevel.union.sdk.callback.RetryTaskListener;
import com.lannevel.union.sdk.handler.DownloadFinishHandler;
import com.lannevel.union.sdk.handler.GdtRewardHandler;
import com.lannevel.union.sdk.handler.KsClickHandler;
import com.lannevel.union.sdk.handler.OpRewardHandler;
import com.lannevel.union.sdk.handler.SspRewardHandler;
import com.lannevel.union.sdk.hz.AdShowRecorder;
import com.lannevel.union.sdk.model.AdInfo;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.ui.FeedDialogUtils;
import com.lannevel.union.sdk.utils.JsonUtils;
import com.lannevel.union.sdk.utils.PkgInstallUtils;
import com.lannevel.union.sdk.utils.SoftKeyboardUtil;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.lannevel.union.sdk.utils.UnionRewardAdCountUtils;
import com.lannevel.union.sdk.utils.ViewUtils;
import com.noah.api.RewardedVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each typed constructor fills only its own ad field. The public fields gdtAd, noahAd, opAd, smbAd
 * and sspAd are set by no constructor, so they are assigned directly, typically together with the
 * platform-only constructor.
 */
public final class RewardVideoAdImpl implements UnionRewardVideoAd {
    /**
     * Package-private so the inner listeners can read it. It is null after the platform-only
     * constructor until setAdInfo is called, and most readers here check for null.
     */
    AdInfo adInfo;

    /**
     * Runs on the main thread via mainHandler, and captures the activity that the ad is shown
     * over.
     */
    class ShowRunnable implements Runnable {
        private final Activity activity;

        ShowRunnable(Activity activity) {
            this.activity = activity;
        }

        @Override // java.lang.Runnable
        public final void run() {
            boolean cached;
            // The cache age is stamped into adInfo at show time, not at load time. The cached flag
            // read here is only passed on to the adx path.
            if (RewardVideoAdImpl.this.adInfo != null) {
                RewardVideoAdImpl.this.adInfo.cacheTime = RewardVideoAdImpl.this.getCacheTime();
                cached = RewardVideoAdImpl.this.adInfo.cached;
                PkgInstallUtils.cacheAdInfoList(RewardVideoAdImpl.this.adInfo.pkgName, RewardVideoAdImpl.this.adInfo);
            } else {
                cached = false;
            }
            // The count is bumped for every show attempt, including attempts that end in
            // reportShowFail below.
            UnionRewardAdCountUtils.addRewardAdCount();
            // Both the adx and ctest platform names take this path, but only when an adx ad object
            // is present.
            if (("adx".equalsIgnoreCase(RewardVideoAdImpl.this.platform) || "ctest".equalsIgnoreCase(RewardVideoAdImpl.this.platform)) && RewardVideoAdImpl.this.adxAd != null) {
                RewardVideoAdImpl.this.adxAd.setInteractionListener(new AdxAdInteractionListener(RewardVideoAdImpl.this.interactionListener));
                RewardVideoAdImpl.this.adxAd.showRewardVideoAd(this.activity, cached);
                return;
            }
            if ("tt".equalsIgnoreCase(RewardVideoAdImpl.this.platform) && RewardVideoAdImpl.this.ttAd != null) {
                RewardVideoAdImpl.this.ttAd.setRewardAdInteractionListener(new TTRewardAdInteractionVideoListener(RewardVideoAdImpl.this.interactionListener));
                // A download listener is attached only when the ad reports interaction type 4.
                // Other types get no download tracking.
                if (RewardVideoAdImpl.this.ttAd.getInteractionType() == 4) {
                    RewardVideoAdImpl.this.ttAd.setDownloadListener(new VideoAdDownloadListener());
                }
                RewardVideoAdImpl.this.ttAd.showRewardVideoAd(this.activity);
                // Dropping the reference means a second show on this instance finds ttAd null and
                // falls through to reportShowFail.
                RewardVideoAdImpl.this.ttAd = null;
                return;
            }
            if ("gdt".equalsIgnoreCase(RewardVideoAdImpl.this.platform) && RewardVideoAdImpl.this.gdtAd != null) {
                GdtRewardHandler.handle(RewardVideoAdImpl.this.gdtAd, RewardVideoAdImpl.this.adInfo);
                return;
            }
            // Unlike the other branches, this one does not check the ad object before handing it
            // and adInfo to SspRewardHandler.
            if ("ssp".equalsIgnoreCase(RewardVideoAdImpl.this.platform)) {
                SspRewardHandler.handle(RewardVideoAdImpl.this.sspAd, RewardVideoAdImpl.this.adInfo);
                return;
            }
            if ("ks".equalsIgnoreCase(RewardVideoAdImpl.this.platform) && RewardVideoAdImpl.this.ksAd != null) {
                KsRewardVideoAd ksRewardVideoAd = RewardVideoAdImpl.this.ksAd;
                final UnionRewardVideoAd.UnionRewardAdInteractionListener unionRewardAdInteractionListener = RewardVideoAdImpl.this.interactionListener;
                // Listeners and the retry callback are attached only when the ad reports itself
                // enabled. showRewardVideoAd below is still called either way.
                if (ksRewardVideoAd != null && ksRewardVideoAd.isAdEnable()) {
                    // Turns each retry-task notification into JSON via taskInfoToJson and reports
                    // it as an ad_task_info event. A null task info yields an empty taskInfo
                    // value.
                    final RetryTaskListener retryTaskListener = new RetryTaskListener() {
                        @Override // com.lannevel.union.sdk.callback.RetryTaskListener
                        public final void onRetryTask(UnionRetryTaskInfo unionRetryTaskInfo) {
                            String taskInfoJson = RewardVideoAdImpl.taskInfoToJson(unionRetryTaskInfo);
                            Map<String, String> params = new HashMap<>();
                            params.put("source", "kuaishou");
                            params.put("taskInfo", taskInfoJson);
                            ReportHandler.onEvent("ad_task_info", params);
                        }
                    };
                    String tag = "uad_task_info";
                    // The retry callback is built from the holder's context. If that context is
                    // null, no callback is registered and the show still proceeds.
                    RetryTaskHolder retryTaskHolder = RetryTaskHolder.getInstance(AdUnionTool.getAdTool().getContext());
                    if (ksRewardVideoAd == null) {
                        Log.e(tag, "参数无效");
                    } else if (ksRewardVideoAd instanceof KsRewardVideoAd) {
                        Context context = retryTaskHolder.context;
                        if (ksRewardVideoAd != null && context != null) {
                            // A failure to register the callback is only logged, so the ad still
                            // shows without retry-task reporting.
                            try {
                                ksRewardVideoAd.setRewardAdRetryTaskCallback(new KsRetryTaskCallback(context, retryTaskListener));
                            } catch (Exception e) {
                                Log.e("KsRewardVideoExt", "设置二次激励任务监听器失败: " + e.getMessage());
                            }
                        }
                    } else {
                        Log.e(tag, "无效的广告对象类型");
                    }
                    ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                        // Per-show flag, so that download-active reporting and KsClickHandler run
                        // at most once however often the user clicks. They run only for app ads.
                        private boolean clickHandled;

                        @Override
                        public final void onAdClicked() {
                            AdEventReporter.reportVideoBarClick(RewardVideoAdImpl.this.adInfo);
                            if (unionRewardAdInteractionListener != null) {
                                unionRewardAdInteractionListener.onAdVideoBarClick();
                            }
                            if (RewardVideoAdImpl.this.adInfo != null && RewardVideoAdImpl.this.adInfo.app && !this.clickHandled) {
                                AdEventReporter.reportDownloadActive(RewardVideoAdImpl.this.adInfo);
                                KsClickHandler.handle(RewardVideoAdImpl.this.adInfo.pkgName, RewardVideoAdImpl.this.adInfo);
                                this.clickHandled = true;
                            }
                        }

                        @Override
                        public final void onExtraRewardVerify(int extraRewardType) {
                        }

                        @Override
                        public final void onPageDismiss() {
                            // Close handling runs in this order: report close, report watch time,
                            // show the again dialog, run the close handler, then stop the keyboard
                            // check started in onVideoPlayStart. Watch time is measured from
                            // showStartTime. For example, start at 1000 and dismiss at 31000 give
                            // 30000 ms. If playback never started, showStartTime is still 0 and
                            // the value is the full clock time.
                            AdEventReporter.reportClose(RewardVideoAdImpl.this.adInfo);
                            AdEventReporter.reportWatchTime(RewardVideoAdImpl.this.adInfo, System.currentTimeMillis() - RewardVideoAdImpl.this.showStartTime);
                            FeedDialogUtils.showAgainDialog(unionRewardAdInteractionListener, RewardVideoAdImpl.this.adInfo);
                            AdCloseHandler.handleClose(RewardVideoAdImpl.this.adInfo);
                            SoftKeyboardUtil.getInstance().stopCheckKeyboardStatus();
                        }

                        @Override
                        public final void onRewardStepVerify(int taskType, int currentTaskStatus) {
                        }

                        @Override
                        public final void onRewardVerify(Map<String, Object> map) {
                        }

                        @Override
                        public final void onVideoPlayEnd() {
                            AdEventReporter.reportVideoComplete(RewardVideoAdImpl.this.adInfo);
                            if (unionRewardAdInteractionListener != null) {
                                unionRewardAdInteractionListener.onVideoComplete();
                            }
                        }

                        @Override
                        public final void onVideoPlayError(int code, int extra) {
                            // The scene id falls back to 0 without adInfo. The detail string joins
                            // both codes, so code 3 with extra 7 is reported as "3:7".
                            AdEventReporter.reportError(RewardVideoAdImpl.this.adInfo == null ? 0 : RewardVideoAdImpl.this.adInfo.sceneId, "ks", 60009, code + ":" + extra);
                            if (unionRewardAdInteractionListener != null) {
                                unionRewardAdInteractionListener.onVideoError();
                            }
                        }

                        @Override
                        public final void onVideoPlayStart() {
                            AdEventReporter.reportShow(RewardVideoAdImpl.this.adInfo);
                            // Stamped here so that onPageDismiss can compute watch time.
                            RewardVideoAdImpl.this.showStartTime = System.currentTimeMillis();
                            if (unionRewardAdInteractionListener != null) {
                                unionRewardAdInteractionListener.onAdShow();
                            }
                            // Paired with stopCheckKeyboardStatus in onPageDismiss.
                            SoftKeyboardUtil.getInstance().startCheckKeyboardStatus();
                            if (RewardVideoAdImpl.this.adInfo != null) {
                                AdShowRecorder.record(RewardVideoAdImpl.this.adInfo.pkgName);
                            }
                        }

                        @Override
                        public final void onVideoSkipToEnd(long playDuration) {
                        }

                        @Override
                        public final void onRewardVerify() {
                            AdEventReporter.reportRewardVerify(RewardVideoAdImpl.this.adInfo);
                            if (unionRewardAdInteractionListener != null) {
                                // The second argument is the same ad index that getAdIndex
                                // returns: 2 when AdPoolStore.secondAdEnabled is set, otherwise 1.
                                // The amount is reported as 0.
                                unionRewardAdInteractionListener.onRewardVerify(true, AdPoolStore.secondAdEnabled ? 2 : 1, 0, "");
                            }
                        }
                    });
                }
                // Called on the stored ad even when it was not enabled and no listener was
                // attached above.
                RewardVideoAdImpl.this.ksAd.showRewardVideoAd(this.activity, null);
                return;
            }
            if ("op".equalsIgnoreCase(RewardVideoAdImpl.this.platform) && RewardVideoAdImpl.this.opAd != null) {
                OpRewardHandler.handle(RewardVideoAdImpl.this.opAd);
                return;
            }
            if ("noah".equalsIgnoreCase(RewardVideoAdImpl.this.platform) && RewardVideoAdImpl.this.noahAd != null) {
                RewardedVideoAd rewardedVideoAd = RewardVideoAdImpl.this.noahAd;
                // An invalid ad is reported as a show failure with no adInfo, only the platform
                // name.
                if (rewardedVideoAd != null && rewardedVideoAd.isValid()) {
                    rewardedVideoAd.show();
                    return;
                }
                AdEventReporter.reportShowFail(null, "noah");
                return;
            }
            // adInfo is required here because its sceneId is sent in the show options.
            if ("smb".equalsIgnoreCase(RewardVideoAdImpl.this.platform) && RewardVideoAdImpl.this.adInfo != null && RewardVideoAdImpl.this.smbAd != null) {
                WindRewardVideoAd windRewardVideoAd = RewardVideoAdImpl.this.smbAd;
                AdInfo adInfo = RewardVideoAdImpl.this.adInfo;
                try {
                    if (windRewardVideoAd != null && windRewardVideoAd.isReady()) {
                        HashMap<String, String> options = new HashMap<>();
                        options.put("scene_id", String.valueOf(adInfo.sceneId));
                        options.put("scene_desc", "看视频奖励");
                        windRewardVideoAd.show(options);
                        return;
                    }
                    AdEventReporter.reportShowFail(adInfo, "smb");
                    return;
                } catch (Exception e) {
                    AdEventReporter.reportShowFail(adInfo, "smb");
                    e.printStackTrace();
                    return;
                }
            }
            // Reached for an unknown platform or when the matching ad object is missing. In both
            // cases it reports a show failure with the current platform string.
            AdEventReporter.reportShowFail(RewardVideoAdImpl.this.adInfo, RewardVideoAdImpl.this.platform);
        }
    }

    /**
     * Only forwards adx callbacks to the caller's listener. Unlike the tt adapter, it sends no
     * show, click or close reports, keeps no watch time and does no keyboard tracking.
     */
    class AdxAdInteractionListener implements LiquidRewardVideoAd.InteractionListener {
        private final UnionRewardVideoAd.UnionRewardAdInteractionListener listener;

        AdxAdInteractionListener(UnionRewardVideoAd.UnionRewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public final void onAdClick(int type) {
            if (this.listener != null) {
                this.listener.onAdVideoBarClick();
            }
        }

        @Override
        public final void onAdClose() {
            // The close path shows the again dialog and runs the close handler even when the
            // caller's listener is null.
            FeedDialogUtils.showAgainDialog(this.listener, RewardVideoAdImpl.this.adInfo);
            AdCloseHandler.handleClose(RewardVideoAdImpl.this.adInfo);
        }

        @Override
        public final void onAdShow() {
            if (this.listener != null) {
                this.listener.onAdShow();
            }
        }

        @Override
        public final void onRewardVerify() {
            if (this.listener != null) {
                this.listener.onRewardVerify(true, AdPoolStore.secondAdEnabled ? 2 : 1, 0, "");
            }
        }

        @Override
        public final void onVideoComplete() {
            if (this.listener != null) {
                this.listener.onVideoComplete();
            }
        }
    }

    /**
     * Adapts tt callbacks. It reports each event through AdEventReporter or ReportHandler first,
     * then forwards to the caller's listener when one is set.
     */
    class TTRewardAdInteractionVideoListener implements TTRewardVideoAd.RewardAdInteractionListener {
        private final UnionRewardVideoAd.UnionRewardAdInteractionListener listener;

        TTRewardAdInteractionVideoListener(UnionRewardVideoAd.UnionRewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public final void onAdClose() {
            AdEventReporter.reportClose(RewardVideoAdImpl.this.adInfo);
            // Uses the showStartTime stamped in onAdShow. A close with no prior show measures from
            // 0.
            AdEventReporter.reportWatchTime(RewardVideoAdImpl.this.adInfo, System.currentTimeMillis() - RewardVideoAdImpl.this.showStartTime);
            FeedDialogUtils.showAgainDialog(this.listener, RewardVideoAdImpl.this.adInfo);
            AdCloseHandler.handleClose(RewardVideoAdImpl.this.adInfo);
            SoftKeyboardUtil.getInstance().stopCheckKeyboardStatus();
        }

        @Override
        public final void onAdShow() {
            AdEventReporter.reportShow(RewardVideoAdImpl.this.adInfo);
            // Starts the timer read by onAdClose and onRewardArrived, and starts the keyboard
            // check that onAdClose stops.
            RewardVideoAdImpl.this.showStartTime = System.currentTimeMillis();
            if (this.listener != null) {
                this.listener.onAdShow();
            }
            SoftKeyboardUtil.getInstance().startCheckKeyboardStatus();
            if (RewardVideoAdImpl.this.adInfo != null) {
                AdShowRecorder.record(RewardVideoAdImpl.this.adInfo.pkgName);
            }
        }

        @Override
        public final void onAdVideoBarClick() {
            AdEventReporter.reportVideoBarClick(RewardVideoAdImpl.this.adInfo);
            if (this.listener != null) {
                this.listener.onAdVideoBarClick();
            }
        }

        @Override
        public final void onRewardArrived(boolean rewardVerify, int rewardType, Bundle extraInfo) {
            AdInfo adInfo = RewardVideoAdImpl.this.adInfo;
            // Exposure time is the time since onAdShow. For example, a show at 5000 and a reward
            // at 35000 give 30000.
            long exposureTime = System.currentTimeMillis() - RewardVideoAdImpl.this.showStartTime;
            // reward type 0 is the basic reward, other types are reported as advanced rewards
            if (rewardType == 0) {
                // Sets a global flag in AdPoolStore that other code can read. Only the basic
                // reward type sets it.
                AdPoolStore.rewardArrived = true;
                Map<String, String> params = AdEventReporter.buildParams(adInfo);
                params.put("exposureTime", String.valueOf(exposureTime));
                params.put("rewardType", String.valueOf(rewardType));
                params.put("rewardVerify", String.valueOf(rewardVerify));
                // The Bundle is serialized to JSON so that it fits the string-valued params map.
                params.put("extraInfo", JsonUtils.getJson(extraInfo));
                ReportHandler.onEvent("ad_reward", params);
                // Click tips are removed only for clickTipsType 3, once the basic reward has
                // arrived.
                if (adInfo != null && adInfo.clickTipsType == 3) {
                    ViewUtils.removeClickViewTips();
                }
                if (this.listener != null) {
                    // Only the basic reward reaches the caller, with amount 3000 and the same ad
                    // index rule as getAdIndex.
                    this.listener.onRewardVerify(rewardVerify, AdPoolStore.secondAdEnabled ? 2 : 1, 3000, "");
                }
            } else {
                // Rewards of any non-zero type are reported as ad_reward_advanced and never
                // forwarded to the caller's listener.
                Map<String, String> params = AdEventReporter.buildParams(adInfo);
                params.put("exposureTime", String.valueOf(exposureTime));
                params.put("rewardType", String.valueOf(rewardType));
                params.put("rewardVerify", String.valueOf(rewardVerify));
                params.put("extraInfo", JsonUtils.getJson(extraInfo));
                ReportHandler.onEvent("ad_reward_advanced", params);
            }
        }

        /**
         * The older verification callback is only reported as ad_old_reward. The caller is not
         * notified from here.
         */
        @Override
        public final void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
            AdInfo adInfo = RewardVideoAdImpl.this.adInfo;
            long exposureTime = System.currentTimeMillis() - RewardVideoAdImpl.this.showStartTime;
            Map<String, String> params = AdEventReporter.buildParams(adInfo);
            params.put("exposureTime", String.valueOf(exposureTime));
            params.put("rewardAmount", String.valueOf(rewardAmount));
            params.put("rewardVerify", String.valueOf(rewardVerify));
            // String.valueOf turns a null reward name into "null", while errorMsg is stored as
            // given and may be null.
            params.put("rewardName", String.valueOf(rewardName));
            params.put("errorCode", String.valueOf(errorCode));
            params.put("errorMsg", errorMsg);
            ReportHandler.onEvent("ad_old_reward", params);
        }

        @Override
        public final void onSkippedVideo() {
            AdEventReporter.reportSkip(RewardVideoAdImpl.this.adInfo);
            if (this.listener != null) {
                this.listener.onSkippedVideo();
            }
        }

        @Override
        public final void onVideoComplete() {
            AdEventReporter.reportVideoComplete(RewardVideoAdImpl.this.adInfo);
            if (this.listener != null) {
                this.listener.onVideoComplete();
            }
        }

        @Override
        public final void onVideoError() {
            // Video errors are forwarded without any AdEventReporter call, unlike play errors on
            // the ks path.
            if (this.listener != null) {
                this.listener.onVideoError();
            }
        }
    }

    /**
     * Of the download states, only active and finished trigger any action.
     */
    class VideoAdDownloadListener implements TTAppDownloadListener {
        VideoAdDownloadListener() {
        }

        @Override
        public final void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            AdEventReporter.reportDownloadActive(RewardVideoAdImpl.this.adInfo);
        }

        @Override
        public final void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        }

        @Override
        public final void onDownloadFinished(long totalBytes, String fileName, String appName) {
            AdEventReporter.reportDownloadFinished(RewardVideoAdImpl.this.adInfo);
            if (RewardVideoAdImpl.this.adInfo != null) {
                String pkgName = RewardVideoAdImpl.this.adInfo.pkgName;
                // The download is cached as finished before DownloadFinishHandler runs for the
                // same package.
                PkgInstallUtils.cacheDownloadInfo(pkgName, true);
                DownloadFinishHandler.handle(pkgName, RewardVideoAdImpl.this.adInfo);
            }
        }

        @Override
        public final void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        }

        @Override
        public final void onIdle() {
        }

        @Override
        public final void onInstalled(String fileName, String appName) {
        }
    }

    /**
     * Stays 0 until a show callback sets it, so durations computed before that count from 0.
     */
    long showStartTime;
    private UnionRewardVideoAd.UnionRewardAdInteractionListener interactionListener;
    private LiquidRewardVideoAd adxAd;
    /**
     * Set at construction and used by getCacheTime and isValid as the start of the ad's lifetime.
     */
    private long createTime;
    /**
     * Bound to the main looper, so ShowRunnable runs on the UI thread whichever thread calls
     * showRewardVideoAd.
     */
    private Handler mainHandler;
    public RewardVideoAD gdtAd;
    public KsRewardVideoAd ksAd;
    public RewardedVideoAd noahAd;
    public RewardVideoAd opAd;
    private String platform;
    public WindRewardVideoAd smbAd;
    public com.baidu.mobads.sdk.api.RewardVideoAd sspAd;
    public TTRewardVideoAd ttAd;

    /**
     * Each typed constructor fixes the platform string that ShowRunnable and isValid dispatch on.
     */
    public RewardVideoAdImpl(TTRewardVideoAd ttRewardVideoAd, AdInfo adInfo) {
        this.showStartTime = 0L;
        this.createTime = 0L;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.createTime = System.currentTimeMillis();
        this.platform = "tt";
        this.ttAd = ttRewardVideoAd;
        this.adInfo = adInfo;
    }

    public RewardVideoAdImpl(KsRewardVideoAd ksRewardVideoAd, AdInfo adInfo) {
        this.showStartTime = 0L;
        this.createTime = 0L;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.createTime = System.currentTimeMillis();
        this.platform = "ks";
        this.ksAd = ksRewardVideoAd;
        this.adInfo = adInfo;
    }

    public RewardVideoAdImpl(LiquidRewardVideoAd liquidRewardVideoAd, AdInfo adInfo) {
        this.showStartTime = 0L;
        this.createTime = 0L;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.createTime = System.currentTimeMillis();
        this.platform = "adx";
        this.adxAd = liquidRewardVideoAd;
        this.adInfo = adInfo;
    }

    /**
     * Leaves adInfo and every ad object null. The matching public ad field and setAdInfo must be
     * set before showing, or the show ends in reportShowFail.
     */
    public RewardVideoAdImpl(String platform) {
        this.showStartTime = 0L;
        this.createTime = 0L;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.createTime = System.currentTimeMillis();
        this.platform = platform;
        this.adInfo = null;
    }

    @Override // com.lannevel.union.sdk.UnionRewardVideoAd
    public final String getAct() {
        AdInfo adInfo = this.adInfo;
        if (adInfo != null) {
            return adInfo.act;
        }
        return null;
    }

    @Override // com.lannevel.union.sdk.UnionRewardVideoAd
    public final int getAdIndex() {
        // 2 when the second-ad flag in AdPoolStore is set, otherwise 1. The same rule is used in
        // all reward callbacks.
        return AdPoolStore.secondAdEnabled ? 2 : 1;
    }

    @Override // com.lannevel.union.sdk.UnionRewardVideoAd
    public final AdInfo getAdInfo() {
        return this.adInfo;
    }

    @Override // com.lannevel.union.sdk.UnionRewardVideoAd
    public final UnionRewardVideoAd.UnionRewardAdInteractionListener getAdInteractionListener() {
        return this.interactionListener;
    }

    @Override // com.lannevel.union.sdk.UnionRewardVideoAd
    public final String getAppName() {
        AdInfo adInfo = this.adInfo;
        // The app name is returned only when PkgInstallUtils confirms that the package matches the
        // ad source. Otherwise the result is null, as it is without adInfo.
        if (adInfo != null && PkgInstallUtils.isMatchPkgName(adInfo.pkgName, this.adInfo.source)) {
            return this.adInfo.appName;
        }
        return null;
    }

    @Override // com.lannevel.union.sdk.UnionRewardVideoAd
    public final String getCacheTime() {
        // Whole seconds since construction, as a string. Integer division truncates, so 125400 ms
        // gives "125".
        return "" + ((System.currentTimeMillis() - this.createTime) / 1000);
    }

    @Override // com.lannevel.union.sdk.UnionRewardVideoAd
    public final String getCpm() {
        AdInfo adInfo = this.adInfo;
        String cpm = adInfo != null ? adInfo.cpm : "0";
        // Sources adx and ctest, compared case-sensitively, use adxCpm. Others use cpm, and with
        // no adInfo the result is "0".
        return (adInfo != null && ("adx".equals(this.adInfo.source) || "ctest".equals(this.adInfo.source))) ? this.adInfo.adxCpm : cpm;
    }

    @Override // com.lannevel.union.sdk.UnionRewardVideoAd
    public final String getId() {
        LiquidRewardVideoAd liquidRewardVideoAd;
        // Only the adx platform reads the id from the ad object. Every other case uses adInfo.id,
        // or "" without adInfo.
        if ("adx".equalsIgnoreCase(this.platform) && (liquidRewardVideoAd = this.adxAd) != null) {
            return liquidRewardVideoAd.getId();
        }
        AdInfo adInfo = this.adInfo;
        return adInfo != null ? adInfo.id : "";
    }

    @Override // com.lannevel.union.sdk.UnionRewardVideoAd
    public final String getPkgName() {
        AdInfo adInfo = this.adInfo;
        // Follows the same package match rule as getAppName.
        if (adInfo != null && PkgInstallUtils.isMatchPkgName(adInfo.pkgName, this.adInfo.source)) {
            return this.adInfo.pkgName;
        }
        return null;
    }

    @Override // com.lannevel.union.sdk.UnionRewardVideoAd
    public final int getProType() {
        AdInfo adInfo = this.adInfo;
        if (adInfo != null) {
            return adInfo.proType;
        }
        // -1 marks that no adInfo is present.
        return -1;
    }

    @Override // com.lannevel.union.sdk.UnionRewardVideoAd
    public final String getWfSort() {
        AdInfo adInfo = this.adInfo;
        if (adInfo == null) {
            return "";
        }
        return adInfo.wfSort;
    }

    @Override // com.lannevel.union.sdk.UnionRewardVideoAd
    public final boolean isApp() {
        AdInfo adInfo = this.adInfo;
        if (adInfo != null) {
            return adInfo.app;
        }
        // Defaults to true when adInfo is missing.
        return true;
    }

    @Override // com.lannevel.union.sdk.UnionRewardVideoAd
    public final boolean isClose() {
        AdInfo adInfo = this.adInfo;
        if (adInfo != null) {
            // Only the exact string "1" in adInfo.close counts as closed.
            return "1".equals(adInfo.close);
        }
        return false;
    }

    @Override // com.lannevel.union.sdk.UnionRewardVideoAd
    public final boolean isValid() {
        // default validity: 10 minutes
        long validTime = (this.adInfo == null || this.adInfo.validTime <= 0) ? 600000L : this.adInfo.validTime;
        if (System.currentTimeMillis() - this.createTime >= validTime) {
            return false;
        }
        if ("op".equals(this.platform) && this.opAd != null) {
            return this.opAd.isReady();
        }
        if ("gdt".equals(this.platform) && this.gdtAd != null) {
            return this.gdtAd.isValid();
        }
        if ("noah".equals(this.platform) && this.noahAd != null) {
            return this.noahAd.isValid();
        }
        if ("smb".equals(this.platform) && this.smbAd != null) {
            return this.smbAd.isReady();
        }
        if ("ks".equals(this.platform) && this.ksAd != null) {
            return this.ksAd.isAdEnable();
        }
        if ("ssp".equals(this.platform) && this.sspAd != null) {
            return this.sspAd.isReady();
        }
        return true;
    }

    @Override // com.lannevel.union.sdk.UnionRewardVideoAd
    public final void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override // com.lannevel.union.sdk.UnionRewardVideoAd
    public final void setUnionRewardAdInteractionListener(UnionRewardVideoAd.UnionRewardAdInteractionListener unionRewardAdInteractionListener) {
        this.interactionListener = unionRewardAdInteractionListener;
    }

    @Override // com.lannevel.union.sdk.UnionRewardVideoAd
    public final void showRewardVideoAd(Activity activity) {
        // The activity is registered before posting, so it is recorded even if the posted show
        // later fails.
        UnionActivityUtils.getInstance().setCurrentNotAdActivity(activity);
        // Each call posts a new runnable, so repeated calls each run the full dispatch.
        this.mainHandler.post(new ShowRunnable(activity));
    }

    /**
     * Serializes retry-task info for reporting. Null input gives "", and so does any exception
     * while building the JSON.
     */
    static String taskInfoToJson(UnionRetryTaskInfo unionRetryTaskInfo) {
        if (unionRetryTaskInfo == null) {
            return "";
        }
        try {
            JSONObject json = new JSONObject();
            json.put("llsid", unionRetryTaskInfo.getLlsid());
            json.put("adDescription", unionRetryTaskInfo.getAdDescription());
            json.put("productName", unionRetryTaskInfo.getProductName());
            json.put("adSource", unionRetryTaskInfo.getAdSource());
            // The image array is added only when it is non-null and non-empty, so an empty list
            // leaves the key out.
            if (unionRetryTaskInfo.getImageUrlArray() != null && !unionRetryTaskInfo.getImageUrlArray().isEmpty()) {
                JSONArray array = new JSONArray();
                Iterator<String> it = unionRetryTaskInfo.getImageUrlArray().iterator();
                while (it.hasNext()) {
                    array.put(it.next());
                }
                json.put("imageUrlArray", array);
            }
            // With org.json, putting a null value removes the key, so absent fields are simply
            // missing from the output.
            json.put("videoUrl", unionRetryTaskInfo.getVideoUrl());
            json.put("videoCoverImageUrl", unionRetryTaskInfo.getVideoCoverImageUrl());
            json.put("materialType", unionRetryTaskInfo.getMaterialType());
            json.put("appIconUrl", unionRetryTaskInfo.getAppIconUrl());
            json.put("appName", unionRetryTaskInfo.getAppName());
            json.put("interactionType", unionRetryTaskInfo.getInteractionType());
            json.put("creativeId", unionRetryTaskInfo.getCreativeId());
            json.put("convertType", unionRetryTaskInfo.getConvertType());
            json.put("platform", unionRetryTaskInfo.getPlatform());
            return json.toString();
        } catch (Exception e) {
            Log.e("UnionRewardAdImpl", "转换任务信息到JSON失败: " + e.getMessage());
            return "";
        }
    }

    @Override // com.lannevel.union.sdk.UnionRewardVideoAd
    public final String source() {
        AdInfo adInfo = this.adInfo;
        // Returns null without adInfo. This source value is also what getCpm and the package match
        // checks read.
        if (adInfo != null) {
            return adInfo.source;
        }
        return null;
    }
}
