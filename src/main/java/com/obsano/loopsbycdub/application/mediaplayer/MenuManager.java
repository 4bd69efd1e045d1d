package com.obsano.loopsbycdub.application.mediaplayer;

import android.view.Menu;
import android.view.MenuItem;

/**
 * Mirrors the activity options-menu callbacks so menu handling can be delegated.
 */
public interface MenuManager {

    public abstract boolean onCreateOptionsMenu(Menu menu);
    public abstract boolean onOptionsItemSelected(MenuItem item);
}
