package com.obsano.loopsbycdub.model

/** Room Playlist model
 */
data class RoomPlaylistModel(val id: String, val title: String, val loops: List<String>) {
    fun size(): Int {
        return loops.size
    }
    fun loopIds(): List<String> {
        // Drops any null entries a deserialized list may still hold.
        return loops.filterNotNull()
    }

    fun description(): String {
        return "Title: $title\nId: $id\nSize: ${size()}" +
                "Loops: ${loopIds()}\n"
    }
}
