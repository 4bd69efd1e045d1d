/*
 * Calls the subclass's onFinish for each finish broadcast that arrives between attach and detouch.
 * Both must use the same context, because an unmatched unregister throws.
 */
package com.obsano.loopsbycdub.application.mediaplayer.broadcastaction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public abstract class MediaFinishAction extends BroadcastReceiver implements MediaPlayerAction {

    public static final String ACTION_FINISH = PACKAGE + "ACTION_FINISH";

    @Override
    public void attach(Context context) {
        context.registerReceiver(this, new IntentFilter(ACTION_FINISH));
    }

    @Override
    public void detouch(Context context) {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent carries no data, so any broadcast that matches the filter triggers the
        // callback.
        onFinish();
    }

    public abstract void onFinish();

}
