/*
 * Connects RecyclerView's ItemTouchHelper to an ItemTouchHelperAdapter. A long press starts a
 * vertical drag that moves rows, and a horizontal swipe dismisses a row; each gesture is forwarded
 * to the adapter by adapter position. While a row is dragged or swiped, its holder is told to
 * highlight itself. On release it is told to clear the highlight, and then the adapter is told the
 * move is complete. Every view holder in the list must implement ItemTouchHelperViewHolder,
 * because both highlight steps cast to it.
 */
package com.obsano.loopsbycdub.application.adapter.recycleview.implementation;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

// for recycle view movements
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter mAdapter;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // up | down
        int dragFlags = 3;
        // start | end
        int swipeFlags = 48;
        // 3 is UP (1) | DOWN (2) and 48 is START (16) | END (32); makeMovementFlags packs both
        // masks for the idle state as well as for their own action states.
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    // called when item is moved
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move was accepted, so it keeps calling onMove
        // as the row passes further neighbours; each call is one step from source's current
        // position to target's.
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    // called when item is swiped
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDirection) {
        // The swipe direction is ignored, so swiping to either side dismisses the row.
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    // hilight the item for show it is active
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // 0 is the idle action state
        if (actionState != 0) {
            // Any non-idle state, drag or swipe, highlights the holder; a holder that does not
            // implement the interface throws ClassCastException here.
            ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
            itemViewHolder.onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    // remove hilight after active item is released
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Runs after the base class has reset the view; onItemMoveComplete follows every release,
        // including a swipe or a drag that moved nothing.
        super.clearView(recyclerView, viewHolder);
        ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
        itemViewHolder.onItemClear();
        mAdapter.onItemMoveComplete();
    }
}
