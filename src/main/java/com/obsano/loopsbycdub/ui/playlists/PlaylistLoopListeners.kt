/*
 * Wraps a back callback as a method for screen code.
 */
package com.obsano.loopsbycdub.ui.playlists

class PlaylistLoopListeners(
    val backListener: () -> Unit
) {
    fun onBack() {
        backListener()
    }
}
