/*
 * Models the loops screen for one playlist as four closed cases, each carrying the playlist id and
 * title. Only Loaded holds the loop list and editing flags.
 */
package com.obsano.loopsbycdub.ui.playlists

import com.obsano.loopsbycdub.model.PlayListLoop

sealed class PlaylistLoopsState {
    abstract val id: String

    abstract val title: String

    /**
     * Loaded's other fields have defaults, so a fresh instance is empty and not editing, with
     * deletePlaylistLoop null.
     */
    data class Loaded(
        override val id: String,
        override val title: String,
        val loops: List<PlayListLoop> = emptyList(),
        val deletePlaylistLoop: Int? = null,
        val editMode: Boolean = false,
        val hadReordered: Boolean = false,
        val updating: Boolean = false
    ) : PlaylistLoopsState()

    /**
     * Both fields have defaults, so Loading can be created without arguments.
     */
    data class Loading(
        override val id: String = "",
        override val title: String = ""
    ) : PlaylistLoopsState()

    data class Error(
        override val id: String,
        override val title: String
    ) : PlaylistLoopsState()

    data class Empty(
        override val id: String,
        override val title: String
    ) : PlaylistLoopsState()
}
