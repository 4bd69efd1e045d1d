package com.obsano.loopsbycdub.model

// Time signature nested inside a FirebaseLoopModel.

data class FirebaseTimeSignature(
    val lower: Int? = null,
    val upper: Int? = null
)
