/*
 * Contract for reporting a dragged row's move, with a boolean result, and a dismissed position.
 */
package com.obsano.loopsbycdub.application.adapter.utils;

public interface ItemTouchHelperAdapter {
    boolean onItemMove(int fromPosition, int toPosition);
    void onItemDismiss(int position);
}
