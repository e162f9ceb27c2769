// Stand-in for the tt (bytedance) ad SDK's draw video ad: a feed ad whose video data is set by whoever creates it; nothing is fetched or played.
package com.bytedance.sdk.openadsdk;

public class TTDrawFeedAd extends TTFeedAd {
    public TTImage videoCoverImage;
    /** The video's length in seconds. */
    public double videoDuration;
    public boolean canInterruptVideoPlay;
    public boolean destroyed;

    public TTImage getVideoCoverImage() {
        return videoCoverImage;
    }

    public double getVideoDuration() {
        return videoDuration;
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        this.canInterruptVideoPlay = canInterrupt;
    }

    public void destroy() {
        destroyed = true;
    }
}
