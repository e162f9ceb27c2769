// Stand-in for the ssp (baidu) ad SDK's own feed view: a plain FrameLayout that keeps the ad it shows.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

public class FeedNativeView extends FrameLayout {
    public XAdNativeResponse adData;

    public FeedNativeView(Context context) {
        super(context);
    }

    /**
     * Only stores the ad; the SDK view also renders it.
     */
    public void setAdData(XAdNativeResponse adData) {
        this.adData = adData;
    }
}
