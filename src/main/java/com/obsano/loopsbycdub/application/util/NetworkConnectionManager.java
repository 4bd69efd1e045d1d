/*
 * Registers a receiver for connectivity broadcasts. On each broadcast it asks NetworkUtil whether
 * a network is connected and passes the answer to the current listener.
 */
package com.obsano.loopsbycdub.application.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * Tells its listener whether the device is online each time the connectivity changes, while
 * subscribed.
 */
public class NetworkConnectionManager {

    public interface NetworkStateChangeListener {
        void onNetworkStateChange(boolean isConnected);
    }

    private final Context context;
    private NetworkStateChangeListener listener;
    /**
     * Tracks registration so that repeated subscribe or unSubscribe calls do nothing;
     * unregistering a receiver that is not registered would throw.
     */
    private boolean subscribed;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The listener is read when each broadcast arrives; if none is set, the change is
            // dropped.
            if (listener != null) {
                listener.onNetworkStateChange(NetworkUtil.isInternetConnectionEnabled(context));
            }
        }
    };

    /**
     * The context must outlive the subscription, because the receiver is registered and
     * unregistered on it.
     */
    public NetworkConnectionManager(Context context) {
        this.context = context;
    }

    public void subscribe() {
        if (!subscribed) {
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            subscribed = true;
        }
    }

    public void unSubscribe() {
        if (subscribed) {
            context.unregisterReceiver(receiver);
            subscribed = false;
        }
    }

    public void setNetworkStateChangeListener(NetworkStateChangeListener listener) {
        this.listener = listener;
    }
}
