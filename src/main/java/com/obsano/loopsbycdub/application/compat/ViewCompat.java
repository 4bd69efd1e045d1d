/*
 * Sets a view's background from a drawable resource id, using setBackground on API 16 and later
 * and the older setBackgroundDrawable below that.
 */
package com.obsano.loopsbycdub.application.compat;

import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

public class ViewCompat {

    public static void setBackgroundDrawable(View view, int rid) {
        // The drawable is loaded through the application context, so theme attributes inside it
        // resolve against the application theme, not the view's activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(ContextCompat.getDrawable(view.getContext().getApplicationContext(), rid));
        }
        else {
            view.setBackgroundDrawable(ContextCompat.getDrawable(view.getContext().getApplicationContext(), rid));
        }
    }
}
