/*
 * Wraps one feed ad from one of several ad networks behind the UnionFeedAd interface. The network
 * is chosen by the source tag that each constructor sets ("adx", "ssp", "tt", "ks", "noah" or
 * "gdt") and by which network-specific field is non-null. A caller first calls getFeedAdView,
 * which returns the network's own view or builds, caches and sizes a local layout from adInfo. It
 * then calls render once to fill text, bind click and exposure tracking, and forward network
 * callbacks to the InteractionListener and DislikeCallback. render reads the adView/viewHolder (or
 * gdtAdView/gdtViewHolder) pair that getFeedAdView builds. isValid combines an age limit measured
 * from construction with the network's own check, and release destroys and drops network objects
 * and cached views.
 */
package com.lannevel.union.sdk.banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.IXAdInstanceInfo;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsFeedAd;
import com.lannevel.adx.sdk.AdDownloadListener;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidAd;
import com.lannevel.adx.sdk.LiquidFeedAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.model.AdInfo;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.ui.AdViewHolder;
import com.lannevel.union.sdk.ui.GDTAdViewHolder;
import com.lannevel.union.sdk.ui.LotteryView;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.noah.api.NativeAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Each constructor sets source and one network ad field. The setters near the end can add or
 * replace ad objects later without changing source, so dispatch keeps following the constructor's
 * tag.
 */
public final class UnionFeedAdImpl implements UnionFeedAd {
    /**
     * Wall-clock milliseconds at construction. getCacheTime and isValid measure the ad's age from
     * it.
     */
    private long createTime = 0;
    /**
     * Ad metadata. Both gdt constructors set it to null, so every reader null-checks it. Its
     * width, height and templateType drive layout choice and sizing in getFeedAdView.
     */
    AdInfo adInfo;
    /**
     * Container that getFeedAdView builds for adx, tt native and ssp native ads. Later calls
     * return it instead of inflating again, and render binds text and tracking into it.
     */
    private ViewGroup adView;
    private LiquidFeedAd adxFeedAd;
    /**
     * Overwritten on every ks getFeedAdView call with the view the ks ad returns.
     */
    View feedView;
    /**
     * Child-view references for adView. Its concrete subclass (group, small, large or video)
     * follows the branch that inflated the layout. The tt branch of render casts it to
     * VideoAdViewHolder for video image modes.
     */
    private AdViewHolder viewHolder;
    /**
     * Receives dislike events forwarded from the tt, ssp and ks callbacks. It may be null, so each
     * forward checks it at call time.
     */
    DislikeCallback dislikeCallback;
    private NativeExpressADView gdtExpressFeedAd;
    private NativeUnifiedADData gdtFeedAd;
    /**
     * gdt native ads use their own cached container and holder types, kept apart from adView and
     * viewHolder.
     */
    private ViewGroup gdtAdView;
    private GDTAdViewHolder gdtViewHolder;
    private KsFeedAd ksFeedAd;
    /**
     * Slot configuration. For ssp native ads, slot type 0 makes getFeedAdView return the network's
     * FeedNativeView instead of an inflated layout.
     */
    UnionAdSlot adSlot;
    /**
     * Guards render so the exposure report and all bindings run at most once per instance.
     */
    private boolean rendered;
    boolean isPreloaded;
    private TTFeedAd ttFeedAd;
    private TTNativeExpressAd ttNativeExpressAd;
    private ExpressResponse sspExpressFeedAd;
    private NativeResponse sspFeedAd;
    /**
     * Target for clicks, shows, downloads, installs and failures from every network. Each forward
     * null-checks it when the event fires, so it may be set after render.
     */
    InteractionListener interactionListener;
    private NativeAd noahFeedAd;
    /**
     * Network tag fixed by the constructor. getFeedAdView, render, isValid, resume, getTitle and
     * getType all dispatch on it.
     */
    private String source;
    /**
     * Filled by setClickViews and dropped by release.
     */
    private List<View> clickViews;

    /**
     * ssp express ad: the network draws its own view, so getFeedAdView returns getExpressAdView()
     * and render attaches listeners before asking it to render.
     */
    public UnionFeedAdImpl(ExpressResponse sspExpressFeedAd, AdInfo adInfo, boolean isPreloaded, UnionAdSlot adSlot) {
        source = "ssp";
        this.sspExpressFeedAd = sspExpressFeedAd;
        this.adInfo = adInfo;
        this.isPreloaded = isPreloaded;
        this.adSlot = adSlot;
        createTime = System.currentTimeMillis();
    }

    /**
     * ssp native ad: getFeedAdView either wraps it in a FeedNativeView (slot type 0) or inflates a
     * local layout from adInfo.
     */
    public UnionFeedAdImpl(NativeResponse sspFeedAd, AdInfo adInfo, boolean isPreloaded, UnionAdSlot adSlot) {
        source = "ssp";
        this.sspFeedAd = sspFeedAd;
        this.adInfo = adInfo;
        this.isPreloaded = isPreloaded;
        this.adSlot = adSlot;
        createTime = System.currentTimeMillis();
    }

