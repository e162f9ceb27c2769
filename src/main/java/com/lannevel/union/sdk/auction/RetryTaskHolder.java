/*
 * Lazily creates one shared holder and refreshes its context on each call.
 */
package com.lannevel.union.sdk.auction;

import android.content.Context;

/** Holds the app context that the networks' second reward task callbacks are registered with. */
public final class RetryTaskHolder {
    private static RetryTaskHolder instance;
    public Context context;

    private RetryTaskHolder() {
    }

    public static synchronized RetryTaskHolder getInstance(Context context) {
        if (instance == null) {
            instance = new RetryTaskHolder();
        }
        // A null context keeps the context stored before, so if the first call passes null,
        // context stays null.
        if (context != null) {
            instance.context = context.getApplicationContext();
        }
        return instance;
    }
}
