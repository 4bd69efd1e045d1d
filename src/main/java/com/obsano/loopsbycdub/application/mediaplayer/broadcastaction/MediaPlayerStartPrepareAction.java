/*
 * Calls the subclass's onStartPrepare for each start-prepare broadcast between attach and detouch.
 * Use the same context for both calls, because unregistering an unregistered receiver throws.
 */
package com.obsano.loopsbycdub.application.mediaplayer.broadcastaction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public abstract class MediaPlayerStartPrepareAction extends BroadcastReceiver implements
        MediaPlayerAction {

    public static final String START_PREPARE_ACTION = PACKAGE + "START_PREPARE_ACTION";

    @Override
    public void attach(Context context) {
        context.registerReceiver(this, new IntentFilter(START_PREPARE_ACTION));
    }

    @Override
    public void detouch(Context context) {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not inspected, so each matching broadcast causes exactly one callback.
        onStartPrepare();
    }

    public abstract void onStartPrepare();
}
