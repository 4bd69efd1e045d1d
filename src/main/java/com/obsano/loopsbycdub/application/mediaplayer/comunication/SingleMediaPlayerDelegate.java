/*
 * Adds a pause callback on top of the prepared event.
 */
package com.obsano.loopsbycdub.application.mediaplayer.comunication;

public interface SingleMediaPlayerDelegate extends MediaPlayerDelegate {

    public void onMediaPlayerPaused();
}
