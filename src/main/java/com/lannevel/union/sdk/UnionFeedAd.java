/*
 * Describes a loaded feed ad from any of several networks and the callbacks it reports through.
 * Each implementation wraps one network's own ad object and an AdInfo carrying source and price.
 * An app takes the view from getFeedAdView, adds it to its feed and then calls render. Shows,
 * clicks, downloads and installs arrive on the InteractionListener with the AdInfo and source, and
 * a dislike choice arrives on the DislikeCallback.
 */
package com.lannevel.union.sdk;

import android.view.View;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsFeedAd;
import com.lannevel.union.sdk.model.AdInfo;
import com.noah.api.NativeAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.List;

/** A loaded feed ad. */
public interface UnionFeedAd {
    AdInfo getAdInfo();

    String getCpm();

    String getCacheTime();

    String getTitle();

    int getType();

    String getWfSort();

    /** The network the ad came from ("adx", "tt", "gdt", "ssp", "ks", "noah"). */
    String getSource();

    /** The source its AdInfo names. */
    String source();

    boolean isValid();

    void setAdInfo(AdInfo adInfo);

    DislikeCallback getDislikeCallback();

    void setDislikeCallback(DislikeCallback dislikeCallback);

    InteractionListener getInteractionListener();

    void setInteractionListener(InteractionListener interactionListener);

    void setClickViews(List<View> views);

    /** The ad's view, to be added to the feed before render() is called; null when none could be built. */
    View getFeedAdView();

    /** Binds the ad's texts and interactions to its view and reports the exposure, once. */
    void render();

    void resume();

    void release();

    /**
     * Each typed getter returns the network's own ad object behind this union ad, for code that
     * must call that network's API directly.
     */
    NativeExpressADView getGdtExpressFeedAd();

    void setGdtExpressFeedAd(NativeExpressADView ad);

    NativeUnifiedADData getGdtFeedAd();

    KsFeedAd getKsFeedAd();

    void setKsFeedAd(KsFeedAd ad);

    NativeAd getNoahFeedAd();

    ExpressResponse getSspExpressFeedAd();

    NativeResponse getSspFeedAd();

    void setSspFeedAd(NativeResponse ad);

    TTFeedAd getTTFeedAd();

    TTNativeExpressAd getTtNativeExpressAd();

    void setTtNativeExpressAd(TTNativeExpressAd ad);

    /** Hears the user's dislike choice on a feed ad. */
    interface DislikeCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }

    /** Hears what happens to a shown feed ad. */
    interface InteractionListener {
        void onClicked(AdInfo adInfo, String source);

        void onShow(AdInfo adInfo, String source);

        void onDownloadFinished(AdInfo adInfo, String source);

        void onInstalled(AdInfo adInfo, String source);

        /**
         * Unlike the other callbacks, a failure also carries the slot the ad was requested for and
         * a message, so the listener can tell which request failed.
         */
        void onAdFail(UnionAdSlot adSlot, AdInfo adInfo, String source, String message);

        void onCloseClick();

        void onDislikeSelected(int position, String value);

        void onSVideoAdRenderSucc(int width, int height);

        void onWatchVideoClick(View view);
    }
}
