// Stand-in for the device-id SDK's local record store: a small working replacement.
package com.baidu.cesium;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the last saved record in the app's preferences, under a key ("record" by default). */
public class u1144 {
    private static final String DEFAULT_KEY = "record";
    private final SharedPreferences prefs;
    private final u14b2_2 lock;

    public u1144(Context context, u14b2_2 lock) {
        this.prefs = context.getSharedPreferences("com.baidu.cesium.local", Context.MODE_PRIVATE);
        this.lock = lock;
    }

    /** The record stored under key (null: the default key), or null. */
    public ub05 ԣ(String key) {
        synchronized (lock) {
            return ub05.ଚ(prefs.getString(key == null ? DEFAULT_KEY : key, null));
        }
    }

    public void ԣ(ub05 record) {
        synchronized (lock) {
            prefs.edit().putString(DEFAULT_KEY, record.toPayload()).commit();
        }
    }
}
