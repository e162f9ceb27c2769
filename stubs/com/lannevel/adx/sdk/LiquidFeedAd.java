// Stand-in for the ad exchange (adx) SDK's feed ad: plain data set by whoever creates it, under the names the SDK
// gives its getters; keeps its listeners; registering wires the click view to the interaction listener.
package com.lannevel.adx.sdk;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

public class LiquidFeedAd extends LiquidAd {
    public int mode;
    public int type;
    public String title;
    public String description;
    public String imageUrl;
    public String imageUrl2;
    public String imageUrl3;
    public Bitmap logo;
    public ViewGroup adView;
    public InteractionListener interactionListener;
    public AdDownloadListener downloadListener;

    public int getMode() {
        return mode;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescreption() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getimageUrl2() {
        return imageUrl2;
    }

    public String getImageUrl3() {
        return imageUrl3;
    }

    public Bitmap getLogo() {
        return logo;
    }

    public void registerInteraction(ViewGroup adView, View clickView, InteractionListener listener) {
        this.adView = adView;
        this.interactionListener = listener;
        clickView.setOnClickListener(v -> listener.onAdClicked(v));
    }

    public void setDownloadListener(AdDownloadListener listener) {
        this.downloadListener = listener;
    }
}
