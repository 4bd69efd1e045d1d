package com.obsano.loopsbycdub.application.mediaplayer.comunication;

/*
usage: for view need to realize a delegate methods
 */
public interface DemoMediaPlayerDelegate extends MediaPlayerDelegate {

    /**
     * Delivered only when the registered delegate implements this interface.
     */
    public void onFinished();
}
