/*
 * Listener that receives the whole updated list after it changes.
 */
package com.obsano.loopsbycdub.application.adapter.recycleview.implementation;

import java.util.List;

public interface OnListChangedListener<T> {

    void onNoteListChanged(List<T> loops);
}
