package com.obsano.loopsbycdub.application.mediaplayer.comunication;

/**
 * The value returned by getState.
 */
public enum MediaPlayerState {

    /**
     * player prepare to media
     */
    PREPARING,

    /**
     * player suspended
     */
    PAUSE,

    /**
     * player playing to media
     */
    PLAYING
}
