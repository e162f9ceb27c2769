// Stand-in for the noah ad SDK's native ad: its view is a plain frame made once on the activity it is asked with;
// validity is set by whoever creates it.
package com.noah.api;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAd {
    public boolean valid = true;
    public View view;

    public View getView(Activity activity) {
        if (view == null) {
            view = new FrameLayout(activity);
        }
        return view;
    }

    public boolean isValid() {
        return valid;
    }
}
