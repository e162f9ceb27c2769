/*
 * Writes a message at debug level through android.util.Log under the given tag.
 */
package com.appbox.baseutils;

import android.util.Log;

/** The app's logger: writes a message under its tag to the Android log. */
public class LogUtils {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
