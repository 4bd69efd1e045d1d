package com.obsano.loopsbycdub.application.activity.implementation;

/**
 * Lets a screen show or hide the toolbar menu and receive item selections.
 */
public interface MenuManager {

    /**
     * Show menu on toolbar
     */
    void showMenu();

    /**
     * Hide menu from toolbar
     */
    void hideMenu();

    /**
     * @param listener called whenever menu item is selected
     */
    void setOnOptionItemSelectedListener(OnOptionItemSelected listener);

}
