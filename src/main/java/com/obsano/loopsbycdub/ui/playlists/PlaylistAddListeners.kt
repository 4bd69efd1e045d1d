/*
 * Wraps create and back callbacks as methods for screen code.
 */
package com.obsano.loopsbycdub.ui.playlists

class PlaylistAddListeners(
    val createListener: () -> Unit,
    val backListener: () -> Unit
) {
    fun onCreate() {
        createListener()
    }

    fun onBack() {
        backListener()
    }
}
