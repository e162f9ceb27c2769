// Stand-in for the tt (bytedance) ad SDK's image entry: a url set by whoever creates it.
package com.bytedance.sdk.openadsdk;

public class TTImage {
    public String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
