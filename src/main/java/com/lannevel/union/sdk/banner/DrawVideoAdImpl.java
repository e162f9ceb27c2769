/*
 * Wraps one draw-style video ad from one of several ad SDKs (TTDrawFeedAd, TTNativeExpressAd,
 * KsDrawAd, LiquidDrawVideoAd or NativeUnifiedADData) behind the UnionDrawVideoAd interface. Each
 * constructor stores exactly one SDK ad and fixes the adSource tag, and nearly every method picks
 * its branch by that tag plus a non-null check on the matching ad. setInteractionListener does the
 * real setup: it inflates and fills the layout for the tt draw and gdt ads, or wires the SDK
 * listeners for the others, and turns SDK callbacks into interactionListener and videoListener
 * calls plus AdInfo reports. It must run before getDrawView can return the built view for tt draw
 * and gdt ads, and before render() for tt draw ads. The SDK callbacks share countDownTimer,
 * remainingTime and videoStartTime, and release() cuts the views and listeners off from callbacks
 * that fire later.
 */
package com.lannevel.union.sdk.banner;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.model.AdInfo;
import com.lannevel.union.sdk.auction.AdPoolStore;
import com.lannevel.union.sdk.stats.AdStatsReporter;
import com.lannevel.union.sdk.ui.DrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.GDTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.KSDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.TTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.UnionSDKDialog;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public final class DrawVideoAdImpl implements UnionDrawVideoAd {
    /**
     * Milliseconds left on the on-screen countdown. A start callback sets it to adInfo.duration,
     * each tick takes off 1000, and a resume restarts the timer from whatever is left. With a
     * 15000 ms duration, three ticks leave 12000, and a resume after that runs a 12000 ms timer.
     */
    long remainingTime;
    /**
     * Read in the TTDrawFeedAd constructor for its scene, and passed to
     * AdPoolStore.preloadDrawAdWf by every exposure callback, whatever the source.
     */
    UnionAdSlot adSlot;
    /**
     * Wall-clock time of the last start callback. Each pause reports now minus this value as the
     * played time and then clears it to 0.
     */
    long videoStartTime = 0;
    /**
     * Shared metadata read when a callback fires, not when it is wired, so a setAdInfo call later
     * on changes what later reports and getters use. duration is in milliseconds.
     */
    AdInfo adInfo;
    UnionDrawVideoAd.InteractionListener interactionListener;
    UnionDrawVideoAd.CustomItemClickListener customItemClickListener;
    UnionDrawVideoAd.VideoListener videoListener;
    /**
     * GDT ad, set only by its constructor. createGdtView builds the view from it, and destroy()
     * and resume() call into it.
     */
    private NativeUnifiedADData gdtAd;
    /**
     * Views of the GDT layout. createGdtView assigns this field before it binds any listener, so
     * the media and event callbacks can reach the labels. release() nulls it, which the exposure
     * animation checks before it runs.
     */
    private GDTDrawVideoAdViewHolder gdtHolder;
    /**
     * Construction time in epoch milliseconds. getCacheTime and isValid both measure from it.
     */
    private long createTime = 0;
    /**
     * For each source, only its own constructor fills the matching one of these SDK fields, so the
     * others stay null and the null checks in the dispatch methods keep the branches apart.
     */
    private TTDrawFeedAd ttDrawAd;
    private TTNativeExpressAd ttExpressAd;
    private KsDrawAd ksDrawAd;
    private LiquidDrawVideoAd adxDrawAd;
    /**
     * The view built by setInteractionListener for TTDrawFeedAd and NativeUnifiedADData ads.
     * getDrawView returns it for those two sources, so it is null until setInteractionListener has
     * run and again after release().
     */
    private View adView;
    /**
     * Detail-panel animator created by render() on the tt draw path outside scenes 1 to 3.
     * render() cancels the running one before it starts a new one, and release() cancels it too.
     */
    private Animator showAnimator;
    /**
     * ttDrawHolder holds the tt layout used in scenes 1, 2 and 3, and drawHolder holds the layout
     * used in the other scenes. Only one of them is filled for a given ad.
     */
    TTDrawVideoAdViewHolder ttDrawHolder;
    KSDrawVideoAdViewHolder ksHolder;
    DrawVideoAdViewHolder drawHolder;
    /**
     * Source tag "tt", "ks", "adx" or "gdt", fixed by the constructor. It is compared
     * case-insensitively everywhere, and getSource returns it.
     */
    private String adSource;
    /**
     * Chooses the layout and behaviour in several branches, with 0, 1 and 3 handled specially. The
     * KS and GDT constructors take it as an argument, the TTDrawFeedAd one reads it from the slot,
     * and the express and adx constructors leave it at 0.
     */
    int scene;
    /**
     * Each ad keeps its own countdown. Starting one cancels the ad's earlier one, and release()
     * stops it.
     */
    CountDownTimer countDownTimer;

    /**
     * Reads the scene from adSlot, so adSlot must not be null here.
     */
    public DrawVideoAdImpl(TTDrawFeedAd drawAd, AdInfo adInfo, UnionAdSlot adSlot) {
        adSource = "tt";
        this.ttDrawAd = drawAd;
        this.adInfo = adInfo;
        createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        scene = adSlot.getScene();
    }

    /**
     * Does not set scene, which stays 0. The express branches never read it.
     */
    public DrawVideoAdImpl(TTNativeExpressAd expressAd, AdInfo adInfo, UnionAdSlot adSlot) {
        adSource = "tt";
        this.ttExpressAd = expressAd;
        this.adInfo = adInfo;
        createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    public DrawVideoAdImpl(KsDrawAd drawAd, AdInfo adInfo, int scene, UnionAdSlot adSlot) {
        adSource = "ks";
        this.ksDrawAd = drawAd;
        this.adInfo = adInfo;
        this.scene = scene;
        createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    public DrawVideoAdImpl(LiquidDrawVideoAd drawAd, AdInfo adInfo, UnionAdSlot adSlot) {
        adSource = "adx";
        this.adxDrawAd = drawAd;
        this.adInfo = adInfo;
        createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * createTime is taken last here. Every assignment in the constructor is a plain store, so the
     * order makes no difference.
     */
    public DrawVideoAdImpl(NativeUnifiedADData ad, AdInfo adInfo, int scene, UnionAdSlot adSlot) {
        adSource = "gdt";
        this.gdtAd = ad;
        this.adInfo = adInfo;
        this.scene = scene;
        this.adSlot = adSlot;
        createTime = System.currentTimeMillis();
    }

    /**
     * Converts dp to pixels by multiplying by the display density and adding 0.5 before
     * truncating, so halves round up. For example, 10 dp at density 1.75 gives 17.5 + 0.5 = 18 px.
     */
    private static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Inflates the GDT layout, fills it by scene, registers its click areas, and attaches media
     * and event listeners that feed the shared timer, the listener fields and the reports. Returns
     * null only for a null ad. setInteractionListener calls it and stores the result in adView.
     */
    private View createGdtView(NativeUnifiedADData ad) {
        if (null == ad) {
            return null;
        }
        Context context = AdUnionTool.getAdTool().getContext();
        // Inflating with a null parent means the root's layout_* attributes are not applied. The
        // caller adds the returned view to its own container.
        View adView = LayoutInflater.from(context).inflate(R.layout.listitem_gdt_ad_draw_video, null);
        gdtHolder = new GDTDrawVideoAdViewHolder(adView);

        // Exceptions during the view setup are swallowed, but the media and event listeners below
        // are still bound because they sit outside this try.
        try {
            // Scene 3 starts with the info bar hidden. The exposure callback later slides it into
            // view.
            if (scene == 3) {
                gdtHolder.adInfoContainer.setVisibility(View.GONE);
            }

            //视频时间
            if (scene == 1) {
                gdtHolder.adInfoContainer.setVisibility(View.VISIBLE);
                if (adInfo != null && adInfo.duration > 0) {
                    gdtHolder.ad_video_time.setVisibility(View.VISIBLE);
                } else {
                    gdtHolder.ad_video_time.setVisibility(View.GONE);
                }
                gdtHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
            } else {
                gdtHolder.ad_video_time.setVisibility(View.GONE);
                gdtHolder.tv_ad_desc.setText(ad.getTitle());
            }

            // Both lists are handed to bindAdToView at the end. Which views go into which list
            // depends on the scene and on whether the ad is an app ad.
            List<View> clickableViews = new ArrayList<>();
            List<View> customClickViews = new ArrayList<>();

            // Scene 0 uses a detail card in place of the info bar. The icon goes in the custom
            // click list and the action text in the clickable list.
            if (scene == 0) {
                gdtHolder.adInfoContainer.setVisibility(View.GONE);
                gdtHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);

                // Takes the app name from the ad's MIIT info first and falls back to
                // adInfo.appName when that is missing or empty. If both are absent the label shows
                // an empty string.
                String appName = "";
                if (ad.getAppMiitInfo() != null) {
                    appName = ad.getAppMiitInfo().getAppName();
                }

                if (TextUtils.isEmpty(appName) && adInfo != null) {
                    appName = adInfo.appName;
                }

                gdtHolder.tv_app_name.setText(appName);
                gdtHolder.tv_app_desc.setText(ad.getTitle());
                // The action text depends only on isAppAd here. Later status changes may overwrite
                // it through onADStatusChanged.
                gdtHolder.tv_video_ad_action.setText(ad.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);

                customClickViews.add(gdtHolder.iv_app_icon);
                clickableViews.add(gdtHolder.tv_video_ad_action);

                // Glide loads the icon asynchronously, so the ImageView may still be empty when
                // the view is first shown.
                Glide
                        .with(context)
                        .load(ad.getIconUrl())
                        .into(gdtHolder.iv_app_icon);

                //广告详情关闭事件
                gdtHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gdtHolder.rl_ad_detail_card.setVisibility(View.GONE);
                    }
                });
            } else {
                // Every scene other than 0 uses the title and action bar.
                gdtHolder.ad_title.setText(ad.getTitle());
                gdtHolder.ad_action.setText(ad.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);

                // Copies the icon URL into the shared adInfo, which is the object handed to the
                // download confirmation dialog below.
                adInfo.iconUrl = ad.getIconUrl();

                // For a non-app ad the title bar is a direct custom click area. For an app ad,
                // tapping the title opens a confirmation dialog first and bindAdToView never sees
                // the title bar.
                if (!ad.isAppAd()) {
                    customClickViews.add(gdtHolder.layoutTitle);
                } else {
                    gdtHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // On confirm, performClick on layoutAction forwards the tap to the
                            // view registered as clickable below, so the SDK handles it as a
                            // normal ad click. The custom listener is told afterwards.
                            Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {

                                @Override
                                public void onCancel() {
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onCancel();
                                    }
                                }

                                @Override
                                public void onDownload() {
                                    gdtHolder.layoutAction.performClick();
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onDownload();
                                    }
                                }
                            }, adInfo);
                            // The title-click notification carries the ad's pattern type. It fires
                            // whether or not the dialog is actually shown.
                            if (customItemClickListener != null) {
                                customItemClickListener.onTitleClick(ad.getAdPatternType());
                            }

                            // The dialog is shown only when a current activity exists and is
                            // neither destroyed nor finishing. Otherwise it is created but never
                            // displayed.
                            if (UnionActivityUtils.getInstance().getCurrentActivity() != null &&
                                    !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() &&
                                    !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                dialog.show();
                            }
                        }
                    });
                }
                // layoutAction has to stay in the clickable list because the dialog's download
                // button relies on its click reaching the SDK.
                clickableViews.add(gdtHolder.layoutAction);
            }
            // The container is the root passed to the SDK, and the two lists name the clickable
            // areas inside it.
            ad.bindAdToView(context, gdtHolder.layout_container_ad, null, clickableViews, customClickViews);
        } catch (Exception e) {
            e.getMessage();
        }

        //视频广告事件
        if (ad.getAdPatternType() == 2) {
            // Autoplay policy 1, sound on in the feed, muted on the detail page, and no SDK
            // progress bar.
            VideoOption.Builder videoOption = new VideoOption.Builder();
            videoOption.setAutoPlayPolicy(1);
            videoOption.setAutoPlayMuted(false);
            videoOption.setDetailPageMuted(true);
            videoOption.setNeedProgressBar(false);

            ad.bindMediaView(gdtHolder.video_layout, videoOption.build(), new NativeADMediaListener() {

                @Override
                public void onVideoInit() {
                }

                @Override
                public void onVideoLoading() {
                }

                // The duration the SDK reports is not used. The countdown relies on
                // adInfo.duration.
                @Override
                public void onVideoLoaded(int videoDuration) {
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoReady() {
                }

                // Records the start time for the pause report. In scene 1 with a known duration it
                // also starts a fresh countdown from the full duration.
                @Override
                public void onVideoStart() {
                    videoStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }

                    if (scene == 1 && adInfo != null && adInfo.duration > 0) {
                        // The earlier timer is cancelled before the new one is made, so two timers
                        // never tick on the same label.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }

                        remainingTime = adInfo.duration;
                        // Ticks every 1000 ms. The label shows whole seconds by integer division,
                        // so 14600 ms left shows as "14s".
                        countDownTimer = new CountDownTimer(remainingTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    // remainingTime follows the ticks rather than
                                    // millisUntilFinished, and it is the value a later resume
                                    // restarts from.
                                    remainingTime = remainingTime - 1000L;
                                    if (millisUntilFinished < 0) {
                                        gdtHolder.ad_video_time.setText("0s");
                                    } else {
                                        gdtHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }
                                } catch (Exception ignored) {
                                }
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        countDownTimer.start();
                    }
                }

                // Reports the time played since the last start, for example 4200 ms if the pause
                // comes 4.2 s after the start. It then stops the timer but keeps remainingTime so
                // a resume can continue the countdown.
                @Override
                public void onVideoPause() {
                    AdInfo.reportVideoPause(adInfo, System.currentTimeMillis() - videoStartTime);
                    videoStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }

                // Drops any old timer and starts a new one over the remaining milliseconds.
                // remainingTime only becomes positive through a scene-1 start, so other scenes get
                // no countdown here.
                @Override
                public void onVideoResume() {
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }

                    if (remainingTime > 0) {
                        countDownTimer = new CountDownTimer(remainingTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingTime = remainingTime - 1000L;
                                    if (millisUntilFinished < 0) {
                                        gdtHolder.ad_video_time.setText("0s");
                                    } else {
                                        gdtHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }
                                } catch (Exception ignored) {
                                }
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        countDownTimer.start();
                    }
                }

                // The timers' onFinish does nothing, so completion sets the label to "0s"
                // directly.
                @Override
                public void onVideoCompleted() {
                    AdInfo.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                    if (gdtHolder.ad_video_time != null) {
                        gdtHolder.ad_video_time.setText("0s");
                    }
                }

                // Forwards the SDK error code to the video listener, then reports it with the
                // "gdt" tag, code 60009 and a "code:message" detail.
                @Override
                public void onVideoError(AdError adError) {
                    if (videoListener != null) {
                        videoListener.onVideoError(adError.getErrorCode(), adError.getErrorCode());
                    }
                    AdInfo.reportVideoError(adInfo.requestId, "gdt", 60009, adError.getErrorCode() + ":" + adError.getErrorMsg());
                }

                @Override
                public void onVideoStop() {
                }

                @Override
                public void onVideoClicked() {
                }
            });
        }

        // Attached for every GDT ad, video or not. It handles clicks, errors, exposure and
        // download-status text.
        ad.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADClicked() {
                if (interactionListener != null) {
                    interactionListener.onAdClick(null, 0);
                }
                AdInfo.reportClick(adInfo);
            }

            @Override
            public void onADError(AdError adError) {
                if (interactionListener != null) {
                    interactionListener.onRenderFail(null, adError.getErrorMsg(), adError.getErrorCode());
                }
            }

            // Exposure notifies the listener, sends both the show and the exposure report, and
            // asks AdPoolStore to preload for this ad's slot.
            @Override
            public void onADExposed() {
                if (interactionListener != null) {
                    interactionListener.onAdShow(null, 0);
                }
                AdInfo.reportShow(adInfo);
                AdInfo.reportExposure(adInfo);

                AdPoolStore.getInstance().preloadDrawAdWf(adSlot);

                // The target is null after release() has cleared the holder, and then no animation
                // is scheduled.
                final RelativeLayout target = gdtHolder != null ? gdtHolder.adInfoContainer : null;

                if (target != null) {
                    try {
                        // In scene 3, 3000 ms after exposure, an animation is built that moves the
                        // bar up from one full own height below its place. 500 ms later the bar is
                        // made visible and the 400 ms animation runs, so the bar has fully arrived
                        // about 3.9 s after exposure.
                        if (scene == 3) {
                            target.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (target != null) {
                                        TranslateAnimation toUp = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f , Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                                        toUp.setDuration(400L);
                                        target.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // 显示广告信息栏
                                                target.setVisibility(View.VISIBLE);
                                                // 播放上移动画
                                                target.startAnimation(toUp);
                                            }
                                        }, 500L);
                                    }
                                }
                            }, 3000L);
                        }
                    } catch (Exception ignored) {
                    }
                }
            }

            // Keeps both action labels in step with the download state, so whichever layout is
            // visible shows the current text. Non-app ads always show the landing text.
            @Override
            public void onADStatusChanged() {
                try {
                    if (!ad.isAppAd()) {
                        gdtHolder.ad_action.setText(R.string.feed_ad_action_landing);
                        return;
                    }

                    // Known status codes map to fixed texts and any other code falls back to the
                    // landing text. Codes 0 and 32 both show the download text.
                    switch (ad.getAppStatus()) {
                        case 0:
                            gdtHolder.ad_action.setText(R.string.feed_ad_action_download);
                            gdtHolder.tv_video_ad_action.setText(R.string.feed_ad_action_download);
                            break;
                        case 1:
                            gdtHolder.ad_action.setText(R.string.draw_ad_action_open);
                            gdtHolder.tv_video_ad_action.setText(R.string.draw_ad_action_open);
                            break;
                        case 4:
                            // Code 4 appends the current progress and a percent sign to a fixed
                            // prefix, so progress 37 shows the prefix followed by "37%".
                            gdtHolder.ad_action.setText("\u4e0b\u8f7d" + ad.getProgress() + "%");
                            gdtHolder.tv_video_ad_action.setText("\u4e0b\u8f7d" + ad.getProgress() + "%");
                            break;
                        case 8:
                            gdtHolder.ad_action.setText("\u5b89\u88c5");
                            gdtHolder.tv_video_ad_action.setText("\u5b89\u88c5");
                            break;
                        case 16:
                            gdtHolder.ad_action.setText("\u4e0b\u8f7d\u5931\u8d25\uff0c\u91cd\u65b0\u4e0b\u8f7d");
                            gdtHolder.tv_video_ad_action.setText("\u4e0b\u8f7d\u5931\u8d25\uff0c\u91cd\u65b0\u4e0b\u8f7d");
                            break;
                        case 32:
                            gdtHolder.ad_action.setText(R.string.feed_ad_action_download);
                            gdtHolder.tv_video_ad_action.setText(R.string.feed_ad_action_download);
                            break;
                        default:
                            gdtHolder.ad_action.setText(R.string.feed_ad_action_landing);
                            gdtHolder.tv_video_ad_action.setText(R.string.feed_ad_action_landing);
                            break;
                    }
                } catch (Exception ignored) {
                }
            }
        });
        return adView;
    }

    /**
     * Destroys only the GDT and TTDrawFeedAd SDK ads. The adx and express ads are destroyed in
     * release().
     */
    @Override
    public void destroy() {
        if (gdtAd != null) {
            gdtAd.destroy();
        }

        if (ttDrawAd != null) {
            ttDrawAd.destroy();
        }
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public String getCacheTime() {
        // Whole seconds since construction, truncated. An ad created 125900 ms ago returns "125".
        return "" + (System.currentTimeMillis() - createTime) / 1000;
    }

    @Override
    public String getCpm() {
        // Returns "0" when no AdInfo is attached.
        if (adInfo != null) {
            return adInfo.cpm;
        }
        return "0";
    }

    /**
     * Returns the first match in source order. For tt draw and gdt it returns the view built by
     * setInteractionListener, which is null before that. For KS it asks the SDK again on each
     * call, using the current activity.
     */
    @Override
    public View getDrawView() {
        if ("adx".equalsIgnoreCase(adSource) && adxDrawAd != null) {
            return adxDrawAd.getView();
        }

        if ("tt".equalsIgnoreCase(adSource) && ttDrawAd != null) {
            return adView;
        }

        if ("tt".equalsIgnoreCase(adSource) && ttExpressAd != null) {
            return ttExpressAd.getExpressAdView();
        }

        if ("ks".equalsIgnoreCase(adSource) && ksDrawAd != null) {
            return ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity());
        }

        if ("gdt".equalsIgnoreCase(adSource) && gdtAd != null) {
            return adView;
        }
        return null;
    }

    @Override
    public String getId() {
        // adx ids come from the SDK ad. The other sources read adInfo.id, and the result is an
        // empty string when adInfo is null or no branch matches.
        if ("adx".equalsIgnoreCase(adSource) && adxDrawAd != null) {
            return adxDrawAd.getId();
        }

        String id = "";
        if ("tt".equalsIgnoreCase(adSource) && adInfo != null) {
            id = adInfo.id;
        } else if ("ks".equalsIgnoreCase(adSource) && adInfo != null) {
            id = adInfo.id;
        } else if ("gdt".equalsIgnoreCase(adSource) && adInfo != null) {
            id = adInfo.id;
        }
        return id;

    }

    @Override
    public int getProType() {
        // Returns -1 when no AdInfo is attached.
        if (adInfo == null) {
            return -1;
        } else {
            return adInfo.proType;
        }
    }

    @Override
    public String getSource() {
        return adSource;
    }

    @Override
    public String getTitle() {
        // Same dispatch as getId, with the title taken from adInfo for tt, ks and gdt.
        if ("adx".equalsIgnoreCase(adSource) && adxDrawAd != null) {
            return adxDrawAd.getTitle();
        }

        String title = "";
        if ("tt".equalsIgnoreCase(adSource) && adInfo != null) {
            title = adInfo.title;
        } else if ("ks".equalsIgnoreCase(adSource) && adInfo != null) {
            title = adInfo.title;
        } else if ("gdt".equalsIgnoreCase(adSource) && adInfo != null) {
            title = adInfo.title;
        }
        return title;
    }

    @Override
    public double getVideoDuration() {
        // adx durations come from the SDK as they are. For the other sources adInfo.duration is in
        // milliseconds and becomes seconds, so 15500 gives 15.5, and the result is 0 without
        // adInfo.
        if ("adx".equalsIgnoreCase(adSource) && adxDrawAd != null) {
            return adxDrawAd.getDuration();
        }

        double duration = 0;
        if ("tt".equalsIgnoreCase(adSource) && adInfo != null) {
            duration = adInfo.duration / 1000.0;
        } else if ("ks".equalsIgnoreCase(adSource) && adInfo != null) {
            duration = adInfo.duration / 1000.0;
        } else if ("gdt".equalsIgnoreCase(adSource) && adInfo != null) {
            duration = adInfo.duration / 1000.0;
        }
        return duration;
    }

    @Override
    public String getWfSort() {
        // Returns an empty string when no AdInfo is attached.
        if (adInfo == null) {
            return "";
        }
        return adInfo.wfSort;

    }

    @Override
    public boolean isValid() {
        // Uses adInfo.validTime when it is positive and 1200000 ms (20 minutes) otherwise. With no
        // validTime, an ad created 21 minutes ago is no longer valid.
        long validTime = (adInfo != null && adInfo.validTime > 0) ? adInfo.validTime : 1200000L;
        return (System.currentTimeMillis() - createTime) < validTime;
    }

    /**
     * Drops the SDK ads, views and listeners, and stops any running animation and this ad's
     * countdown.
     */
    @Override
    public void release() {
        // The adx and express ads are destroyed here, while the tt draw and KS references are only
        // dropped.
        if (null != adxDrawAd) {
            adxDrawAd.destroy();
            adxDrawAd = null;
        }

        if (null != ttDrawAd) {
            ttDrawAd = null;
        }

        if (null != ttExpressAd) {
            ttExpressAd.destroy();
        }

        if (null != ksDrawAd) {
            ksDrawAd = null;
        }

        // The holders are cleared before the animator is cancelled. cancel() also runs
        // onAnimationEnd, which finds drawHolder null and returns without showing the detail card,
        // and the delayed button runnables stop for the same reason.
        drawHolder = null;
        gdtHolder = null;
        adView = null;

        //取消动画
        if (showAnimator != null) {
            showAnimator.cancel();
            showAnimator = null;
        }

        //取消计时器
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // With the listeners cleared, SDK callbacks that still arrive only send their AdInfo
        // reports and notify no one.
        interactionListener = null;
        videoListener = null;
        customItemClickListener = null;
    }

    /**
     * For adx it starts the video. For a tt draw ad outside scenes 1 to 3 it resets the detail
     * panel and plays the intro animation, which needs drawHolder from setInteractionListener. For
     * every other case it does nothing.
     */
    @Override
    public void render() {
        if ("adx".equalsIgnoreCase(adSource) && adxDrawAd != null) {
            // Posts to the main looper so startVideo runs on the UI thread whatever thread called
            // render().
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    adxDrawAd.startVideo();
                }
            });
            return;
        }

        if ("tt".equalsIgnoreCase(adSource) && null != ttDrawAd) {
            if (scene == 1 || scene == 2 || scene == 3) return;

            // Cancelling first lets the old animator's end callback run before the resets below,
            // so the resets decide the final state.
            if (showAnimator != null) {
                showAnimator.cancel();
                showAnimator = null;
            }

            // Starting state: action button hidden and unselected, detail card hidden and moved
            // 1000 px to the left, detail block back at 0.
            drawHolder.btn_video_ad_action.setVisibility(View.GONE);
            drawHolder.rl_ad_detail_card.setVisibility(View.GONE);
            drawHolder.rl_ad_detail_card.setTranslationX(-1000);
            drawHolder.rl_ad_detail_card.clearAnimation();
            drawHolder.ll_ad_detail.setTranslationX(0);
            drawHolder.ll_ad_detail.clearAnimation();
            drawHolder.btn_video_ad_action.setSelected(false);

            // The animator comes from a resource, uses the AdTool context, and targets the detail
            // block.
            showAnimator = AnimatorInflater.loadAnimator(AdTool.getAdTool().getContext(), R.animator.draw_video_detail_anim);
            showAnimator.setTarget(drawHolder.ll_ad_detail);
            showAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    //3秒后显示按钮
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (drawHolder == null) return;
                            drawHolder.btn_video_ad_action.setVisibility(View.VISIBLE);
                        }
                    }, 3000L);

                    //5秒后选中按钮
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (drawHolder == null) return;
                            drawHolder.btn_video_ad_action.setSelected(true);
                        }
                    }, 5000L);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // When the intro ends, the card becomes visible and slides from -1000 to 0
                    // over 300 ms.
                    if (drawHolder == null) return;
                    // 动画执行完毕后，展示广告详情卡片
                    drawHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                    drawHolder.rl_ad_detail_card.animate()
                            .translationX(0)
                            .setDuration(300)
                            .start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            //播放开始动画
            showAnimator.start();
        }
    }

    /**
     * Only the GDT ad has a resume hook here.
     */
    @Override
    public void resume() {
        if (gdtAd != null) {
            gdtAd.resume();
        }
    }

    @Override
    public void setAdInfo(AdInfo info) {
        // Replaces the metadata every later callback and getter reads. Countdowns already running
        // keep the duration they started with.
        this.adInfo = info;
    }

    @Override
    public void setCustomItemClickListener(CustomItemClickListener listener) {
        // Read each time a dialog button or title is tapped, so it can be set or changed after the
        // view is built.
        this.customItemClickListener = listener;
    }

    /**
     * Only the first non-null listener is accepted, and any later call returns at once, even with
     * a different listener. The first call also builds or wires the ad for its source, so this
     * method runs its setup at most once per ad.
     */
    @Override
    public void setInteractionListener(final InteractionListener listener) {
        if (interactionListener != null) {
            return;
        }

        this.interactionListener = listener;

        if ("adx".equalsIgnoreCase(adSource) && adxDrawAd != null) {
            // From the adx ad only render success is forwarded. Its click, show and failure
            // callbacks are empty here.
            adxDrawAd.setInteractionListener(new LiquidDrawVideoAd.InteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {

                }

                @Override
                public void onAdShow(View view, int type) {

                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    // Uses the argument directly, which is the same object just stored in the
                    // field.
                    listener.onRenderSuccess(view, width, height);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {

                }
            });

            // Rendering starts only after the listener is in place, so the success callback has
            // somewhere to go.
            adxDrawAd.render();
            return;
        }


        if ("tt".equalsIgnoreCase(adSource) && ttDrawAd != null) {
            View view = null;
            // Scenes other than 1, 2 and 3 use the feed-style layout with an icon, a detail card
            // and an animated action button. Scenes 1 to 3 use the tt layout in the else branch.
            if (scene != 1 && scene != 2 && scene != 3) {
                final Context context = AdUnionTool.getAdTool().getContext();
                ttDrawAd.setCanInterruptVideoPlay(true);
                view = LayoutInflater.from(context).inflate(R.layout.listitem_ad_draw_video, null);
                drawHolder = new DrawVideoAdViewHolder(view);
                drawHolder.video_layout.setVisibility(View.VISIBLE);

                // The SDK supplies the video view. It is put into video_layout further down, after
                // the container has been emptied.
                View videoView = ttDrawAd.getAdView();
                ttDrawAd.setCanInterruptVideoPlay(true);
                // The icon URL fills both the head and the app icon. Without one, both show the
                // SDK's logo bitmap.
                if (null != ttDrawAd.getIcon() && null != ttDrawAd.getIcon().getImageUrl()) {
                    Glide
                            .with(context)
                            .load(ttDrawAd.getIcon().getImageUrl())
                            .into(drawHolder.iv_head_icon);
                    Glide
                            .with(context)
                            .load(ttDrawAd.getIcon().getImageUrl())
                            .into(drawHolder.iv_app_icon);
                } else {
                    drawHolder.iv_head_icon.setImageBitmap(ttDrawAd.getAdLogo());
                    drawHolder.iv_app_icon.setImageBitmap(ttDrawAd.getAdLogo());
                }
                // The cover image is loaded only when the SDK gives a URL for it, and otherwise
                // the thumbnail is left as the layout set it.
                if (null != ttDrawAd.getVideoCoverImage() && null != ttDrawAd.getVideoCoverImage().getImageUrl()) {
                    Glide
                            .with(context)
                            .load(ttDrawAd.getVideoCoverImage().getImageUrl())
                            .into(drawHolder.img_thumb);
                }

                // The title and the description each fill two labels, one on the feed card and one
                // on the detail card.
                drawHolder.user_nick_name.setText(ttDrawAd.getTitle());
                drawHolder.tv_app_name.setText(ttDrawAd.getTitle());
                drawHolder.tv_desc.setText(ttDrawAd.getDescription());
                drawHolder.tv_app_desc.setText(ttDrawAd.getDescription());

                // Sizes the logo to 28 x 16 dp, then appends " ad" with the two letters covered by
                // an ImageSpan. The logo is drawn in their place after a leading space.
                Drawable drawable = context.getResources().getDrawable(R.mipmap.draw_video_ad_logo_icon);
                drawable.setBounds(0, 0, dp2px(context, 28), dp2px(context, 16));
                ImageSpan logoSpan = new ImageSpan(drawable);
                SpannableString spannableString = new SpannableString(" ad");
                spannableString.setSpan(logoSpan, 1, 3, Spanned.SPAN_MARK_MARK);
                drawHolder.tv_desc.append(spannableString);

                // Clearing first keeps video_layout to a single child, the SDK's video view.
                drawHolder.video_layout.removeAllViews();
                drawHolder.video_layout.addView(videoView);

                // The SDK duration is in seconds and the progress bar counts milliseconds, so 15.2
                // s becomes a maximum of 15200.
                int duration = (int) (ttDrawAd.getVideoDuration() * 1000);
                drawHolder.pb_ad.setMax(duration);

                // Closing slides the card back to -1000 over 300 ms. Only after that does the
                // detail block slide to 0.
                drawHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //开始执行关闭动画
                        drawHolder.rl_ad_detail_card.animate()
                                .translationX(-1000)
                                .setDuration(300)
                                .setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    // The card's ViewPropertyAnimator keeps this listener for
                                    // later animate() calls, including the slide-in that render
                                    // starts. The -1000 check means only a finished close moves
                                    // the detail block.
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        //执行关闭动画结束后的逻辑
                                        if (drawHolder != null && drawHolder.rl_ad_detail_card.getTranslationX() == -1000) {
                                            //隐藏广告详情卡片后改变广告详情视图的位置
                                            drawHolder.ll_ad_detail.animate()
                                                    .translationX(0)
                                                    .setDuration(300)
                                                    .start();
                                        }
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                })
                                .start();
                    }
                });

                // The text action on the card is selected at once, while the floating button is
                // selected only 5 s after render() starts its animation.
                drawHolder.tv_video_ad_action.setSelected(true);
                // When the SDK's button text equals the view_detail string, " >" is appended to
                // both labels, so a text "T" becomes "T >". Any other text is used unchanged.
                if (context.getResources().getString(R.string.view_detail).equals(ttDrawAd.getButtonText())) {
                    drawHolder.btn_video_ad_action.setText(ttDrawAd.getButtonText() + " >");
                    drawHolder.tv_video_ad_action.setText(ttDrawAd.getButtonText() + " >");
                } else {
                    drawHolder.btn_video_ad_action.setText(ttDrawAd.getButtonText());
                    drawHolder.tv_video_ad_action.setText(ttDrawAd.getButtonText());
                }


                // The container, the floating button and the card's text button are all normal
                // click views, and the creative list stays empty.
                List<View> clickViews = new ArrayList<>();
                clickViews.add(drawHolder.layout_container_ad);
                List<View> creativeViews = new ArrayList<>();
                clickViews.add(drawHolder.btn_video_ad_action);
                clickViews.add(drawHolder.tv_video_ad_action);
                //绑定子view
                ttDrawAd.registerViewForInteraction(drawHolder.layout_container_ad, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        // Plain clicks are routed through the creative handler, so either kind of
                        // click sends one report and one listener call.
                        onAdCreativeClick(view, ad);
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        AdInfo.reportClick(adInfo);
                        if (interactionListener != null) {
                            interactionListener.onAdClick(view, 0);
                        }
                    }

                    // Notifies the listener, sends the show and exposure reports, and triggers the
                    // pool preload for the slot.
                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        if (interactionListener != null) {
                            interactionListener.onAdShow(null, 0);
                        }
                        AdInfo.reportShow(adInfo);
                        AdInfo.reportExposure(adInfo);
                        AdPoolStore.getInstance().preloadDrawAdWf(adSlot);
                    }
                });

                // This layout has no countdown, so the video callbacks only forward events and
                // send the start, pause, complete and error reports.
                ttDrawAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                    @Override
                    public void onVideoLoad(TTFeedAd ad) {
                        if (videoListener != null) {
                            videoListener.onVideoLoad();
                        }
                    }

                    @Override
                    public void onVideoError(int errorCode, int extraCode) {
                        if (videoListener != null) {
                            videoListener.onVideoError(errorCode, extraCode);
                        }
                        // Reports the failure with the "tt" tag, code 60009 and an
                        // "errorCode:extraCode" detail.
                        AdInfo.reportVideoError(adInfo.requestId, "tt", 60009, errorCode + ":" + extraCode);
                    }

                    @Override
                    public void onVideoAdStartPlay(TTFeedAd ad) {
                        videoStartTime = System.currentTimeMillis();
                        if (videoListener != null) {
                            videoListener.onVideoAdStartPlay();
                        }
                    }

                    @Override
                    public void onVideoAdPaused(TTFeedAd ad) {
                        // Elapsed play time since the last start is reported, and the start time
                        // is then reset to 0.
                        AdInfo.reportVideoPause(adInfo, System.currentTimeMillis() - videoStartTime);
                        videoStartTime = 0;
                        if (videoListener != null) {
                            videoListener.onVideoAdPaused();
                        }
                    }

                    @Override
                    public void onVideoAdContinuePlay(TTFeedAd ad) {
                        if (videoListener != null) {
                            videoListener.onVideoAdContinuePlay();
                        }
                    }

                    @Override
                    public void onProgressUpdate(long current, long duration) {
                        if (videoListener != null) {
                            videoListener.onProgressUpdate(current, duration);
                        }
                    }

                    @Override
                    public void onVideoAdComplete(TTFeedAd ad) {
                        AdInfo.reportVideoComplete(adInfo);
                        if (videoListener != null) {
                            videoListener.onVideoAdComplete();
                        }
                    }
                });

                //下载监听
                if (ttDrawAd.getInteractionType() == 4) {
                    ttDrawAd.setDownloadListener(new TTAppDownloadListener() {
                        private boolean downloadActiveReported;
                        private boolean downloadFinishedReported;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!downloadActiveReported) {
                                AdInfo.reportDownloadActive(adInfo);
                                downloadActiveReported = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            // The first finish sends the AdInfo report and, when adInfo is
                            // present, also the AdStatsReporter download report for its slot.
                            if (!downloadFinishedReported) {
                                AdInfo.reportDownloadFinished(adInfo);
                                if (adInfo != null) {
                                    AdStatsReporter.reportAdDownload(adInfo.slotId, adInfo);
                                }
                                downloadFinishedReported = true;
                            }
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }
                    });
                }
            } else {
                // Scenes 1, 2 and 3 use the tt layout: title bar, action bar, optional countdown,
                // and in scene 3 an info bar revealed on exposure.
                Context context = AdUnionTool.getAdTool().getContext();
                ttDrawAd.setCanInterruptVideoPlay(true);//设置播放中断
                view = LayoutInflater.from(context).inflate(R.layout.listitem_tt_ad_draw_video, null);
                ttDrawHolder = new TTDrawVideoAdViewHolder(view);
                // Scene 3 starts with the info bar hidden, and the onAdShow callback below reveals
                // it. Scenes 1 and 2 show it from the start.
                if (scene == 3) {
                    ttDrawHolder.adInfoContainer.setVisibility(View.GONE);
                } else {
                    ttDrawHolder.adInfoContainer.setVisibility(View.VISIBLE);
                }
                ttDrawHolder.video_layout.setVisibility(View.VISIBLE);
                View videoView = ttDrawAd.getAdView();
                ttDrawAd.setCanInterruptVideoPlay(true);

                if (null != ttDrawAd.getVideoCoverImage() && null != ttDrawAd.getVideoCoverImage().getImageUrl()) {
                    Glide
                            .with(context)
                            .load(ttDrawAd.getVideoCoverImage().getImageUrl())
                            .into(ttDrawHolder.img_thumb);
                }
                ttDrawHolder.ad_title.setText(ttDrawAd.getTitle());
                // Interaction type 4 gets the download text and any other type the landing text.
                ttDrawHolder.ad_action.setText(ttDrawAd.getInteractionType() == 4 ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);

                //视频时间
                if (scene == 1) {
                    if (adInfo != null && adInfo.duration > 0) {
                        ttDrawHolder.ad_video_time.setVisibility(View.VISIBLE);
                    } else {
                        ttDrawHolder.ad_video_time.setVisibility(View.GONE);
                    }
                    ttDrawHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
                } else {
                    ttDrawHolder.ad_video_time.setVisibility(View.GONE);
                    ttDrawHolder.tv_ad_desc.setText(ttDrawAd.getTitle());
                }

                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(ttDrawHolder.layout_container_ad);
                List<View> creativeViews = new ArrayList<>();
                // For types other than 4 the title bar is a direct click area. For type 4 a tap
                // opens the download confirmation dialog first.
                if (ttDrawAd.getInteractionType() != 4) {
                    clickableViews.add(ttDrawHolder.layoutTitle);
                } else {
                    ttDrawHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {

                                @Override
                                public void onCancel() {
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onCancel();
                                    }
                                }

                                @Override
                                public void onDownload() {
                                    // Confirming clicks layoutAction, which is in the clickable
                                    // list, so the SDK receives the tap as an ordinary ad click.
                                    ttDrawHolder.layoutAction.performClick();
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onDownload();
                                    }
                                }
                            }, adInfo);

                            if (customItemClickListener != null) {
                                // The title-click notification carries the interaction type and
                                // fires even when no activity is available to show the dialog.
                                customItemClickListener.onTitleClick(ttDrawAd.getInteractionType());
                            }

                            if (UnionActivityUtils.getInstance().getCurrentActivity() != null &&
                                    !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() &&
                                    !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                dialog.show();
                            }
                        }
                    });
                }
                // The action bar is clickable in every case, because the dialog path relies on it.
                clickableViews.add(ttDrawHolder.layoutAction);
                ttDrawAd.registerViewForInteraction(ttDrawHolder.layout_container_ad, clickableViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        onAdCreativeClick(view, ad);
                    }


                    @Override
                    public void onAdCreativeClick(View view, final TTNativeAd ad) {
                        AdInfo.reportClick(adInfo);
                        if (interactionListener != null) {
                            interactionListener.onAdClick(view, 0);
                        }
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        if (interactionListener != null) {
                            interactionListener.onAdShow(null, 0);
                        }
                        AdInfo.reportShow(adInfo);
                        AdInfo.reportExposure(adInfo);

                        AdPoolStore.getInstance().preloadDrawAdWf(adSlot);

                        // Same scene-3 reveal as the GDT exposure: wait 3000 ms, then 500 ms more,
                        // then show the bar and slide it up over 400 ms. It is skipped when
                        // release() has cleared the holder.
                        final RelativeLayout target = ttDrawHolder != null ? ttDrawHolder.adInfoContainer : null;

                        if (target != null) {
                            try {
                                if (scene == 3) {
                                    target.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (target != null) {
                                                TranslateAnimation toUp = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f , Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                                                toUp.setDuration(400L);
                                                target.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // 显示广告信息栏
                                                        target.setVisibility(View.VISIBLE);
                                                        // 播放上移动画
                                                        target.startAnimation(toUp);
                                                    }
                                                }, 500L);
                                            }
                                        }
                                    }, 3000L);
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }
                });

                ttDrawAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                    @Override
                    public void onVideoLoad(TTFeedAd ad) {
                        if (videoListener != null) {
                            videoListener.onVideoLoad();
                        }
                    }

                    @Override
                    public void onVideoError(int errorCode, int extraCode) {
                        if (videoListener != null) {
                            videoListener.onVideoError(errorCode, extraCode);
                        }
                        AdInfo.reportVideoError(adInfo.requestId, "tt", 60009, errorCode + ":" + extraCode);
                    }

                    @Override
                    public void onVideoAdStartPlay(TTFeedAd ad) {
                        videoStartTime = System.currentTimeMillis();
                        if (videoListener != null) {
                            videoListener.onVideoAdStartPlay();
                        }

                        // Every start restarts the countdown from the full adInfo.duration and
                        // cancels any timer still running.
                        if (scene == 1 && adInfo != null && adInfo.duration > 0) {
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                                countDownTimer = null;
                            }

                            remainingTime = adInfo.duration;
                            countDownTimer = new CountDownTimer(remainingTime, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    try {
                                        remainingTime = remainingTime - 1000L;
                                        if (millisUntilFinished < 0) {
                                            ttDrawHolder.ad_video_time.setText("0s");
                                        } else {
                                            ttDrawHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                        }
                                    } catch (Exception ignored) {
                                    }
                                }

                                @Override
                                public void onFinish() {

                                }
                            };
                            countDownTimer.start();
                        }
                    }

                    @Override
                    public void onVideoAdPaused(TTFeedAd ad) {
                        // Stops the countdown but keeps remainingTime, so the continue callback
                        // can resume from there.
                        AdInfo.reportVideoPause(adInfo, System.currentTimeMillis() - videoStartTime);
                        videoStartTime = 0;
                        if (videoListener != null) {
                            videoListener.onVideoAdPaused();
                        }
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                    }

                    @Override
                    public void onVideoAdContinuePlay(TTFeedAd ad) {
                        if (videoListener != null) {
                            videoListener.onVideoAdContinuePlay();
                        }

                        // Resumes only in scene 1 with time left. The old timer is cancelled and
                        // the new one replaces it in the field.
                        if (scene == 1 && adInfo != null && remainingTime > 0) {
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }

                            countDownTimer = new CountDownTimer(remainingTime, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    try {
                                        remainingTime = remainingTime - 1000L;
                                        if (millisUntilFinished < 0) {
                                            ttDrawHolder.ad_video_time.setText("0s");
                                        } else {
                                            ttDrawHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                        }
                                    } catch (Exception ignored) {
                                    }
                                }

                                @Override
                                public void onFinish() {

                                }
                            };
                            countDownTimer.start();
                        }
                    }

                    @Override
                    public void onProgressUpdate(long current, long duration) {
                        if (videoListener != null) {
                            videoListener.onProgressUpdate(current, duration);
                        }
                    }

                    @Override
                    public void onVideoAdComplete(TTFeedAd ad) {
                        AdInfo.reportVideoComplete(adInfo);
                        if (videoListener != null) {
                            videoListener.onVideoAdComplete();
                        }
                    }
                });

                //下载监听
                if (ttDrawAd.getInteractionType() == 4) {
                    ttDrawAd.setDownloadListener(new TTAppDownloadListener() {
                        private boolean downloadActiveReported;
                        private boolean downloadFinishedReported;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!downloadActiveReported) {
                                AdInfo.reportDownloadActive(adInfo);
                                downloadActiveReported = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            if (!downloadFinishedReported) {
                                AdInfo.reportDownloadFinished(adInfo);
                                if (adInfo != null) {
                                    AdStatsReporter.reportAdDownload(adInfo.slotId, adInfo);
                                }
                                downloadFinishedReported = true;
                            }
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }
                    });
                }

                //将广告view添加到布局中
                ttDrawHolder.video_layout.removeAllViews();
                ttDrawHolder.video_layout.addView(videoView);
            }
            // The view is stored for getDrawView before success is reported synchronously with a 0
            // x 0 size, so the listener can fetch the view inside its callback.
            adView = view;
            interactionListener.onRenderSuccess(adView, 0, 0);
            return;
        }

        if ("gdt".equalsIgnoreCase(adSource) && gdtAd != null) {
            // The GDT view is built and reported as rendered right away, with no size.
            adView = createGdtView(gdtAd);
            interactionListener.onRenderSuccess(adView, 0, 0);
            return;
        }

        if ("tt".equalsIgnoreCase(adSource) && ttExpressAd != null) {
            // Unlike the other sources, the express ad reports render success asynchronously
            // through the listener below, once the SDK has rendered and passed its real width and
            // height.
            ttExpressAd.setCanInterruptVideoPlay(true);
            ttExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    if (interactionListener != null) {
                        interactionListener.onAdClick(view, type);
                    }
                    // Listener first, then the click report, the same order as the GDT click.
                    AdInfo.reportClick(adInfo);
                }

                @Override
                public void onAdShow(View view, int type) {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(view, type);
                    }
                    // Exposure sends both reports and triggers the pool preload for the slot.
                    AdInfo.reportShow(adInfo);
                    AdInfo.reportExposure(adInfo);

                    AdPoolStore.getInstance().preloadDrawAdWf(adSlot);
                }

                @Override
                public void onRenderFail(View view, String message, int code) {
                    if (interactionListener != null) {
                        interactionListener.onRenderFail(view, message, code);
                    }
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    if (interactionListener != null) {
                        interactionListener.onRenderSuccess(view, width, height);
                    }
                }
            });

            ttExpressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                @Override
                public void onVideoLoad() {
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                    if (videoListener != null) {
                        videoListener.onVideoError(errorCode, extraCode);
                    }
                    // Same error report as the draw feed path: "tt" tag, code 60009,
                    // "errorCode:extraCode".
                    AdInfo.reportVideoError(adInfo.requestId, "tt", 60009, errorCode + ":" + extraCode);
                }

                @Override
                public void onVideoAdStartPlay() {
                    videoStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                }

                @Override
                public void onVideoAdPaused() {
                    // Reports the time played since the last start and resets the start time. The
                    // express path has no countdown.
                    AdInfo.reportVideoPause(adInfo, System.currentTimeMillis() - videoStartTime);
                    videoStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                }

                @Override
                public void onVideoAdContinuePlay() {
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                }

                @Override
                public void onProgressUpdate(long current, long duration) {
                    if (videoListener != null) {
                        videoListener.onProgressUpdate(current, duration);
                    }
                }

                @Override
                public void onVideoAdComplete() {
                    AdInfo.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                }

                @Override
                public void onClickRetry() {

                }
            });
            //下载监听
            if (ttExpressAd.getInteractionType() == 4) {
                ttExpressAd.setDownloadListener(new TTAppDownloadListener() {
                    private boolean downloadActiveReported;
                    private boolean downloadFinishedReported;

                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!downloadActiveReported) {
                            AdInfo.reportDownloadActive(adInfo);
                            downloadActiveReported = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        if (!downloadFinishedReported) {
                            AdInfo.reportDownloadFinished(adInfo);
                            if (adInfo != null) {
                                AdStatsReporter.reportAdDownload(adInfo.slotId, adInfo);
                            }
                            downloadFinishedReported = true;
                        }
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }
                });
            }

            // render() is called after all three listeners are attached, so no early callback is
            // lost.
            ttExpressAd.render();
            return;
        }

        if ("ks".equalsIgnoreCase(adSource) && ksDrawAd != null) {
            //快手视频监听统一放在这个接口中
            if (listener != null) {
                float width = UIUtils.getScreenWidthDp(UnionActivityUtils.getInstance().getCurrentActivity());
                float height = UIUtils.getHeight(UnionActivityUtils.getInstance().getCurrentActivity());
                listener.onRenderSuccess(ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity()), width, height);
            }
            // A single SDK listener carries clicks, exposure and video events, so it feeds both
            // interactionListener and videoListener.
            ksDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    if (interactionListener != null) {
                        interactionListener.onAdClick(null, 0);
                    }
                    AdInfo.reportClick(adInfo);
                }

                @Override
                public void onAdShow() {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(null, 0);
                    }
                    AdInfo.reportShow(adInfo);
                    AdInfo.reportExposure(adInfo);

                    // Exposure triggers the pool preload for the slot, as on every other source.
                    AdPoolStore.getInstance().preloadDrawAdWf(adSlot);
                }

                @Override
                public void onVideoPlayStart() {
                    videoStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }

                    // Scene 1 with a positive duration starts the countdown from the full duration
                    // and cancels any earlier timer first.
                    if (scene == 1 && adInfo != null && adInfo.duration > 0) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }

                        remainingTime = adInfo.duration;
                        countDownTimer = new CountDownTimer(remainingTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingTime = remainingTime - 1000L;
                                    if (millisUntilFinished < 0) {
                                        ksHolder.ad_video_time.setText("0s");
                                    } else {
                                        ksHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }
                                } catch (Exception ignored) {
                                }
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        countDownTimer.start();
                    }
                }

                @Override
                public void onVideoPlayPause() {
                    // Reports the played time, resets the start time and pauses the countdown
                    // while keeping remainingTime.
                    AdInfo.reportVideoPause(adInfo, System.currentTimeMillis() - videoStartTime);
                    videoStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }

                @Override
                public void onVideoPlayResume() {
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }

                    // Resumes only in scene 1 with time left, over a fresh timer of remainingTime
                    // milliseconds.
                    if (scene == 1 && adInfo != null && remainingTime > 0) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }

                        countDownTimer = new CountDownTimer(remainingTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingTime = remainingTime - 1000L;
                                    if (millisUntilFinished < 0) {
                                        ksHolder.ad_video_time.setText("0s");
                                    } else {
                                        ksHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }
                                } catch (Exception ignored) {
                                }
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        countDownTimer.start();
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    // Completion sends the report and notifies the listener. The label is not
                    // touched here.
                    AdInfo.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                }

                @Override
                public void onVideoPlayError() {
                    // The SDK gives no error code, so fixed 403 values go to the listener and
                    // "403:403" goes into the report.
                    if (videoListener != null) {
                        videoListener.onVideoError(403, 403);
                    }
                    AdInfo.reportVideoError(adInfo.requestId, "ks", 60009, "403:403");
                }
            });
        }
    }

    @Override
    public void setVideoListener(VideoListener listener) {
        // Every video callback reads this field when it fires, so a listener set after render
        // still gets later events.
        this.videoListener = listener;
    }

    @Override
    public String source() {
        // Returns the source recorded in AdInfo, or null without it. getSource() instead returns
        // the constructor's tag.
        if (adInfo != null) {
            return adInfo.source;
        }
        return null;
    }
}
