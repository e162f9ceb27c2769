// Stand-in for the ssp (baidu) ad SDK's native ad: plain data set by whoever creates it; records the impression
// view and the clicks it is handed; nothing is fetched.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NativeResponse {
    public String title;
    public String desc;
    public String imageUrl;
    public String iconUrl;
    public String baiduLogoUrl;
    public List<String> multiPicUrls = new ArrayList<>();
    public int adActionType;
    public View impressionView;
    public int clicks;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getBaiduLogoUrl() {
        return baiduLogoUrl;
    }

    public List<String> getMultiPicUrls() {
        return multiPicUrls;
    }

    public int getAdActionType() {
        return adActionType;
    }

    public void recordImpression(View view) {
        impressionView = view;
    }

    /**
     * Only counts the click and ignores the view; the SDK's handleClick also acts on it, such as
     * opening the ad's landing page.
     */
    public void handleClick(View view) {
        clicks++;
    }
}
