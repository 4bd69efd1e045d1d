/*
 * Listener a view holder calls to ask its owner to start dragging it.
 */
package com.obsano.loopsbycdub.application.adapter.recycleview.implementation;

import androidx.recyclerview.widget.RecyclerView;

public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
