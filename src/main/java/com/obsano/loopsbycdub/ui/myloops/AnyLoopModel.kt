package com.obsano.loopsbycdub.ui.myloops

import com.obsano.loopsbycdub.model.LoopModel

/**
 * Fixed sample loop for previews; it has no files or URLs.
 */
fun anyLoopModel(): LoopModel {
    return LoopModel(
        id = "1",
        bpm = 100.0,
        title = "Loop Title",
        artist = "Artist Name",
        category = "Straight",
        primaryLoopFileName = null,
        secondaryLoopFileName = null,
        primaryLoopURL = null,
        secondaryLoopURL = null,
        publishDate = null,
        timeSignatureUpper = 4,
        timeSignatureLower = 4
    )
}
