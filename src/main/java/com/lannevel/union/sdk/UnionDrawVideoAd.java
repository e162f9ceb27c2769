/*
 * Describes a loaded draw video ad and the listeners an app attaches to it. A load listener
 * receives the ad or an error code. The ad then takes an interaction listener for clicks, show and
 * render results, and a video listener for playback, pauses, errors and progress. It also takes a
 * listener for a download ad's title click and the answer to its download dialog. The view comes
 * from getDrawView, while render, resume, release and destroy act on the ad itself. getAdInfo and
 * setAdInfo carry its union data beside the price and cache time strings.
 */
package com.lannevel.union.sdk;

import android.view.View;

import com.lannevel.union.sdk.model.AdInfo;

/** A loaded draw (full-screen vertical) video ad. */
public interface UnionDrawVideoAd {

    /** Hears the result of a draw video load. */
    interface UnionDrawVideoAdListener {
        void onAdLoad(UnionDrawVideoAd ad);

        void onError(int code, String message);
    }

    /** Hears the ad's clicks, show and render result. */
    interface InteractionListener {
        void onAdClick(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /** Hears the ad's video playing. */
    interface VideoListener {
        void onVideoLoad();

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onVideoAdComplete();

        void onVideoError(int errorCode, int extraCode);

        /**
         * Position and total length both arrive as longs, so a progress fraction is current
         * divided by duration, e.g. 3000 of 15000 gives 0.2.
         */
        void onProgressUpdate(long current, long duration);
    }

    /** Hears the title click of a download ad and the answer to its download dialog. */
    interface CustomItemClickListener {
        void onTitleClick(int type);

        void onDownload();

        void onCancel();
    }

    void destroy();

    AdInfo getAdInfo();

    String getCacheTime();

    String getCpm();

    View getDrawView();

    String getId();

    int getProType();

    String getSource();

    String getTitle();

    double getVideoDuration();

    String getWfSort();

    boolean isValid();

    void release();

    void render();

    void resume();

    void setAdInfo(AdInfo adInfo);

    void setCustomItemClickListener(CustomItemClickListener listener);

    void setInteractionListener(InteractionListener listener);

    void setVideoListener(VideoListener listener);

    String source();
}
