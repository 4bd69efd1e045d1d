/*
 * Handles only Wi-Fi network-state broadcasts and forwards the NetworkInfo.State from their extra.
 * Other actions, and intents without that extra, are ignored.
 */
package com.obsano.loopsbycdub.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.hwangjr.rxbus.RxBus;

/**
 * Posts the new Wi-Fi state on the bus tag that MainActivity listens to.
 */
public class WifiConnectChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (info != null) {
                // Subscribers receive a NetworkInfo.State value such as CONNECTED or DISCONNECTED.
                RxBus.get().post("WIFI CONNECT CHANGE EVENT", info.getState());
            }
        }
    }
}
