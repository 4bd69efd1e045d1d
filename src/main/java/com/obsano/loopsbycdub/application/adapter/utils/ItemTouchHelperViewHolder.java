package com.obsano.loopsbycdub.application.adapter.utils;

// for recycle view events ui/ux
public interface ItemTouchHelperViewHolder {
    /**
     * Same methods as the recycleview package interface but a separate type, so implementing one
     * does not satisfy a cast to the other.
     */
    void onItemSelected();
    void onItemClear();
}
