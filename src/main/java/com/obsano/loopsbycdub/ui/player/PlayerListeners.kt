/*
 * Holds fourteen no-argument callbacks and gives each an on-method that invokes the matching
 * lambda once and returns its Unit result. No state is kept between calls, so the methods may run
 * in any order or repeatedly, and each one's effect depends only on what its lambda does.
 */
package com.obsano.loopsbycdub.ui.player

class PlayerListeners(
    val playListener: () -> Unit,
    val tapListener: () -> Unit,
    val fadeListener: () -> Unit,
    val linkListener: () -> Unit,
    val dimListener: () -> Unit,
    val prevLoopListener: () -> Unit,
    val nextLoopListener: () -> Unit,
    val loop1Listener: () -> Unit,
    val loop2Listener: () -> Unit,
    val volumeDownListener: () -> Unit,
    val volumeUpListener: () -> Unit,
    val bpmDownListener: () -> Unit,
    val bpmUpListener: () -> Unit,
    val bpmLockListener: () -> Unit
) {
    fun onPlay() = playListener.invoke()
    fun onTap() = tapListener.invoke()
    fun onFade() = fadeListener.invoke()
    fun onLink() = linkListener.invoke()
    fun onDim() = dimListener.invoke()
    fun onPrevLoop() = prevLoopListener.invoke()
    fun onNextLoop() = nextLoopListener.invoke()
    fun onLoop1() = loop1Listener.invoke()
    fun onLoop2() = loop2Listener.invoke()
    fun onVolumeDown() = volumeDownListener.invoke()
    fun onVolumeUp() = volumeUpListener.invoke()
    fun onBPMDown() = bpmDownListener.invoke()
    fun onBPMUp() = bpmUpListener.invoke()
    /**
     * Despite the toggle name, this only forwards to bpmLockListener; any on/off state lives in
     * whatever that lambda captures.
     */
    fun onToggleBpmLock() = bpmLockListener.invoke()
}
