package com.obsano.loopsbycdub.application.adapter.recycleview.implementation;

// for recycle view events ui/ux
public interface ItemTouchHelperViewHolder {
    /**
     * Holders passed to SimpleItemTouchHelperCallback must implement this, since it casts them
     * without checking.
     */
    void onItemSelected();
    void onItemClear();
}
