/*
 * Draws a horizontal divider drawable below every visible item of a RecyclerView. The drawable is
 * either the theme's android:listDivider or a drawable resource given by id. The constructor picks
 * the drawable once, and onDraw reuses it for every child on every frame.
 */
package com.obsano.loopsbycdub.application.adapter.recycleview.implementation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * One instance is shared by all rows; setBounds is called for each child right before draw, so
     * a single drawable serves the whole list.
     */
    private Drawable mDivider;
    private static final int[] ATTRS = new int[] {
            android.R.attr.listDivider
    };
    //Default
    public DividerItemDecoration(Context context)
    {
        // Resolves android:listDivider from the context's theme; the theme must supply it, because
        // onDraw calls methods on the result.
        TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        mDivider = styledAttributes.getDrawable(0);
        // A TypedArray must be recycled once it has been read; the drawable taken from it stays
        // usable afterwards.
        styledAttributes.recycle();
    }

    //Custom Divider
    public DividerItemDecoration(Context context, int id)
    {
        mDivider = ContextCompat.getDrawable(context, id);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state)
    {
        // Each divider spans the list's width inside its left and right padding, whatever the
        // child's own width.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Example: a child whose bottom is 200, with a bottom margin of 8 and a divider 2
            // high, gets a divider covering y 208 to 210.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
