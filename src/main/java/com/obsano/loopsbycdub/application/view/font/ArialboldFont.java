/*
 * A text view that sets the default bold typeface after construction, replacing any typeface its
 * XML attributes chose.
 */
package com.obsano.loopsbycdub.application.view.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ArialboldFont extends AppCompatTextView {

    public ArialboldFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.DEFAULT_BOLD);
    }
}
