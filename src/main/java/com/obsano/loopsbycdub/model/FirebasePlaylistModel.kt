package com.obsano.loopsbycdub.model

// Matches a playlist stored in Firebase

data class FirebasePlaylistModel(
    val id: String? = null,
    val title: String? = null,
    val loops: List<String>? = null
)
