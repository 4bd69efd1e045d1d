/*
 * Room entity for a stored playlist, keyed by id, with its loop ids kept in a column named
 * playlist.
 */
package com.obsano.loopsbycdub.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** Room Playlist model
 */
@Entity
data class RoomPlaylistModel(@PrimaryKey val id: String, val title: String, @ColumnInfo(name = "playlist") val loops: List<String>) {
    fun size(): Int {
        return loops.size
    }
    fun loopIds(): List<String> {
        return loops.filterNotNull()
    }

    /**
     * Builds a four-line summary, e.g. a playlist with loops a and b ends with "Size: 2" and
     * "Loops: [a, b]".
     */
    fun description(): String {
        return "Title: $title\nId: $id\nSize: ${size()}\n" +
                "Loops: ${loopIds()}\n"
    }
}
