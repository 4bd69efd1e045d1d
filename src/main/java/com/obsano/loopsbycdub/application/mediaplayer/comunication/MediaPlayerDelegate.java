package com.obsano.loopsbycdub.application.mediaplayer.comunication;

/*
usage: for view need to realize a delegate methods
 */
public interface MediaPlayerDelegate {

    /**
     * Sent to any registered delegate, whatever its subinterface.
     */
    public void onPrepared();

}
