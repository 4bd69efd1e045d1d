/*
 * Single-method callback, with no data passed, that runs when a controller's data changes.
 */
package com.obsano.loopsbycdub.data_controller.implementation;

public interface OnDataChangeListener {
    void onDataChange();
}
