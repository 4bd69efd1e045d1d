package com.obsano.loopsbycdub.application.activity.implementation;

/**
 * Lets a screen show or hide the whole toolbar.
 */
public interface ToolbarVisibilityManager {

    /**
     * @param isShow if true - show the toolbar else hide it.
     */
    void showToolbar(boolean isShow);
}
