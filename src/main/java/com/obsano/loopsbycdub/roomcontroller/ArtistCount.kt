/*
 * Row shape for LoopDao.getMoreByArtist; its field names must match the query's column aliases.
 */
package com.obsano.loopsbycdub.roomcontroller

data class ArtistCount(
    val artist: String,
    val artist_count: Int
)
