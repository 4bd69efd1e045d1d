/*
 * Converts the gap from dp to pixels once, when it is built, and gives every row that bottom
 * offset.
 */
package com.obsano.loopsbycdub.wifi;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves the given number of dp below every row.
 */
public class ItemButtomDecoration extends RecyclerView.ItemDecoration {

    private final int bottom;

    public ItemButtomDecoration(Context context, int dp) {
        // Example: 8 dp at a density of 2.625 gives 21 pixels after rounding.
        bottom = Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom side is set here; the other sides of outRect are left as they are.
        outRect.bottom = bottom;
    }
}
