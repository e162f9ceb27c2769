/*
 * Returns the one SharedInstance whatever application is passed, and reports the feature as never
 * disabled.
 */
package com.pelrovex.init;

import android.app.Application;
import android.content.Context;

public final class Bootstrap {

    public static SharedInstance getSharedInstance(Application application) {
        return SharedInstance.INSTANCE;
    }

    public static boolean isDisabled(Context context) {
        return false;
    }
}
