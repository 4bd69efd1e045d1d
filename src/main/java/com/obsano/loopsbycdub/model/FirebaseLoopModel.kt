package com.obsano.loopsbycdub.model

import com.google.firebase.Timestamp

// Matches a loop stored in Firebase

data class FirebaseLoopModel(
    val id: String? = null,
    val title: String? = null,
    val artist: String? = null,
    val primaryLoopFileName: String? = null,
    val secondaryLoopFileName: String? = null,
    val primaryLoopURL: String? = null,
    val secondLoopURL: String? = null,
    val publishDate: Timestamp? = null,
    val category: String? = null,
    val bpm: Double? = null,
    val timeSignature: FirebaseTimeSignature? = null,
    val customTitle: String? = null,
    val customBPM: Double? = null
)
