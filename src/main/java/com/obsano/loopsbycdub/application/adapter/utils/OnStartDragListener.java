/*
 * Listener a view holder calls to have its owner start dragging it.
 */
package com.obsano.loopsbycdub.application.adapter.utils;

import androidx.recyclerview.widget.RecyclerView;

public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
