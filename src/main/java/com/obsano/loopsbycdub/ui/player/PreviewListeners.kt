/*
 * Holds five callbacks with the same names as five of those in PlayerListeners, each forwarded
 * unchanged by its matching on-method with no extra logic.
 */
package com.obsano.loopsbycdub.ui.player

class PreviewListeners(
    val playListener: () -> Unit,
    val loop1Listener: () -> Unit,
    val loop2Listener: () -> Unit,
    val volumeDownListener: () -> Unit,
    val volumeUpListener: () -> Unit
) {
    fun onPlay() = playListener.invoke()
    fun onLoop1() = loop1Listener.invoke()
    fun onLoop2() = loop2Listener.invoke()
    fun onVolumeDown() = volumeDownListener.invoke()
    fun onVolumeUp() = volumeUpListener.invoke()
}
