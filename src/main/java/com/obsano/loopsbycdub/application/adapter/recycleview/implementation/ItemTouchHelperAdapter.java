/*
 * Callback contract a list adapter implements so a touch helper can report a row dragged to a new
 * position, the end of a drag, and a row dismissed by position.
 */
package com.obsano.loopsbycdub.application.adapter.recycleview.implementation;

public interface ItemTouchHelperAdapter {
    void onItemMove(int fromPosition, int toPosition);
    void onItemMoveComplete();
    void onItemDismiss(int position);
}
