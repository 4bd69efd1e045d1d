/*
 * Helpers that narrow a playlist-loops state to Loaded, and turn a Loaded state into a
 * PlaylistModel with its id, title and loops in display order; any other state gives null.
 */
@file:JvmName("PlaylistLoopsViewModelKt")

package com.obsano.loopsbycdub.ui.playlists

import com.obsano.loopsbycdub.model.PlaylistModel

fun PlaylistLoopsState.loadedOrNull(): PlaylistLoopsState.Loaded? =
    if (this is PlaylistLoopsState.Loaded) this else null

fun PlaylistLoopsState.toPlayListModel(): PlaylistModel? =
    loadedOrNull()?.let { playlistLoopsState ->
        PlaylistModel(
            id = playlistLoopsState.id,
            title = playlistLoopsState.title,
            loops = playlistLoopsState.loops.map { playListLoop ->
                playListLoop.loop
            }
        )
    }
