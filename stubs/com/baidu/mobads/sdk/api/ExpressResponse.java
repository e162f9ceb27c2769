// Stand-in for the ssp (baidu) ad SDK's express ad: plain data set by whoever creates it; keeps its listeners;
// render reports success with its view.
package com.baidu.mobads.sdk.api;

import android.view.View;

public class ExpressResponse {
    public View expressAdView;
    public boolean adAvailable = true;
    public float width;
    public float height;
    public ExpressCloseListener closeListener;
    public ExpressAdPrivacyListener privacyListener;
    public ExpressDislikeListener dislikeListener;
    public ExpressInteractionListener interactionListener;

    public interface ExpressCloseListener {
        void onAdClose(ExpressResponse response);
    }

    public interface ExpressAdPrivacyListener {
        void onADPrivacyClick();

        void onADPermissionShow();

        void onADPermissionClose();
    }

    public interface ExpressDislikeListener {
        void onDislikeWindowShow();

        void onDislikeItemClick(String reason);

        void onDislikeWindowClose();
    }

    public interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdRenderFail(View view, String message, int code);

        void onAdRenderSuccess(View view, float width, float height);

        void onAdUnionClick();
    }

    public View getExpressAdView() {
        return expressAdView;
    }

    public boolean isAdAvailable() {
        return adAvailable;
    }

    public void setAdCloseListener(ExpressCloseListener listener) {
        this.closeListener = listener;
    }

    public void setAdPrivacyListener(ExpressAdPrivacyListener listener) {
        this.privacyListener = listener;
    }

    public void setAdDislikeListener(ExpressDislikeListener listener) {
        this.dislikeListener = listener;
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        this.interactionListener = listener;
    }

    /**
     * Reports success at once with the preset view and size, and nothing without a listener; the
     * SDK's render lays the ad out first and can report onAdRenderFail.
     */
    public void render() {
        if (interactionListener != null) {
            interactionListener.onAdRenderSuccess(expressAdView, width, height);
        }
    }
}
