/*
 * Calls the subclass's onFinishPrepare for each finish-prepare broadcast while it is registered
 * through attach. Call detouch once, on the same context, to stop delivery; calling it without a
 * prior attach throws.
 */
package com.obsano.loopsbycdub.application.mediaplayer.broadcastaction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public abstract class MediaPlayerFinishPrepareAction extends BroadcastReceiver implements
        MediaPlayerAction {

    public static final String FINISH_PREPARE_ACTION = PACKAGE + "FINISH_PREPARE_ACTION";

    @Override
    public void attach(Context context) {
        context.registerReceiver(this, new IntentFilter(FINISH_PREPARE_ACTION));
    }

    @Override
    public void detouch(Context context) {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // No extras are read, so the callback only signals that preparation has ended.
        onFinishPrepare();
    }

    public abstract void onFinishPrepare();
}
