/*
 * Listener invoked with the adapter position of a clicked list item.
 */
package com.obsano.loopsbycdub.application.adapter.recycleview.implementation;

public interface OnItemClickListener {
    void onItemClick(int position);
}
