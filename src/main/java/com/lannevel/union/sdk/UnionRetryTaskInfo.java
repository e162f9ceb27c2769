/*
 * Holds the details of a second reward task a network offers, as plain public fields with matching
 * getters. KsRetryTaskCallback fills every field from the ks task info, sets platform to "ks" and
 * passes the object to a RetryTaskListener. Nothing in this class checks or copies the values it
 * holds.
 */
package com.lannevel.union.sdk;

import java.util.List;

/** A network's second reward task: the ad the user may watch for one more reward, and its platform. */
public class UnionRetryTaskInfo {
    public long llsid;
    public String adDescription;
    public String productName;
    public String adSource;
    /**
     * The getter returns this list itself, so a change made through one holder is seen by every
     * other holder.
     */
    public List<String> imageUrlArray;
    public String videoUrl;
    public String videoCoverImageUrl;
    public int materialType;
    public String appIconUrl;
    public String appName;
    public int interactionType;
    public long creativeId;
    public int convertType;
    public String platform;

    public long getLlsid() {
        return llsid;
    }

    public String getAdDescription() {
        return adDescription;
    }

    public String getProductName() {
        return productName;
    }

    public String getAdSource() {
        return adSource;
    }

    public List<String> getImageUrlArray() {
        return imageUrlArray;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoCoverImageUrl() {
        return videoCoverImageUrl;
    }

    public int getMaterialType() {
        return materialType;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public String getAppName() {
        return appName;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public long getCreativeId() {
        return creativeId;
    }

    public int getConvertType() {
        return convertType;
    }

    public String getPlatform() {
        return platform;
    }
}
