/*
 * Converts the activity's display size from pixels to dp by dividing by density, for example 1080
 * px at density 3.0 gives 360 dp.
 */
package com.lannevel.union.sdk.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public final class UIUtils {

    private UIUtils() {
    }

    /**
     * The activity's screen width in dp.
     */
    public static float getScreenWidthDp(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.widthPixels / metrics.density;
    }

    /**
     * The activity's screen height in dp.
     */
    public static float getHeight(Activity activity) {
        // Same as the width, using heightPixels.
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.heightPixels / metrics.density;
    }
}
