// Stand-in for bdinstall's logger: writes the message to the Android log.
package com.bytedance.bdinstall;

import android.util.Log;

public final class u1167 {
    private static final String TAG = "bdinstall";

    private u1167() {
    }

    public static void ԣ(String message) {
        Log.d(TAG, message);
    }
}
