/*
 * Callback that receives the MenuItem chosen each time a menu item is selected.
 */
package com.obsano.loopsbycdub.application.activity.implementation;

import android.view.MenuItem;

public interface OnOptionItemSelected {

    void onOptionItemSelected(MenuItem item);
}
