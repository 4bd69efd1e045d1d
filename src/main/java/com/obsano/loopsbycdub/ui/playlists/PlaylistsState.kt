/*
 * Screen states for the playlists list: three states that carry no data, and Loaded, which holds
 * the playlists, the playlist picked for rename or delete, a busy flag and the create-dialog flag.
 */
package com.obsano.loopsbycdub.ui.playlists

import com.obsano.loopsbycdub.model.RoomPlaylistModel

sealed class PlaylistsState {

    object Loading : PlaylistsState()

    object Error : PlaylistsState()

    object Empty : PlaylistsState()

    data class Loaded(
        val playlists: List<RoomPlaylistModel> = listOf(),
        val renamePlayList: RoomPlaylistModel? = null,
        val deletePlaylist: RoomPlaylistModel? = null,
        val updating: Boolean = false,
        val showCreatePlaylist: Boolean = false,
    ) : PlaylistsState()
}
