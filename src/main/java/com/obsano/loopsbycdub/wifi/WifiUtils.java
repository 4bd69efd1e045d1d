/*
 * Helpers that read the Wi-Fi connection state from ConnectivityManager and the device's IPv4
 * address from WifiManager.
 */
package com.obsano.loopsbycdub.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.util.Locale;

public class WifiUtils {

    public static NetworkInfo.State getWifiConnectState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A missing manager or a missing Wi-Fi NetworkInfo is reported as DISCONNECTED.
        return info == null ? NetworkInfo.State.DISCONNECTED : info.getState();
    }

    /**
     * The device's address on the Wi-Fi network, or null when it has none.
     */
    public static String getWifiIp(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // 0 stands for no address; it is also used when the manager or its connection info is
        // missing.
        int ip = manager == null || manager.getConnectionInfo() == null ? 0 : manager.getConnectionInfo().getIpAddress();
        if (ip == 0) {
            return null;
        }
        // getIpAddress holds the first octet in its lowest byte. For example, 0x0100A8C0 prints as
        // 192.168.0.1.
        return String.format(Locale.ENGLISH, "%d.%d.%d.%d", ip & 0xff, (ip >> 8) & 0xff, (ip >> 16) & 0xff, (ip >> 24) & 0xff);
    }
}
