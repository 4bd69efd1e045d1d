/*
 * Pixel sizes of window parts: screen height from the default display, action bar height from the
 * theme, and status bar height from a system resource.
 */
package com.obsano.loopsbycdub.application.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class WindowValue {

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getActionBarHeight(Context context) {
        TypedValue value = new TypedValue();
        // A theme without actionBarSize gives 0; otherwise the complex dimension is converted
        // using the current display density.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system resource is absent, and that becomes 0 pixels.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
