package com.obsano.loopsbycdub.application.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.SeekBar;

/**
 * SeekBar that, two seconds after construction, replaces its progress layer with a bitmap snapshot
 * of that layer, clipped to the progress level.
 */
public class StartPointSeekBar extends SeekBar {

    private Rect rect = new Rect();
    private Paint paint = new Paint();

    private int seekbar_height = 6;

    Drawable mThumb;

    public StartPointSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The no-argument Handler posts to the looper of the thread that constructs the view.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                changeSeekbarColor();
            }
        }, 2000);

    }

    /**
     * Draws the drawable into a new ARGB bitmap at its intrinsic size. Drawables reporting no
     * intrinsic size, such as colors returning -1, get a 1x1 bitmap, because createBitmap throws
     * for sizes of zero or less.
     */
    private Bitmap getBitmap(Drawable drawable) {
        Bitmap result;
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            result = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            result = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        // This also changes the bounds of the drawable passed in, so it fills the whole bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return result;
    }

    /**
     * Expects the progress drawable to be a LayerDrawable with background, progress and
     * secondaryProgress layers. Any other drawable fails the cast, and a missing progress layer
     * fails in getBitmap.
     */
    public void changeSeekbarColor() {
        PorterDuff.Mode mode = PorterDuff.Mode.SRC_ATOP;

        //Get the seekbar progress  drawable
        LayerDrawable progressDrawable = (LayerDrawable) getProgressDrawable();

        //Progress layer can be retrieved by findDrawableByLayerId method
        Drawable progressBar = progressDrawable.findDrawableByLayerId(android.R.id.progress);

        //Secondary progress layer can be retrieved by findDrawableByLayerId method
        Drawable secondaryProgressBar = progressDrawable.findDrawableByLayerId(android.R.id.secondaryProgress);

        //Background layer of the seekbar
        Drawable background = progressDrawable.findDrawableByLayerId(android.R.id.background);


        // The snapshot is taken full, then clipped to the level as the layer it replaces, so the
        // bar still follows the progress.
        int level = progressBar.getLevel();
        progressBar.setLevel(10000);
        Bitmap bitmapProgress = getBitmap(progressBar);
        Bitmap bitmapSecondaryProgress = getBitmap(secondaryProgressBar);
        Canvas canvas = new Canvas(bitmapProgress);
        Drawable clippedProgress = new ClipDrawable(new BitmapDrawable(getContext().getResources(), bitmapProgress), Gravity.START, ClipDrawable.HORIZONTAL);
        clippedProgress.setLevel(level);

        // Only the progress layer becomes a bitmap; the other two layers are set back unchanged.
        progressDrawable.setDrawableByLayerId(android.R.id.progress, clippedProgress);
        progressDrawable.setDrawableByLayerId(android.R.id.secondaryProgress, secondaryProgressBar);
        progressDrawable.setDrawableByLayerId(android.R.id.background, background);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {

        super.onDraw(canvas);

    }

    @Override
    public void setThumb(Drawable thumb) {
        super.setThumb(thumb);
        // Keeps the last thumb passed in.
        mThumb = thumb;
    }


}
