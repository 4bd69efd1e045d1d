package com.obsano.loopsbycdub.application.activity.implementation;

/**
 * Implemented by the host to show or hide the toolbar back button.
 */
public interface BackButtonManger {

    /**
     * @param isShow if true - show the back button on toolbar else hide it.
     */
    boolean showBackButton(boolean isShow);
}
