package com.obsano.loopsbycdub.application.mediaplayer.broadcastaction;

import android.content.Context;

/**
 * Common interface for media player broadcast receivers
 */
public interface MediaPlayerAction {

    /**
     * Prefix for every action and extra name in these receivers. Senders must build the same
     * strings, so changing it changes all of them.
     */
    public final static String PACKAGE = "com.obsano.loopsbycdub.MediaPlayerService.";

    /**
     * attach this instance to Context receiving
     * @param context
     */
    public void attach(Context context);

    /**
     * detouch this instance from context receiving
     * @param context
     */
    public void detouch(Context context);
}
