/*
 * Converts playlists between the remote, Room and in-app forms. The nullable conversions drop
 * records with no id or title, and the Room-to-app conversion always gives an empty loop list.
 */
package com.obsano.loopsbycdub.model

/**
 * A null or empty id or title gives null; null loops become an empty list.
 */
fun FirebasePlaylistModel.toRoomPlaylistModel(): RoomPlaylistModel? {
    return if (!this.id.isNullOrEmpty() && !this.title.isNullOrEmpty()) {
        RoomPlaylistModel(this.id!!, this.title!!, this.loops ?: listOf())
    } else null
}

fun RoomPlaylistModel.toPlaylistModel(): PlaylistModel? {
    return if (this.id.isNotEmpty() && this.title.isNotEmpty()) {
        PlaylistModel(this.id!!, this.title!!, listOf())
    } else null
}

fun PlaylistModel.toPlayListLoopModel(): PlaylistLoopModel {
    // Each loop is passed its position in the list.
    return PlaylistLoopModel(id, title, loops.mapIndexed { index, loopModel -> loopModel.toPlayListLoop(index)})
}

fun PlaylistLoopModel.toPlayListModel(): PlaylistModel {
    return PlaylistModel(id, title, loops.map {it.loop})
}
