/*
 * Named playlist whose entries carry position-based ids, so one loop can appear twice.
 */
package com.obsano.loopsbycdub.model

data class PlaylistLoopModel(
    val id: String,
    val title: String,
    val loops: List<PlayListLoop>
)
