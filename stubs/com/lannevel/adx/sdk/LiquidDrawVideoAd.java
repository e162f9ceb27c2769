// Stand-in for the ad exchange (adx) SDK's draw video ad: plain data set by whoever creates it; keeps its listener; render reports success with its view; nothing is fetched or played.
package com.lannevel.adx.sdk;

import android.view.View;

public class LiquidDrawVideoAd {
    public String id;
    public String title;
    /** The video's length in seconds. */
    public double duration;
    public View view;
    public float width;
    public float height;
    public boolean videoStarted;
    public boolean destroyed;
    public InteractionListener interactionListener;

    public interface InteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String message, int code);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getDuration() {
        return duration;
    }

    public View getView() {
        return view;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.interactionListener = listener;
    }

    public void render() {
        if (interactionListener != null) {
            interactionListener.onRenderSuccess(view, width, height);
        }
    }

    public void startVideo() {
        videoStarted = true;
    }

    public void destroy() {
        destroyed = true;
    }
}
