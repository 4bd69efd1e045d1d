/*
 * Calls the subclass's onPlay for each play broadcast while it is registered. Pair attach and
 * detouch on the same context, because unregistering without registering throws.
 */
package com.obsano.loopsbycdub.application.mediaplayer.broadcastaction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public abstract class MediaPlayerPlayAction extends BroadcastReceiver implements MediaPlayerAction {

    public static final String PLAY_ACTION = PACKAGE + "PLAY_ACTION";

    @Override
    public void attach(Context context) {
        context.registerReceiver(this, new IntentFilter(PLAY_ACTION));
    }

    @Override
    public void detouch(Context context) {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // No extras are read, so the callback only signals that playback has started.
        onPlay();
    }

    public abstract void onPlay();
}
