// Stand-in for the ssp (baidu) ad SDK's native ad as its own feed view shows it: keeps its dislike listener.
package com.baidu.mobads.sdk.api;

public class XAdNativeResponse extends NativeResponse {
    public IXAdInstanceInfo.IAdDislikeListener dislikeListener;

    public void setAdDislikeListener(IXAdInstanceInfo.IAdDislikeListener listener) {
        this.dislikeListener = listener;
    }
}
