/*
 * Receives tempo-change broadcasts once attach registers it on a context, and passes the float
 * tempo from the intent to the subclass's onChange. Each attach needs a matching detouch on the
 * same context, since unregistering a receiver that was never registered throws.
 */
package com.obsano.loopsbycdub.application.mediaplayer.broadcastaction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public abstract class MediaChangeTempoAction extends BroadcastReceiver implements
        MediaPlayerAction {

    public static final String TEMPO_CHANGE_ACTION = PACKAGE + "TEMPO_CHANGE_ACTION";
    public static final String TEMPO_VALUE = PACKAGE + "TEMPO_VALUE";

    @Override
    public void attach(Context context) {
        context.registerReceiver(this, new IntentFilter(TEMPO_CHANGE_ACTION));
    }

    @Override
    public void detouch(Context context) {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the tempo extra gives 0, so onChange then gets 0 instead of failing.
        onChange(intent.getFloatExtra(TEMPO_VALUE, 0));
    }

    public abstract void onChange(float tempo);
}
