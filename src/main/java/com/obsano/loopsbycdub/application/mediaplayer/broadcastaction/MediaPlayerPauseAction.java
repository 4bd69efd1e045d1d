/*
 * Calls the subclass's onPause for each pause broadcast between attach and detouch. Both must use
 * the same context, and unregistering twice throws.
 */
package com.obsano.loopsbycdub.application.mediaplayer.broadcastaction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public abstract class MediaPlayerPauseAction extends BroadcastReceiver implements MediaPlayerAction {

    public static final String PAUSE_ACTION = PACKAGE + "PAUSE_ACTION";

    @Override
    public void attach(Context context) {
        context.registerReceiver(this, new IntentFilter(PAUSE_ACTION));
    }

    @Override
    public void detouch(Context context) {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not inspected, so every matching broadcast leads to one onPause call.
        onPause();
    }

    public abstract void onPause();

}
