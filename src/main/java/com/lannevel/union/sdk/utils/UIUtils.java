/*
 * Converts the display's pixel size to dp by dividing by density: 1080 px wide at density 3.0
 * gives 360 dp.
 */
package com.lannevel.union.sdk.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/** Screen sizes for the views the SDK hands out. */
public final class UIUtils {

    private UIUtils() {
    }

    /** The screen width in dp. */
    public static float getScreenWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels / metrics.density;
    }

    /** The screen height in dp, the unit of the width above. */
    public static float getHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The same division for height: 2340 px at density 3.0 gives 780 dp.
        return metrics.heightPixels / metrics.density;
    }
}
