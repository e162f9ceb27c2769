// Stand-in for the gdt (tencent) ad SDK's native ad: plain data set by whoever creates it; keeps its listeners; binding wires the click views to the event listener; nothing is fetched.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedADData {
    public int adPatternType;
    public String title;
    public String desc;
    public String iconUrl;
    public String imgUrl;
    public List<String> imgList = new ArrayList<>();
    public boolean appAd;
    public boolean valid = true;
    public int appStatus;
    public int progress;
    public NativeUnifiedADAppMiitInfo appMiitInfo;
    /** The video's length in ms. */
    public int videoDuration;
    public boolean videoMuted;
    public boolean videoStarted;
    public boolean resumed;
    public boolean destroyed;
    public NativeADEventListener eventListener;
    public NativeADMediaListener mediaListener;
    public MediaView mediaView;
    public VideoOption videoOption;

    public int getAdPatternType() {
        return adPatternType;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public boolean isAppAd() {
        return appAd;
    }

    public boolean isValid() {
        return valid;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public int getProgress() {
        return progress;
    }

    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return appMiitInfo;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.eventListener = listener;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickViews) {
        bindAdToView(context, container, logoParams, clickViews, null);
    }

    /**
     * Wires only the non-null click views to onADClicked and ignores the other arguments, while
     * the gdt SDK also places its logo in the container and reports exposure through onADExposed.
     */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickViews, List<View> customClickViews) {
        if (clickViews == null) {
            return;
        }
        for (View view : clickViews) {
            if (view != null) {
                view.setOnClickListener(v -> {
                    if (eventListener != null) {
                        eventListener.onADClicked();
                    }
                });
            }
        }
    }

    public void bindMediaView(MediaView view, VideoOption option, NativeADMediaListener listener) {
        this.mediaView = view;
        this.videoOption = option;
        this.mediaListener = listener;
    }

    public void setVideoMute(boolean mute) {
        this.videoMuted = mute;
    }

    /**
     * Only sets a flag: no video plays and no media listener callback fires, unlike the gdt SDK.
     */
    public void startVideo() {
        this.videoStarted = true;
    }

    public void resume() {
        this.resumed = true;
    }

    public void destroy() {
        this.destroyed = true;
    }
}
