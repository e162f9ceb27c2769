// Stand-in for the tt (bytedance) ad SDK's native feed ad: plain data set by whoever creates it; keeps its listeners; nothing is fetched.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TTFeedAd implements TTNativeAd {
    public int imageMode;
    public List<TTImage> imageList = new ArrayList<>();
    public TTImage icon;
    public Bitmap adLogo;
    public String title;
    public String description;
    public String buttonText;
    public View adView;
    public ComplianceInfo complianceInfo;
    public int interactionType;
    public TTAdDislike dislikeDialog;
    public ViewGroup container;
    public AdInteractionListener interactionListener;
    public VideoAdListener videoAdListener;
    public TTAppDownloadListener downloadListener;

    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }

    public int getImageMode() {
        return imageMode;
    }

    public List<TTImage> getImageList() {
        return imageList;
    }

    public TTImage getIcon() {
        return icon;
    }

    public Bitmap getAdLogo() {
        return adLogo;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public View getAdView() {
        return adView;
    }

    public ComplianceInfo getComplianceInfo() {
        return complianceInfo;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public TTAdDislike getDislikeDialog(Activity activity) {
        // The activity is ignored and the preset dialog is returned, which may be null; the SDK
        // builds a dislike dialog for the given activity.
        return dislikeDialog;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        // onAdShow is never called here, while the SDK reports it once the registered ad is shown.
        this.container = container;
        this.interactionListener = listener;
        // As the SDK does: a tap on a click view is a click, one on a creative view a creative click.
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        for (View view : creativeViews) {
            view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
        }
    }

    public void setVideoAdListener(VideoAdListener listener) {
        this.videoAdListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }
}