    /**
     * tt native ad. This constructor takes no preload flag, so isPreloaded keeps its default
     * false.
     */
    public UnionFeedAdImpl(TTFeedAd ttFeedAd, AdInfo adInfo, UnionAdSlot adSlot) {
        source = "tt";
        this.ttFeedAd = ttFeedAd;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * tt express ad: render attaches dislike, interaction and download listeners, then asks the
     * network to render the view that getFeedAdView returns.
     */
    public UnionFeedAdImpl(TTNativeExpressAd ttNativeExpressAd, AdInfo adInfo, boolean isPreloaded, UnionAdSlot adSlot) {
        source = "tt";
        this.ttNativeExpressAd = ttNativeExpressAd;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.isPreloaded = isPreloaded;
        this.adSlot = adSlot;
    }

    /**
     * ks ad: no layout is built locally; the ks ad supplies its view on each getFeedAdView call.
     */
    public UnionFeedAdImpl(KsFeedAd ksFeedAd, AdInfo adInfo, boolean isPreloaded, UnionAdSlot adSlot) {
        source = "ks";
        this.ksFeedAd = ksFeedAd;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.isPreloaded = isPreloaded;
        this.adSlot = adSlot;
    }

    /**
     * adx ad: no slot or preload flag is taken, so adSlot stays null and isPreloaded false.
     */
    public UnionFeedAdImpl(LiquidFeedAd feedAd, AdInfo adInfo) {
        source = "adx";
        this.adxFeedAd = feedAd;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
    }

    /**
     * noah ad: the view comes from the ad itself, and isValid defers to noahFeedAd.isValid() once
     * inside the age limit.
     */
    public UnionFeedAdImpl(NativeAd feedAd, AdInfo adInfo, boolean isPreloaded, UnionAdSlot adSlot) {
        source = "noah";
        this.noahFeedAd = feedAd;
        this.adInfo = adInfo;
        this.isPreloaded = isPreloaded;
        this.adSlot = adSlot;
        this.createTime = System.currentTimeMillis();
    }

    /**
     * gdt express view with no metadata. Until setAdInfo is called, getCpm returns "0", and
     * getTitle and getWfSort return "".
     */
    public UnionFeedAdImpl(NativeExpressADView gdtExpressFeedAd) {
        source = "gdt";
        this.gdtExpressFeedAd = gdtExpressFeedAd;
        this.adInfo = null;
        this.createTime = System.currentTimeMillis();
    }

    /**
     * gdt native ad. adInfo starts null, so templateType reads as 0 and non-template layouts are
     * chosen unless setAdInfo runs before getFeedAdView.
     */
    public UnionFeedAdImpl(NativeUnifiedADData gdtFeedAd, UnionAdSlot adSlot) {
        source = "gdt";
        this.gdtFeedAd = gdtFeedAd;
        this.adInfo = null;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * Target of the watch-video button bound by bindWatchVideoButton. With no listener set, the
     * tap does nothing.
     */
    private void notifyWatchVideoClick(View view) {
        if (interactionListener != null) {
            interactionListener.onWatchVideoClick(view);
        }
    }

    /**
     * muted=true selects the volume-off drawable and its content description; false selects
     * volume-on. Any exception, including one from a null imageView, is swallowed, so the caller
     * continues unaffected.
     */
    private static void setVolumeIcon(ImageView imageView, boolean muted) {
        try {
            if (muted) {
                imageView.setImageResource(R.drawable.ic_volume_off);
                imageView.setContentDescription("静音");
            } else {
                imageView.setImageResource(R.drawable.ic_volume_on);
                imageView.setContentDescription("取消静音");
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public final AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public final String getCacheTime() {
        // Age in whole seconds as a string. Integer division truncates, so 59,999 ms elapsed gives
        // "59" and 60,000 ms gives "60".
        return String.valueOf((System.currentTimeMillis() - createTime) / 1000);
    }

    @Override
    public final String getCpm() {
        // Falls back to "0" when no adInfo is attached, as with both gdt constructors.
        return adInfo != null ? adInfo.cpm : "0";
    }

    @Override
    public final DislikeCallback getDislikeCallback() {
        return dislikeCallback;
    }

    @Override
    public final View getFeedAdView() {
        // Any exception while building the view is caught at the end and turns into a null return.
        // Examples are an image list with fewer entries than a group layout reads, or a failed
        // holder or response cast.
        try {
            // Null or empty source leaves no network to choose, so no view is built.
            if (TextUtils.isEmpty(source)) {
                return null;
            }
            // Maps the tag to a branch number: adx 0, tt 1, gdt 2, ssp 3, ks 4, noah 5. Any other
            // tag becomes -1 and reaches the default null return.
            int state = -1;
            switch (source){
                case "adx":
                    state = 0;
                    break;
                case "ssp":
                    state = 3;
                    break;
                case "ks":
                    state = 4;
                    break;
                case "noah":
                    state = 5;
                    break;
                case "gdt":
                    state = 2;
                    break;
                case "tt":
                    state = 1;
                    break;
                default:
                    state = -1;
                    break;
            }
            switch (state) {
                case 0: {
                    // adx branch: a missing ad gives null. A cached adView is returned as is, so
                    // the layout is chosen only on the first call and later adInfo changes do not
                    // rebuild it.
                    if (adxFeedAd == null) {
                        return null;
                    }
                    if (adView != null) {
                        return adView;
                    }
                    AdInfo adInfo = this.adInfo;
                    Context context = AdUnionTool.getAdTool().getContext();
                    int dpi = 0;
                    int dpiWidth = 0;
                    int dpiHeight = 0;
                    int templateType = 0;
                    // adInfo.width and height are scaled by densityDpi/160 (DENSITY_DEFAULT) to
                    // pixels. For example, width 320 on a 480 dpi screen gives 320 × 3 = 960 px.
                    // Without adInfo, both sizes and templateType stay 0.
                    if (adInfo != null) {
                        dpi = context.getResources().getDisplayMetrics().densityDpi;
                        dpiWidth = (int) (adInfo.width * (dpi / (float) DisplayMetrics.DENSITY_DEFAULT));
                        dpiHeight = (int) (adInfo.height * (dpi / (float) DisplayMetrics.DENSITY_DEFAULT));
                        templateType = adInfo.templateType;
                    }
                    // Template types 101 to 104 pick a template layout. Any other value falls to
                    // mode rules: mode 1 or template 100 gives the large picture, mode 5 the
                    // three-picture group, and anything else the small picture.
                    if (templateType != 101 && templateType != 102 && templateType != 103 && templateType != 104) {
                        if (adxFeedAd.getMode() != 1 && templateType != 100) {
                            if (adxFeedAd.getMode() == 5) {
                                // The group layout loads three separate image URLs, one into each
                                // image view of the GroupAdViewHolder.
                                adView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.listitem_ad_group_pic, null);
                                // A zero pixel size (no adInfo, or a zero dimension) becomes
                                // MATCH_PARENT width or WRAP_CONTENT height. Otherwise the
                                // computed pixels are used, e.g. 960 by 540.
                                adView.setLayoutParams(new ViewGroup.LayoutParams(dpiWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : dpiWidth, dpiHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : dpiHeight));
                                viewHolder = new AdViewHolder.GroupAdViewHolder(adView);

                                String url1 = adxFeedAd.getImageUrl();
                                String url2 = adxFeedAd.getimageUrl2();
                                String url3 = adxFeedAd.getImageUrl3();
                                Glide.with(context).load(url1).into(((AdViewHolder.GroupAdViewHolder)viewHolder).mGroupImage1);
                                Glide.with(context).load(url2).into(((AdViewHolder.GroupAdViewHolder)viewHolder).mGroupImage2);
                                Glide.with(context).load(url3).into(((AdViewHolder.GroupAdViewHolder)viewHolder).mGroupImage3);
                            } else {
                                adView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.listitem_ad_small_pic, null);
                                adView.setLayoutParams(new ViewGroup.LayoutParams(dpiWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : dpiWidth, dpiHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : dpiHeight));
                                viewHolder = new AdViewHolder.SmallAdViewHolder(adView);

                                // The small layout shows only the first image URL.
                                Glide.with(context).load(adxFeedAd.getImageUrl()).into(((AdViewHolder.SmallAdViewHolder)viewHolder).mSmallImage);
                            }
                        } else {
                            adView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.listitem_ad_large_pic, null);
                            adView.setLayoutParams(new ViewGroup.LayoutParams(dpiWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : dpiWidth, dpiHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : dpiHeight));
                            viewHolder = new AdViewHolder.LargeAdViewHolder(adView);

                            Glide.with(context).load(adxFeedAd.getImageUrl()).into(((AdViewHolder.LargeAdViewHolder)viewHolder).mLargeImage);
                        }
                    } else {
                        // 101 maps to template a, 102 to b, 103 to c, and 104 (the only other
                        // value reaching here) to d.
                        int layoutId = templateType == 101 ? R.layout.listitem_ad_template_a
                                : templateType == 102 ? R.layout.listitem_ad_template_b
                                : templateType == 103 ? R.layout.listitem_ad_template_c : R.layout.listitem_ad_template_d;
                        adView = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);
                        adView.setLayoutParams(new ViewGroup.LayoutParams(dpiWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : dpiWidth, dpiHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : dpiHeight));
                        viewHolder = new AdViewHolder.LargeAdViewHolder(adView);

                        Glide.with(context).load(adxFeedAd.getImageUrl()).into(((AdViewHolder.LargeAdViewHolder)viewHolder).mLargeImage);
                        // Template d holds a LotteryView, which is given the raw adInfo.width
                        // rather than the pixel width computed above.
                        if (templateType == 104) {
                            ((LotteryView) adView.findViewById(R.id.lottery)).setExpressViewWidth((int) adInfo.width);
                        }
                    }
                    // The ad's logo bitmap is shown only when the ad supplies one and the adx
                    // manager has logos enabled. Otherwise the layout's own logo visibility is
                    // left as inflated.
                    if (adxFeedAd.getLogo() != null && AdTool.getAdTool().getAdxManager().isLogoEnable()) {
                        viewHolder.mLogo.setImageBitmap(adxFeedAd.getLogo());
                        viewHolder.mLogo.setVisibility(View.VISIBLE);
                    }
                    return adView;
                }
                case 1: {
                    // tt branch: without a native ad, the express ad's view is returned, or null
                    // if neither exists. Express views are not stored in adView.
                    if (ttFeedAd == null) {
                        return ttNativeExpressAd != null ? ttNativeExpressAd.getExpressAdView() : null;
                    }
                    if (adView != null) {
                        return adView;
                    }
                    AdInfo adInfo = this.adInfo;
                    Context contextAd = AdUnionTool.getAdTool().getContext();
                    int dpi = 0;
                    int dpiWidth = 0;
                    int dpiHeight = 0;
                    int templateType = 0;
                    if (adInfo != null) {
                        dpi = contextAd.getResources().getDisplayMetrics().densityDpi;
                        dpiWidth = (int) (adInfo.width * (dpi / (float) DisplayMetrics.DENSITY_DEFAULT));
                        dpiHeight = (int) (adInfo.height * (dpi / (float) DisplayMetrics.DENSITY_DEFAULT));
                        templateType = adInfo.templateType;
                    }
                    // Image modes 15 and 166 take the video layout before any template check.
                    // Other modes follow the same template rules as adx, with mode 3 (or template
                    // 100) giving the large picture and mode 4 the three-picture group.
                    if (ttFeedAd.getImageMode() != 15 && ttFeedAd.getImageMode() != 166) {
                        if (templateType != 101 && templateType != 102 && templateType != 103 && templateType != 104) {
                            if (ttFeedAd.getImageMode() != 3 && templateType != 100) {
                                if (ttFeedAd.getImageMode() == 4) {
                                    adView = (ViewGroup) LayoutInflater.from(contextAd).inflate(R.layout.listitem_ad_group_pic, null);
                                    adView.setLayoutParams(new ViewGroup.LayoutParams(dpiWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : dpiWidth, dpiHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : dpiHeight));
                                    viewHolder = new AdViewHolder.GroupAdViewHolder(adView);

                                    // Group mode reads the first three entries of getImageList. A
                                    // shorter list throws, and the outer catch returns null.
                                    String url1 = ttFeedAd.getImageList().get(0).getImageUrl();
                                    String url2 = ttFeedAd.getImageList().get(1).getImageUrl();
                                    String url3 = ttFeedAd.getImageList().get(2).getImageUrl();
                                    Glide.with(contextAd).load(url1).into(((AdViewHolder.GroupAdViewHolder)viewHolder).mGroupImage1);
                                    Glide.with(contextAd).load(url2).into(((AdViewHolder.GroupAdViewHolder)viewHolder).mGroupImage2);
                                    Glide.with(contextAd).load(url3).into(((AdViewHolder.GroupAdViewHolder)viewHolder).mGroupImage3);
                                } else {
                                    adView = (ViewGroup)LayoutInflater.from(contextAd).inflate(R.layout.listitem_ad_small_pic, null);
                                    adView.setLayoutParams(new ViewGroup.LayoutParams(dpiWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : dpiWidth, dpiHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : dpiHeight));
                                    viewHolder = new AdViewHolder.SmallAdViewHolder(adView);

                                    // Small picture uses only the first image in the list.
                                    String url = ttFeedAd.getImageList().get(0).getImageUrl();
                                    Glide.with(contextAd).load(url).into(((AdViewHolder.SmallAdViewHolder)viewHolder).mSmallImage);
                                }
                            } else {
                                adView = (ViewGroup)LayoutInflater.from(contextAd).inflate(R.layout.listitem_ad_large_pic, null);
                                adView.setLayoutParams(new ViewGroup.LayoutParams(dpiWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : dpiWidth, dpiHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : dpiHeight));
                                viewHolder = new AdViewHolder.LargeAdViewHolder(adView);

                                // Large picture also uses only the first image in the list.
                                String url = ttFeedAd.getImageList().get(0).getImageUrl();
                                Glide.with(contextAd).load(url).into(((AdViewHolder.LargeAdViewHolder)viewHolder).mLargeImage);
                            }
                        } else {
                            int layoutId = templateType == 101 ? R.layout.listitem_ad_template_a
                                    : templateType == 102 ? R.layout.listitem_ad_template_b
                                    : templateType == 103 ? R.layout.listitem_ad_template_c : R.layout.listitem_ad_template_d;
                            adView = (ViewGroup) LayoutInflater.from(contextAd).inflate(layoutId, null);
                            adView.setLayoutParams(new ViewGroup.LayoutParams(dpiWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : dpiWidth, dpiHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : dpiHeight));
                            viewHolder = new AdViewHolder.LargeAdViewHolder(adView);

                            // Template layouts for tt bind the first listed image into the
                            // large-image slot.
                            String imageUrl = ttFeedAd.getImageList().get(0).getImageUrl();
                            Glide.with(contextAd).load(imageUrl).into(((AdViewHolder.LargeAdViewHolder)viewHolder).mLargeImage);
                            if (templateType == 104) {
                                ((LotteryView) adView.findViewById(R.id.lottery)).setExpressViewWidth((int) adInfo.width);
                            }
                        }
                    } else {
                        // The video layout is left empty here; render adds the ad's player view
                        // into the holder's video container.
                        adView = (ViewGroup)LayoutInflater.from(contextAd).inflate(R.layout.union_ad_tt_video_feed, null);
                        adView.setLayoutParams(new ViewGroup.LayoutParams(dpiWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : dpiWidth, dpiHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : dpiHeight));
                        viewHolder = new AdViewHolder.VideoAdViewHolder(adView);
                    }
                    // For tt native ads the logo comes from the ad's own bitmap and is made
                    // visible in every layout branch above.
                    viewHolder.mLogo.setImageBitmap(ttFeedAd.getAdLogo());
                    viewHolder.mLogo.setVisibility(View.VISIBLE);
                    return adView;
                }
                case 2: {
                    // gdt branch: without a native ad, the express view field is returned
                    // directly, possibly null.
                    if (gdtFeedAd == null) {
                        return gdtExpressFeedAd;
                    }
                    // gdtAdView is built once, and later calls skip to the return below.
                    if (gdtAdView == null) {
                        AdInfo adInfo = this.adInfo;
                        Context context = AdUnionTool.getAdTool().getContext();
                        int dpi = 0;
                        int dpiWidth = 0;
                        int dpiHeight = 0;
                        int templateType = 0;
                        if (adInfo != null) {
                            dpi = context.getResources().getDisplayMetrics().densityDpi;
                            dpiWidth = (int) (adInfo.width * (dpi / (float) DisplayMetrics.DENSITY_DEFAULT));
                            dpiHeight = (int) (adInfo.height * (dpi / (float) DisplayMetrics.DENSITY_DEFAULT));
                            templateType = adInfo.templateType;
                        }
                        if (templateType != 101 && templateType != 102 && templateType != 103 && templateType != 104) {
                            // Pattern types 1 and 4 give the large picture and 3 the three-picture
                            // group. Type 2 gives the video layout unless template is 105.
                            // Everything else, including type 2 with template 105, gets the small
                            // picture.
                            if (gdtFeedAd.getAdPatternType() != 4 && gdtFeedAd.getAdPatternType() != 1) {
                                if (gdtFeedAd.getAdPatternType() == 3) {
                                    gdtAdView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.listitem_gdt_ad_group_pic, null);
                                    gdtAdView.setLayoutParams(new ViewGroup.LayoutParams(dpiWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : dpiWidth, dpiHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : dpiHeight));
                                    gdtViewHolder = new GDTAdViewHolder.GroupAdViewHolder(gdtAdView);

                                    // getImgList must hold at least three URLs here; fewer throws
                                    // and the method returns null.
                                    List<String> imgList = gdtFeedAd.getImgList();
                                    String img1 = imgList.get(0);
                                    String img2 = imgList.get(1);
                                    String img3 = imgList.get(2);
                                    Glide.with(context).load(img1).into(((GDTAdViewHolder.GroupAdViewHolder)gdtViewHolder).mGroupImage1);
                                    Glide.with(context).load(img2).into(((GDTAdViewHolder.GroupAdViewHolder)gdtViewHolder).mGroupImage2);
                                    Glide.with(context).load(img3).into(((GDTAdViewHolder.GroupAdViewHolder)gdtViewHolder).mGroupImage3);
                                } else if (gdtFeedAd.getAdPatternType() == 2 && templateType != 105) {
                                    // The video layout carries no image here; render binds the
                                    // media view and starts playback.
                                    gdtAdView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.union_ad_gdt_video_feed, null);
                                    gdtAdView.setLayoutParams(new ViewGroup.LayoutParams(dpiWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : dpiWidth, dpiHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : dpiHeight));
                                    gdtViewHolder = new GDTAdViewHolder.VideoAdViewHolder(gdtAdView);
                                } else {
                                    gdtAdView = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.listitem_gdt_ad_small_pic, null);
                                    gdtAdView.setLayoutParams(new ViewGroup.LayoutParams(dpiWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : dpiWidth, dpiHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : dpiHeight));
                                    gdtViewHolder = new GDTAdViewHolder.SmallAdViewHolder(gdtAdView);

                                    String url = gdtFeedAd.getImgUrl();
                                    Glide.with(context).load(url).into(((GDTAdViewHolder.SmallAdViewHolder)gdtViewHolder).mSmallImage);
                                }
                            } else {
                                gdtAdView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.listitem_gdt_ad_large_pic, null);
                                gdtAdView.setLayoutParams(new ViewGroup.LayoutParams(dpiWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : dpiWidth, dpiHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : dpiHeight));
                                gdtViewHolder = new GDTAdViewHolder.LargeAdViewHolder(gdtAdView);

                                String imgUrl = gdtFeedAd.getImgUrl();
                                Glide.with(context).load(imgUrl).into(((GDTAdViewHolder.LargeAdViewHolder)gdtViewHolder).mLargeImage);
                            }
                        } else {
                            // gdt templates use their own four layouts, chosen the same way as for
                            // adx and tt, with 104 mapping to template d.
                            int layoutId = templateType == 101 ? R.layout.listitem_gdt_ad_template_a
                                    : templateType == 102 ? R.layout.listitem_gdt_ad_template_b
                                    : templateType == 103 ? R.layout.listitem_gdt_ad_template_c
                                    : R.layout.listitem_gdt_ad_template_d;
                            gdtAdView = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);
                            gdtAdView.setLayoutParams(new ViewGroup.LayoutParams(dpiWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : dpiWidth, dpiHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : dpiHeight));
                            gdtViewHolder = new GDTAdViewHolder.LargeAdViewHolder(gdtAdView);
                            String imgUrl = gdtFeedAd.getImgUrl();
                            Glide.with(context).load(imgUrl).into(((GDTAdViewHolder.LargeAdViewHolder)gdtViewHolder).mLargeImage);
                            // As with adx, template d passes the raw adInfo.width to its
                            // LotteryView.
                            if (templateType == 104) {
                                ((LotteryView) gdtAdView.findViewById(R.id.lottery)).setExpressViewWidth((int) adInfo.width);
                            }
                        }
                    }
                    return gdtAdView;
                }
                case 3: {
                    // ssp branch: without a native response, the express response's view is
                    // returned, or null when neither exists.
                    if (sspFeedAd == null) {
                        return sspExpressFeedAd != null ? sspExpressFeedAd.getExpressAdView() : null;
                    }
                    // Slot type 0 builds a new FeedNativeView on the current activity at every
                    // call and hands it the response. The result is not cached in adView, and for
                    // this case render only sets a dislike listener.
                    if (adSlot != null && adSlot.getSlotType() == 0) {
                        FeedNativeView feedADContainer = new FeedNativeView(UnionActivityUtils.getInstance().getCurrentActivity());
                        // Detaches the container from any parent before it is filled and returned.
                        if (feedADContainer.getParent() != null) {
                            ((ViewGroup) feedADContainer.getParent()).removeView(feedADContainer);
                        }
                        // The response must be an XAdNativeResponse. Any other NativeResponse
                        // throws ClassCastException, which the outer catch turns into null.
                        feedADContainer.setAdData((XAdNativeResponse) sspFeedAd);
                        return feedADContainer;
                    }
                    if (adView != null) {
                        return adView;
                    }
                    AdInfo adInfo = this.adInfo;
                    Context context = AdUnionTool.getAdTool().getContext();
                    int dpi = 0;
                    int dpiWidth = 0;
                    int dpiHeight = 0;
                    int templateType = 0;
                    if (adInfo != null) {
                        dpi = context.getResources().getDisplayMetrics().densityDpi;
                        dpiWidth = (int) (adInfo.width * (dpi / (float) DisplayMetrics.DENSITY_DEFAULT));
                        dpiHeight = (int) (adInfo.height * (dpi / (float) DisplayMetrics.DENSITY_DEFAULT));
                        templateType = adInfo.templateType;
                    }
                    // ssp recognises only templates 101 to 103, so 104 follows the picture rules.
                    // A non-empty main image URL or template 100 gives the large picture.
                    // Otherwise, three or more multi-picture URLs give the group, and any fewer
                    // give the small layout.
                    if (templateType != 101 && templateType != 102 && templateType != 103) {
                        if (TextUtils.isEmpty(sspFeedAd.getImageUrl()) && templateType != 100) {
                            if (sspFeedAd.getMultiPicUrls() != null && sspFeedAd.getMultiPicUrls().size() >= 3) {
                                adView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.listitem_ad_group_pic, null);
                                adView.setLayoutParams(new ViewGroup.LayoutParams(dpiWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : dpiWidth, dpiHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : dpiHeight));
                                viewHolder = new AdViewHolder.GroupAdViewHolder(adView);

                                String url1 = sspFeedAd.getMultiPicUrls().get(0);
                                String url2 = sspFeedAd.getMultiPicUrls().get(1);
                                String url3 = sspFeedAd.getMultiPicUrls().get(2);
                                Glide.with(context).load(url1).into(((AdViewHolder.GroupAdViewHolder)viewHolder).mGroupImage1);
                                Glide.with(context).load(url2).into(((AdViewHolder.GroupAdViewHolder)viewHolder).mGroupImage2);
                                Glide.with(context).load(url3).into(((AdViewHolder.GroupAdViewHolder)viewHolder).mGroupImage3);
                            } else {
                                adView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.listitem_ad_small_pic, null);
                                adView.setLayoutParams(new ViewGroup.LayoutParams(dpiWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : dpiWidth, dpiHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : dpiHeight));
                                viewHolder = new AdViewHolder.SmallAdViewHolder(adView);

                                // The small ssp layout shows the icon URL, since this branch runs
                                // only when the main image URL is empty.
                                Glide.with(context).load(sspFeedAd.getIconUrl()).into(((AdViewHolder.SmallAdViewHolder)viewHolder).mSmallImage);
                            }
                        } else {
                            adView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.listitem_ad_large_pic, null);
                            adView.setLayoutParams(new ViewGroup.LayoutParams(dpiWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : dpiWidth, dpiHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : dpiHeight));
                            viewHolder = new AdViewHolder.LargeAdViewHolder(adView);

                            Glide.with(context).load(sspFeedAd.getImageUrl()).into(((AdViewHolder.LargeAdViewHolder)viewHolder).mLargeImage);
                        }
                    } else {
                        // Only 101 to 103 reach here, so any value other than 101 or 102 means
                        // template c.
                        int layoutId = templateType == 101 ? R.layout.listitem_ad_template_a
                                : templateType == 102 ? R.layout.listitem_ad_template_b : R.layout.listitem_ad_template_c;
                        adView = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);
                        adView.setLayoutParams(new ViewGroup.LayoutParams(dpiWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : dpiWidth, dpiHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : dpiHeight));
                        viewHolder = new AdViewHolder.LargeAdViewHolder(adView);

                        Glide.with(context).load(sspFeedAd.getImageUrl()).into(((AdViewHolder.LargeAdViewHolder)viewHolder).mLargeImage);
                    }
                    // The ssp logo is loaded from a URL through Glide rather than set as a bitmap,
                    // and is made visible for every inflated ssp layout.
                    Glide.with(context).load(sspFeedAd.getBaiduLogoUrl()).into(viewHolder.mLogo);
                    viewHolder.mLogo.setVisibility(View.VISIBLE);
                    return adView;
                }
                case 4:
                    // The ks ad is asked for its view with the current activity at every call, and
                    // the result is also kept in feedView.
                    return ksFeedAd == null ? null : (feedView = ksFeedAd.getFeedView(UnionActivityUtils.getInstance().getCurrentActivity()));
                case 5:
                    // The noah view is requested at every call with the current activity; nothing
                    // is cached.
                    return noahFeedAd == null ? null : noahFeedAd.getView(UnionActivityUtils.getInstance().getCurrentActivity());
                default:
                    return null;
            }
        } catch (Exception e) {
        }

        return null;

    }

    @Override
    public final NativeExpressADView getGdtExpressFeedAd() {
        return gdtExpressFeedAd;
    }

    @Override
    public final NativeUnifiedADData getGdtFeedAd() {
        return gdtFeedAd;
    }

    @Override
    public final InteractionListener getInteractionListener() {
        return interactionListener;
    }

    @Override
    public final KsFeedAd getKsFeedAd() {
        return ksFeedAd;
    }

    @Override
    public final NativeAd getNoahFeedAd() {
        return noahFeedAd;
    }

    @Override
    public final String getSource() {
        return source;
    }

    @Override
    public final ExpressResponse getSspExpressFeedAd() {
        return sspExpressFeedAd;
    }

    @Override
    public final NativeResponse getSspFeedAd() {
        return sspFeedAd;
    }

    @Override
    public final TTFeedAd getTTFeedAd() {
        return ttFeedAd;
    }

    @Override
    public final String getTitle() {
        // adx takes its title from the ad itself. Every other source, and adx without an ad, uses
        // adInfo.title, or "" when there is no adInfo.
        if ("adx".equalsIgnoreCase(source)) {
            if (adxFeedAd != null) {
                return adxFeedAd.getTitle();
            }
        }
        return adInfo != null ? adInfo.title : "";
    }

    @Override
    public final TTNativeExpressAd getTtNativeExpressAd() {
        return ttNativeExpressAd;
    }

    @Override
    public final int getType() {
        // Returns the adx type, the tt express interaction type or the gdt native pattern type. tt
        // native, ssp, ks and noah ads, and any missing ad object, give 0.
        if ("adx".equalsIgnoreCase(source)) {
            if (adxFeedAd != null) {
                return adxFeedAd.getType();
            }
        } else if ("tt".equalsIgnoreCase(source)) {
            if (ttNativeExpressAd != null) {
                return ttNativeExpressAd.getInteractionType();
            }
        } else if ("gdt".equalsIgnoreCase(source)) {
            if (gdtFeedAd != null) {
                return gdtFeedAd.getAdPatternType();
            }
        }
        return 0;
    }

    @Override
    public final String getWfSort() {
        // Empty string when no adInfo is attached.
        return adInfo != null ? adInfo.wfSort : "";
    }

    @Override
    public final boolean isValid() {
        // The default lifetime is 1,200,000 ms (20 minutes). A positive adInfo.validTime
        // replaces it; zero or negative keeps the default.
        long delta = 1200000;
        if (adInfo != null && adInfo.validTime > 0) {
            delta = adInfo.validTime;
        }
        // An age at or beyond the lifetime is invalid regardless of the network. With the default,
        // an ad exactly 1,200,000 ms old is already expired.
        if (System.currentTimeMillis() - createTime >= delta) {
            return false;
        }
        // Within the lifetime, gdt express, gdt native, noah and ssp express ads also ask their
        // network. adx, tt, ks and ssp native ads are judged by age alone.
        if ("gdt".equals(source) && gdtExpressFeedAd != null) {
            return gdtExpressFeedAd.isValid();
        } else if ("gdt".equals(source) && gdtFeedAd != null) {
            return gdtFeedAd.isValid();
        } else if ("noah".equals(source) && noahFeedAd != null) {
            return noahFeedAd.isValid();
        } else if ("ssp".equals(source) && sspExpressFeedAd != null) {
            return sspExpressFeedAd.isAdAvailable();
        } else {
            return true;
        }
    }

    @Override
    public final void release() {
        // tt express, gdt native and gdt express objects are destroyed before being dropped; the
        // rest are only cleared. ttFeedAd, ssp, ks and noah fields are kept. rendered is not
        // reset, so a later render call returns at once.
        if (adxFeedAd != null) {
            adxFeedAd = null;
        }
        if (adView != null) {
            adView = null;
        }
        if (viewHolder != null) {
            viewHolder = null;
        }
        if (ttNativeExpressAd != null) {
            ttNativeExpressAd.destroy();
            ttNativeExpressAd = null;
        }
        if (gdtFeedAd != null) {
            gdtFeedAd.destroy();
            gdtFeedAd = null;
        }
        if (gdtExpressFeedAd != null) {
            gdtExpressFeedAd.destroy();
            gdtExpressFeedAd = null;
        }
        if (gdtAdView != null) {
            gdtAdView = null;
        }
        if (gdtViewHolder != null) {
            gdtViewHolder = null;
        }
        if (clickViews != null) {
            clickViews = null;
        }
    }

    @Override
    public final void render() {
        // Second and later calls return immediately, so the exposure report and listener
        // registration happen once.
        if (rendered) {
            return;
        }
        // Exposure is reported for every source before any binding, even when a branch below finds
        // no holder to fill.
        AdReporter.reportExposure(adInfo);
        // adx native needs the adView and viewHolder that getFeedAdView built. Without them
        // nothing is bound, yet rendered still becomes true at the end.
        if ("adx".equalsIgnoreCase(source) && adxFeedAd != null) {
            ViewGroup viewContainer = adView;
            AdViewHolder holder = viewHolder;
            LiquidFeedAd ad = adxFeedAd;
            if (holder != null && ad != null) {
                if (holder.mTitle != null) {
                    holder.mTitle.setText(ad.getTitle());
                }
                if (holder.mDescription != null) {
                    holder.mDescription.setText(ad.getDescreption());
                }
                if (holder.mAction != null) {
                    // Type 5 is treated as a download ad: it gets the download label here and a
                    // download listener below. Other types get the landing label.
                    holder.mAction.setText(ad.getType() == 5 ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                }
                // The container is passed as both the ad view and the click view. Clicks and shows
                // are forwarded with adInfo and source.
                ad.registerInteraction(viewContainer, viewContainer, new LiquidAd.InteractionListener() {
                    @Override
                    public void onAdClicked(View view) {
                        if (interactionListener != null) {
                            interactionListener.onClicked(adInfo, source);
                        }
                    }

                    @Override
                    public void onAdShow() {
                        if (interactionListener != null) {
                            interactionListener.onShow(adInfo, source);
                        }
                    }
                });
                if (ad.getType() == 5) {
                    // Download failure is ignored; only finish and install reach the listener.
                    ad.setDownloadListener(new AdDownloadListener() {
                        @Override
                        public void onDownloadFailed(String url) {
                        }

                        @Override
                        public void onDownloadFinished(String url, String result) {
                            if (interactionListener != null) {
                                interactionListener.onDownloadFinished(adInfo, source);
                            }
                        }

                        @Override
                        public void onInstalled() {
                            if (interactionListener != null) {
                                interactionListener.onInstalled(adInfo, source);
                            }
                        }
                    });
                }
            }
        } else if ("tt".equalsIgnoreCase(source) && ttFeedAd != null) {
            // tt native follows the same rule as adx: it binds only into the adView and viewHolder
            // built by getFeedAdView.
            ViewGroup viewContainer = adView;
            AdViewHolder holder = viewHolder;
            TTFeedAd ad = ttFeedAd;
            if (holder != null && ad != null) {
                if (holder.mTitle != null) {
                    holder.mTitle.setText(ad.getTitle());
                }
                if (holder.mDescription != null) {
                    holder.mDescription.setText(ad.getDescription());
                }
                if (holder.mAction != null) {
                    holder.mAction.setText(ad.getButtonText());
                }
                // clickableViews always starts with the container. creativeViews always ends with it,
                // since the container is added after the video block.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(viewContainer);
                List<View> creativeViews = new ArrayList<>();
                // Modes 15 and 166 match the video layout getFeedAdView chose for the same ad, so
                // the cast to VideoAdViewHolder holds when both calls run in order.
                if (ttFeedAd.getImageMode() == 15 || ttFeedAd.getImageMode() == 166) {
                    AdViewHolder.VideoAdViewHolder videoHolder = (AdViewHolder.VideoAdViewHolder) holder;
                    // The ad's player view is stretched to fill the holder's video container. That
                    // container joins both view lists only when the player view exists and the
                    // holder's video field is a ViewGroup.
                    View videoView = ad.getAdView();
                    if (videoView != null && (videoHolder.mVideo instanceof ViewGroup)) {
                        ViewGroup videoContainer = (ViewGroup) videoHolder.mVideo;
                        videoContainer.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        clickableViews.add(videoContainer);
                        creativeViews.add(videoContainer);
                    }

                    // The compliance block and the feedback block have their own catches, so a
                    // failure in one does not stop the action button, feedback or watch-video
                    // setup that follow. The outer catch covers everything else in this section.
                    try {
                        try {
                            ComplianceInfo complianceInfo = ad.getComplianceInfo();

                            if (videoHolder.mDescription != null) {
                                videoHolder.mDescription.setText(ad.getDescription());
                            }

                            // The icon is center-cropped with 10 px rounded corners, and only when
                            // both the image view and an icon exist.
                            if (videoHolder.mIcon != null && ad.getIcon() != null) {
                                Glide.with(viewContainer.getContext()).load(ad.getIcon().getImageUrl()).centerCrop()
                                        .transform(new RoundedCorners(10)).into(videoHolder.mIcon);
                            }

                            // Compliance data with a developer name fills the title, developer,
                            // version and three links. Without it the whole developer row is
                            // hidden with INVISIBLE, which keeps its space in the layout.
                            LinearLayout developLl = viewContainer.findViewById(R.id.develop_ll);
                            if (complianceInfo != null && !TextUtils.isEmpty(complianceInfo.getDeveloperName())) {
                                if (videoHolder.mTitle != null) {
                                    String finalTitle = ad.getTitle();
                                    String appName = complianceInfo.getAppName();
                                    // A non-empty app name replaces the ad title in the video
                                    // title, e.g. compliance app name "X" shows "X" instead of the
                                    // ad's headline.
                                    if (!TextUtils.isEmpty(appName)) {
                                        finalTitle = appName;
                                    }
                                    videoHolder.mTitle.setText(finalTitle);
                                }

                                if (videoHolder.mDeveloperInfo != null) {
                                    String developerName = complianceInfo.getDeveloperName();
                                    // The developer and version rows become visible only when
                                    // their text is non-empty; otherwise they keep their inflated
                                    // visibility.
                                    if (!TextUtils.isEmpty(developerName)) {
                                        videoHolder.mDeveloperInfo.setVisibility(View.VISIBLE);
                                        videoHolder.mDeveloperInfo.setText(String.format("开发者: %s", developerName));
                                    }
                                }

                                if (videoHolder.mVersionInfo != null) {
                                    String appVersion = complianceInfo.getAppVersion();
                                    if (!TextUtils.isEmpty(appVersion)) {
                                        videoHolder.mVersionInfo.setVisibility(View.VISIBLE);
                                        videoHolder.mVersionInfo.setText(String.format("版本号: %s", appVersion));
                                    }
                                }

                                if (videoHolder.mFunctionLink != null) {
                                    // Each link reads its URL from the compliance info when tapped
                                    // and opens it through openUrl. An empty URL makes the tap do
                                    // nothing.
                                    videoHolder.mFunctionLink.setOnClickListener((view) -> openFunctionDescLink(complianceInfo, view));
                                }

                                if (videoHolder.mPermissionLink != null) {
                                    videoHolder.mPermissionLink.setOnClickListener((view) -> openPermissionLink(complianceInfo, view));
                                }

                                if (videoHolder.mPrivacyLink != null) {
                                    videoHolder.mPrivacyLink.setOnClickListener((view) -> openPrivacyLink(complianceInfo, view));
                                }
                            } else {
                                developLl.setVisibility(View.INVISIBLE);
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }

                        // The action button is forced visible for video ads. Its text is replaced
                        // only when the ad's button text is non-empty.
                        if (videoHolder.mAction != null) {
                            videoHolder.mAction.setVisibility(View.VISIBLE);
                            String buttonText = ad.getButtonText();
                            if (!TextUtils.isEmpty(buttonText)) {
                                videoHolder.mAction.setText(buttonText);
                            }
                        }

                        try {
                            if (videoHolder.mFeedbackBtn != null) {
                                videoHolder.mFeedbackBtn.setVisibility(View.VISIBLE);
                                // The feedback button opens the ad's dislike dialog through
                                // showDislikeDialog, which reports the outcome to dislikeCallback.
                                videoHolder.mFeedbackBtn.setOnClickListener((v) -> {
                                    showDislikeDialog(ad, v);
                                });
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }

                        // Shows the watch-video button, if the holder has one, and routes it to
                        // notifyWatchVideoClick.
                        bindWatchVideoButton(videoHolder);
                    } catch (Exception e) {
                        e.getMessage();
                    }


                    // The action button counts as a creative view only for video ads. For picture ads
                    // only the container does.
                    if (videoHolder.mAction != null) {
                        // The video ad's action button also counts as a creative view.
                        creativeViews.add(videoHolder.mAction);
                    }
                }
                creativeViews.add(viewContainer);


                // Only onAdClicked and onAdShow are forwarded. onAdCreativeClick leaves the
                // listener unnotified.
                ad.registerViewForInteraction(viewContainer, clickableViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                    public final void onAdClicked(View view, TTNativeAd nativeAd) {
                        if (interactionListener != null) {
                            interactionListener.onClicked(adInfo, source);
                        }
                    }

                    public final void onAdCreativeClick(View view, TTNativeAd nativeAd) {
                    }

                    public final void onAdShow(TTNativeAd nativeAd) {
                        if (interactionListener != null) {
                            interactionListener.onShow(adInfo, source);
                        }
                    }
                });
                // Interaction type 4 gets a download listener that forwards only completion and
                // install. Active, paused, failed and idle events are ignored.
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            if (interactionListener != null) {
                                interactionListener.onDownloadFinished(adInfo, source);
                            }
                        }

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            if (interactionListener != null) {
                                interactionListener.onInstalled(adInfo, source);
                            }
                        }
                    });
                }
            }
        } else if ("tt".equalsIgnoreCase(source) && ttNativeExpressAd != null) {
            TTNativeExpressAd ad = ttNativeExpressAd;
            if (ad != null) {
                // The dislike callback is bound to the current activity, and each event is
                // forwarded unchanged to dislikeCallback when one is set.
                ad.setDislikeCallback(UnionActivityUtils.getInstance().getCurrentActivity(), new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public final void onCancel() {
                        if (dislikeCallback != null) {
                            dislikeCallback.onCancel();
                        }
                    }

                    @Override
                    public final void onSelected(int position, String value, boolean enforce) {
                        if (dislikeCallback != null) {
                            dislikeCallback.onSelected(position, value, enforce);
                        }
                    }

                    @Override
                    public final void onShow() {
                        if (dislikeCallback != null) {
                            dislikeCallback.onShow();
                        }
                    }
                });
                // Clicks and shows are forwarded. Render success and failure are not reported to
                // the listener.
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public final void onAdClicked(View view, int type) {
                        if (interactionListener != null) {
                            interactionListener.onClicked(adInfo, source);
                        }
                    }

                    @Override
                    public final void onAdShow(View view, int type) {
                        if (interactionListener != null) {
                            interactionListener.onShow(adInfo, source);
                        }
                    }

                    @Override
                    public final void onRenderFail(View view, String message, int code) {
                    }

                    @Override
                    public final void onRenderSuccess(View view, float width, float height) {
                    }
                });
                // As with tt native ads, interaction type 4 adds a download listener forwarding
                // only finish and install.
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            if (interactionListener != null) {
                                interactionListener.onDownloadFinished(adInfo, source);
                            }
                        }

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            if (interactionListener != null) {
                                interactionListener.onInstalled(adInfo, source);
                            }
                        }
                    });
                }
            }
            // The express ad is asked to render only after all listeners are attached, so no early
            // click or show is missed.
            this.ttNativeExpressAd.render();
        } else if ("gdt".equalsIgnoreCase(source) && gdtFeedAd != null) {
            // gdt native binds into gdtAdView and gdtViewHolder from getFeedAdView. isAppAd picks
            // the download or landing label.
            ViewGroup viewContainer = gdtAdView;
            GDTAdViewHolder holder = gdtViewHolder;
            NativeUnifiedADData ad = gdtFeedAd;
            if (holder != null && ad != null) {
                if (holder.mTitle != null) {
                    holder.mTitle.setText(ad.getTitle());
                }
                if (holder.mDescription != null) {
                    holder.mDescription.setText(ad.getDesc());
                }
                if (holder.mAction != null) {
                    holder.mAction.setText(ad.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                }
                ad.setNativeAdEventListener(new NativeADEventListener() {
                    public final void onADClicked() {
                        if (interactionListener != null) {
                            interactionListener.onClicked(adInfo, source);
                        }
                    }

                    // Ad errors become onAdFail with code and message joined into one string in
                    // the form "errorCode:<code>,errorMsg:<message>".
                    public final void onADError(AdError adError) {
                        if (interactionListener != null) {
                            interactionListener.onAdFail(adSlot, adInfo, source, "errorCode:" + adError.getErrorCode() + ",errorMsg:" + adError.getErrorMsg());
                        }
                    }

                    public final void onADExposed() {
                        if (interactionListener != null) {
                            interactionListener.onShow(adInfo, source);
                        }
                    }

                    public final void onADStatusChanged() {
                    }
                });
                // Clickable views are the action button, when present, followed by the whole ad
                // group.
                List<View> clickableViews = new ArrayList<>();
                if (holder.mAction != null) {
                    clickableViews.add(holder.mAction);
                }
                clickableViews.add(holder.mAdGroup);
                Context appContext = AdUnionTool.getAdTool().getContext();

                // The network's logo is placed bottom-right in the holder's container, inset by
                // the ad_logo_margin_right and ad_logo_margin_bottom dimensions.
                FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                logoParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                logoParams.rightMargin = (int) appContext.getResources().getDimension(R.dimen.ad_logo_margin_right);
                logoParams.bottomMargin = (int) appContext.getResources().getDimension(R.dimen.ad_logo_margin_bottom);

                // Binding uses the current activity, while sizes and margins above come from the
                // SDK's stored context.
                ad.bindAdToView(UnionActivityUtils.getInstance().getCurrentActivity(), holder.mContainer, logoParams, clickableViews);
                // template layouts use a non-video holder even for video ads
                if (ad.getAdPatternType() == 2 && holder instanceof GDTAdViewHolder.VideoAdViewHolder) {
                    GDTAdViewHolder.VideoAdViewHolder videoHolder = (GDTAdViewHolder.VideoAdViewHolder) holder;
                    // Video options: autoplay policy value 1, muted autoplay, cover image and
                    // progress bar shown, detail page enabled and user control disabled.
                    VideoOption.Builder builder = new VideoOption.Builder();
                    builder.setAutoPlayPolicy(1);
                    builder.setAutoPlayMuted(true);
                    builder.setNeedCoverImage(true);
                    builder.setNeedProgressBar(true);
                    builder.setEnableDetailPage(true);
                    builder.setEnableUserControl(false);
                    VideoOption option = builder.build();
                    ad.bindMediaView(videoHolder.mVideo, option, new NativeADMediaListener() {
                        public final void onVideoCompleted() {
                        }

                        // A playback error mutes the video; every other media event is ignored.
                        public final void onVideoError(AdError errorInfo) {
                            ad.setVideoMute(true);
                        }

                        public final void onVideoInit() {
                        }

                        public final void onVideoLoading() {
                        }

                        public final void onVideoReady() {
                        }

                        public final void onVideoLoaded(int duration) {
                        }

                        public final void onVideoStart() {
                        }

                        public final void onVideoPause() {
                        }

                        public final void onVideoResume() {
                        }

                        public final void onVideoStop() {
                        }

                        public final void onVideoClicked() {
                        }
                    });


                    // Playback starts right after the media view is bound with the options above.
                    ad.startVideo();

                    try {
                        if (videoHolder.mIcon != null && !TextUtils.isEmpty(ad.getIconUrl())) {
                            // The icon is center-cropped with 10 px rounded corners, and only when
                            // the icon URL is non-empty.
                            Glide.with(viewContainer.getContext()).load(ad.getIconUrl()).centerCrop()
                                    .transform(new RoundedCorners(10)).into(videoHolder.mIcon);
                        }

                        bindWatchVideoButton(videoHolder);

                        if (videoHolder.mAudioBtn != null) {

                            videoHolder.mAudioBtn.setVisibility(View.VISIBLE);

                            // A one-element array lets the click lambda flip state shared with
                            // this scope. It starts true to match setAutoPlayMuted(true), and icon
                            // and player are set to muted before any tap.
                            final boolean[] isMute = {true};
                            setVolumeIcon(videoHolder.mAudioBtn, isMute[0]);

                            ad.setVideoMute(true);

                            // Each tap flips the shared flag and updates both icon and player
                            // through toggleMute.
                            videoHolder.mAudioBtn.setOnClickListener((view) -> toggleMute(isMute, videoHolder, ad, view));

                        }

                        LinearLayout developLl = viewContainer.findViewById(R.id.develop_ll);
                        // Without app info the developer row is hidden but keeps its space. With
                        // app info, a non-empty app name replaces the title, author and version
                        // fill their rows, and the permission and privacy links open their URLs.
                        if (ad.getAppMiitInfo() == null) {
                            developLl.setVisibility(View.INVISIBLE);
                        } else {
                            if (videoHolder.mTitle != null) {
                                String appName = ad.getAppMiitInfo().getAppName();
                                if (!TextUtils.isEmpty(appName)) {
                                    videoHolder.mTitle.setText(appName);
                                }
                            }

                            if (videoHolder.mDeveloperInfo != null) {
                                String authorName = ad.getAppMiitInfo().getAuthorName();
                                if (!TextUtils.isEmpty(authorName)) {
                                    videoHolder.mDeveloperInfo.setVisibility(View.VISIBLE);
                                    videoHolder.mDeveloperInfo.setText(String.format("开发者: %s", authorName));
                                }
                            }

                            if (videoHolder.mVersionInfo != null) {
                                String versionName = ad.getAppMiitInfo().getVersionName();
                                if (!TextUtils.isEmpty(versionName)) {
                                    videoHolder.mVersionInfo.setVisibility(View.VISIBLE);
                                    videoHolder.mVersionInfo.setText(String.format("版本号: %s", versionName));
                                }
                            }

                            if (videoHolder.mPermissionLink != null) {
                                videoHolder.mPermissionLink.setOnClickListener((view) -> openPermissionsLink(ad, view));
                            }

                            if (videoHolder.mPrivacyLink != null) {
                                videoHolder.mPrivacyLink.setOnClickListener((view) -> {
                                    openPrivacyAgreement(ad, view);
                                });
                            }
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }
        } else if ("gdt".equalsIgnoreCase(source) && gdtExpressFeedAd != null) {
            // The gdt express view renders itself; no listeners are attached here.
            gdtExpressFeedAd.render();
        } else if ("ssp".equalsIgnoreCase(source) && sspFeedAd != null) {
            ViewGroup viewContainer = adView;
            AdViewHolder holder = viewHolder;
            NativeResponse ad = sspFeedAd;
            UnionAdSlot slot = adSlot;
            // Slot type 0 shows the network's own view, which sets no adView or viewHolder.
            boolean ownView = slot != null && slot.getSlotType() == 0;
            // Proceeds for the slot-type-0 view even without adView, or for an inflated layout
            // only when both adView and viewHolder exist.
            if (ad != null && (ownView || viewContainer != null && holder != null)) {
                if (ownView) {
                    ((XAdNativeResponse) ad).setAdDislikeListener(new IXAdInstanceInfo.IAdDislikeListener() {
                        @Override
                        public void onDislikeClick() {
                            if (dislikeCallback != null) {
                                dislikeCallback.onSelected(1, "", false);
                            }
                        }
                    });
                } else {
                    if (holder.mTitle != null) {
                        holder.mTitle.setText(ad.getTitle());
                    }
                    if (holder.mDescription != null) {
                        holder.mDescription.setText(ad.getDesc());
                    }
                    if (holder.mAction != null) {
                        holder.mAction.setText(ad.getAdActionType() == 2 ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                    }

                    // The impression is recorded on the inflated container at once. A tap on it is
                    // handed to the ad before onClicked is forwarded.
                    ad.recordImpression(viewContainer);
                    viewContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ad.handleClick(v);
                            if (interactionListener != null) {
                                interactionListener.onClicked(adInfo, source);
                            }
                        }
                    });

                }
            }
        } else if ("ssp".equalsIgnoreCase(source) && sspExpressFeedAd != null) {
            ExpressResponse ad = sspExpressFeedAd;
            if (ad != null) {
                // Close maps to onCloseClick, and a privacy click is reported as
                // onDislikeSelected(0, "").
                ad.setAdCloseListener(new ExpressResponse.ExpressCloseListener() {
                    @Override
                    public void onAdClose(ExpressResponse expressResponse) {
                        if (interactionListener != null) {
                            interactionListener.onCloseClick();
                        }
                    }
                });
                ad.setAdPrivacyListener(new ExpressResponse.ExpressAdPrivacyListener() {
                    @Override
                    public void onADPrivacyClick() {
                        if (interactionListener != null) {
                            interactionListener.onDislikeSelected(0, "");
                        }
                    }

                    @Override
                    public void onADPermissionShow() {
                    }

                    @Override
                    public void onADPermissionClose() {
                    }
                });
                // A dislike item click becomes onSelected(1, "", false) whatever the reason text,
                // and closing the dislike window becomes onCancel.
                ad.setAdDislikeListener(new ExpressResponse.ExpressDislikeListener() {
                    @Override
                    public void onDislikeWindowShow() {
                    }

                    @Override
                    public void onDislikeItemClick(String reason) {
                        if (dislikeCallback != null) {
                            dislikeCallback.onSelected(1, "", false);
                        }
                    }

                    @Override
                    public void onDislikeWindowClose() {
                        if (dislikeCallback != null) {
                            dislikeCallback.onCancel();
                        }
                    }
                });
                ad.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                    @Override
                    public void onAdClick() {
                        if (interactionListener != null) {
                            interactionListener.onClicked(adInfo, source);
                        }
                    }

                    @Override
                    public void onAdExposed() {
                        if (interactionListener != null) {
                            interactionListener.onShow(adInfo, source);
                        }
                    }

                    @Override
                    public void onAdRenderFail(View view, String message, int code) {
                        if (interactionListener != null) {
                            // Render failure is forwarded as a failure string prefixed
                            // "onAdRenderFail:", followed by the network's message.
                            interactionListener.onAdFail(adSlot, adInfo, source, "onAdRenderFail:" + message);
                        }
                    }

                    @Override
                    public void onAdRenderSuccess(View view, float width, float height) {
                        if (interactionListener != null) {
                            // The rendered size is truncated to ints, e.g. 359.7 by 200.2 becomes
                            // 359 by 200.
                            interactionListener.onSVideoAdRenderSucc((int) width, (int) height);
                        }
                    }

                    @Override
                    public void onAdUnionClick() {
                    }
                });
            }
            // The express response renders only after all four listeners are attached.
            sspExpressFeedAd.render();
        } else if ("ks".equalsIgnoreCase(source)) {
            // ks needs no view holder, so its listener is attached whether or not getFeedAdView
            // ran. A dislike click is reported as onSelected(0, "", true).
            KsFeedAd ad = ksFeedAd;
            if (ad != null) {
                ad.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (interactionListener != null) {
                            interactionListener.onClicked(adInfo, source);
                        }
                    }

                    @Override
                    public void onAdShow() {
                        if (interactionListener != null) {
                            interactionListener.onShow(adInfo, source);
                        }
                    }

                    @Override
                    public void onDislikeClicked() {
                        if (dislikeCallback != null) {
                            dislikeCallback.onSelected(0,"", true);
                        }
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {

                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {

                    }

                    @Override
                    public void onDownloadTipsDialogCancel() {

                    }
                });
            }
        }
        // Set after every branch, including those that found nothing to bind, so render never runs
        // twice.
        rendered = true;

    }

    @Override
    public final void resume() {
        // Only a gdt source with a native ad calls resume. The adx and tt express cases stop at
        // the outer checks, and every other case does nothing.
        if (!"adx".equalsIgnoreCase(source) || adxFeedAd == null) {
            if (!"tt".equalsIgnoreCase(source) || ttNativeExpressAd == null) {
                if ("gdt".equalsIgnoreCase(source) && gdtFeedAd != null) {
                    gdtFeedAd.resume();
                }
            }
        }
    }

    @Override
    public final void setAdInfo(AdInfo adInfo) {
        // A view already cached by getFeedAdView keeps its old size and template; only later
        // builds see the new values.
        this.adInfo = adInfo;
    }

    @Override
    public final void setClickViews(List<View> views) {
        // Null or empty input is ignored. The first non-empty list is kept by reference, and later
        // lists are appended into it, so that first list object grows.
        if (views != null && views.size() != 0) {
            if (clickViews != null && clickViews.size() != 0) {
                clickViews.addAll(views);
                return;
            }
            clickViews = views;
        }
    }

    @Override
    public final void setDislikeCallback(DislikeCallback dislikeCallback) {
        this.dislikeCallback = dislikeCallback;
    }

    @Override
    public final void setGdtExpressFeedAd(NativeExpressADView nativeExpressADView) {
        // source is not changed, so a gdt express view set on a non-gdt instance is returned by
        // the getter but not by getFeedAdView.
        gdtExpressFeedAd = nativeExpressADView;
    }

    @Override
    public final void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public final void setKsFeedAd(KsFeedAd ksFeedAd) {
        // The ks branches read this field at each call, so a replacement takes effect on the next
        // getFeedAdView or render.
        this.ksFeedAd = ksFeedAd;
    }

    @Override
    public final void setSspFeedAd(NativeResponse nativeResponse) {
        // On an ssp instance this moves getFeedAdView and render from the express path to the
        // native path, since both check the native field first.
        sspFeedAd = nativeResponse;
    }

    @Override
    public final void setTtNativeExpressAd(TTNativeExpressAd ttNativeExpressAd) {
        // The tt branches use the express ad only when ttFeedAd is null.
        this.ttNativeExpressAd = ttNativeExpressAd;
    }

    @Override
    public final String source() {
        // Reads the source field of adInfo, which can differ from the constructor tag returned by
        // getSource. It is null without adInfo.
        return adInfo != null ? adInfo.source : null;
    }

    private void openPrivacyLink(ComplianceInfo complianceInfo, View view) {
        // A null or empty privacy URL leaves the tap without effect; otherwise openUrl opens it.
        String privacyUrl = complianceInfo.getPrivacyUrl();
        if (!TextUtils.isEmpty(privacyUrl)) {
            openUrl(privacyUrl);
        }
    }

    private void showDislikeDialog(TTFeedAd ad, View view) {
        try {
            // The dialog is built on the current non-ad activity, and its events pass unchanged to
            // dislikeCallback. When no dialog comes back or anything throws, a fallback selection
            // (position 0, a feedback label, not enforced) is reported so the tap is still heard.
            Activity currentActivity = UnionActivityUtils.getInstance().getCurrentNotAdActivity();
            TTAdDislike dislikeDialog = ad.getDislikeDialog(currentActivity);
            if (dislikeDialog != null) {
                dislikeDialog.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {

                    @Override
                    public final void onCancel() {
                        if (dislikeCallback != null) {
                            dislikeCallback.onCancel();
                        }
                    }

                    @Override
                    public final void onSelected(int position, String value, boolean enforce) {
                        if (dislikeCallback != null) {
                            dislikeCallback.onSelected(position, value, enforce);
                        }
                    }

                    @Override
                    public final void onShow() {
                        if (dislikeCallback != null) {
                            dislikeCallback.onShow();
                        }
                    }
                });
                dislikeDialog.showDislikeDialog();
            } else {
                if (dislikeCallback != null) {
                    dislikeCallback.onSelected(0, "用户反馈", false);
                }
            }
        } catch (Exception e) {
            e.getMessage();
            if (dislikeCallback != null) {
                dislikeCallback.onSelected(0, "用户反馈", false);
            }
        }
    }

    private void openPrivacyAgreement(NativeUnifiedADData ad, View view) {
        try {
            // Any exception while reading the URL, such as from missing app info, is swallowed,
            // and the tap does nothing.
            String privacyUrl = ad.getAppMiitInfo().getPrivacyAgreement();
            if (!TextUtils.isEmpty(privacyUrl)) {
                openUrl(privacyUrl);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    private void bindWatchVideoButton(Object holder) {
        try {
            Button watchVideoBtn = null;
            // Accepts either holder family. Any other object leaves the button null, and nothing
            // is bound.
            if (holder instanceof AdViewHolder.VideoAdViewHolder) {
                watchVideoBtn = ((AdViewHolder.VideoAdViewHolder) holder).mWatchVideoBtn;
            } else if (holder instanceof GDTAdViewHolder.VideoAdViewHolder) {
                watchVideoBtn = ((GDTAdViewHolder.VideoAdViewHolder) holder).mWatchVideoBtn;
            }

            if (watchVideoBtn != null) {
                // A found button is made visible and forwards taps to notifyWatchVideoClick.
                watchVideoBtn.setVisibility(View.VISIBLE);
                watchVideoBtn.setOnClickListener((view) -> notifyWatchVideoClick(view));
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    private static void openUrl(String url) {
        try {
            // Opens the URL with an ACTION_VIEW intent from the current activity. With no activity
            // nothing happens, and a failure such as no app handling the URI is swallowed.
            Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
            if (activity != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    private void toggleMute(boolean[] isMute, GDTAdViewHolder.VideoAdViewHolder videoHolder, NativeUnifiedADData ad, View view) {
        // The shared flag is flipped first so the icon and player get the same new value. Starting
        // muted, one tap gives false, which shows the volume-on icon and unmutes playback.
        isMute[0] = !isMute[0];
        setVolumeIcon(videoHolder.mAudioBtn, isMute[0]);
        ad.setVideoMute(isMute[0]);
    }

    private void openPermissionLink(ComplianceInfo complianceInfo, View view) {
        // A null or empty permission URL leaves the tap without effect.
        String permissionUrl = complianceInfo.getPermissionUrl();
        if (!TextUtils.isEmpty(permissionUrl)) {
            openUrl(permissionUrl);
        }
    }

    private void openPermissionsLink(NativeUnifiedADData ad, View view) {
        try {
            // Any exception while reading the permissions URL, such as from missing app info, is
            // swallowed.
            String permissionUrl = ad.getAppMiitInfo().getPermissionsUrl();
            if (!TextUtils.isEmpty(permissionUrl)) {
                openUrl(permissionUrl);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    private void openFunctionDescLink(ComplianceInfo complianceInfo, View view) {
        // A null or empty function-description URL leaves the tap without effect; otherwise
        // openUrl opens it.
        String functionDescUrl = complianceInfo.getFunctionDescUrl();
        if (!TextUtils.isEmpty(functionDescUrl)) {
            openUrl(functionDescUrl);
        }
    }
}
