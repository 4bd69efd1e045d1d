/*
 * Lets ItemTouchHelper drag rows of a SubItemAdapter vertically after a long press and dismiss
 * them with a horizontal swipe. Adapter positions go straight to that adapter's onItemMove and
 * onItemDismiss. Selection and release keep ItemTouchHelper's base behaviour, because neither
 * onSelectedChanged nor clearView is overridden here.
 */
package com.obsano.loopsbycdub.application.adapter.utils;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.obsano.loopsbycdub.application.adapter.ExpanableListView.SubItemAdapter;

// for recycle view movements
public class EditItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final SubItemAdapter mAdapter;

    public EditItemTouchHelperCallback(SubItemAdapter adapter) {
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
        final int dragFlags = 3;
        // start | end
        final int swipeFlags = 48;
        // These are the same masks as in the other touch callback: UP | DOWN for drag and START |
        // END for swipe, both also allowed from the idle state.
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    // called when item is moved
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // The move is always reported as accepted, so ItemTouchHelper keeps calling this for each
        // row the dragged item passes.
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    // called when item is swiped
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDirection) {
        // Either swipe direction dismisses the row at its current adapter position.
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }
}
