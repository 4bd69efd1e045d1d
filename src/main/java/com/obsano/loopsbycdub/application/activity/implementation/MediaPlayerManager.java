/*
 * Contract for a media player host to report its buttons as an int.
 */
package com.obsano.loopsbycdub.application.activity.implementation;

public interface MediaPlayerManager {

    int getButtons();

}
