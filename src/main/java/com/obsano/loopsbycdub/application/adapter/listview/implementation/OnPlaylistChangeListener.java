/*
 * Callback interface receiving an item of type T on add and on remove.
 */
package com.obsano.loopsbycdub.application.adapter.listview.implementation;

public interface OnPlaylistChangeListener<T> {
    public void onAdd(T t);
    public void onRemove(T t);
}
