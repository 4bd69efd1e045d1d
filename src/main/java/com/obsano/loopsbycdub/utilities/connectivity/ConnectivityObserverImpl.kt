/*
 * Reports whether the device has a default network, both as a one-off reading and as a stream of
 * changes. The extension function gets the system ConnectivityManager that the observer is built
 * with.
 */
package com.obsano.loopsbycdub.utilities.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

fun Context.getConnectivityManager(): ConnectivityManager =
    getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

class ConnectivityObserverImpl(private val connectivityManager: ConnectivityManager) {

    /**
     * Available while the device has a default network.
     */
    val currentConnectionState: ConnectionState
        get() = if (connectivityManager.activeNetwork != null) ConnectionState.Available else ConnectionState.Unavailable

    /**
     * Cold flow: each collector registers its own default-network callback, and awaitClose
     * unregisters it when that collector stops. distinctUntilChanged drops repeats, so two losses
     * in a row emit Unavailable once.
     */
    val connectionState: Flow<ConnectionState> = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(ConnectionState.Available)
            }

            override fun onLost(network: Network) {
                trySend(ConnectionState.Unavailable)
            }

            override fun onUnavailable() {
                trySend(ConnectionState.Unavailable)
            }
        }
        connectivityManager.registerDefaultNetworkCallback(callback)
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()
}
