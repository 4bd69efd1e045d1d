package com.obsano.loopsbycdub.application.mediaplayer;

/**
 * Marker interface with no members.
 */
public interface PlayerMusic {
}
