// Stand-in for the tt (bytedance) ad SDK's dislike dialog: keeps its callback; showing it only tells the callback.
package com.bytedance.sdk.openadsdk;

public class TTAdDislike {
    public DislikeInteractionCallback callback;

    public interface DislikeInteractionCallback {
        void onCancel();

        void onSelected(int position, String value, boolean enforce);

        void onShow();
    }

    public void setDislikeInteractionCallback(DislikeInteractionCallback callback) {
        this.callback = callback;
    }

    public void showDislikeDialog() {
        if (callback != null) {
            callback.onShow();
        }
    }
}
