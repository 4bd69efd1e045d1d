/*
 * Named playlist holding plain loops, without the position-based list ids of PlayListLoop.
 */
package com.obsano.loopsbycdub.model

data class PlaylistModel(
    val id: String,
    val title: String,
    val loops: List<LoopModel>
)
