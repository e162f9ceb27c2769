// Stand-in for the gdt (tencent) ad SDK's express ad view: a plain FrameLayout that records render and destroy;
// validity is set by whoever creates it.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    public boolean valid = true;
    public boolean rendered;
    public boolean destroyed;

    public NativeExpressADView(Context context) {
        super(context);
    }

    public boolean isValid() {
        return valid;
    }

    /**
     * Only sets a flag, while the gdt SDK renders and reports the result.
     */
    public void render() {
        rendered = true;
    }

    public void destroy() {
        destroyed = true;
    }
}
