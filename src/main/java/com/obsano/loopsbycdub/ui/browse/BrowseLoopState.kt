/*
 * Holds the display state of one loop in the browse screen, joining stored loop fields with
 * download and favourite flags.
 */
package com.obsano.loopsbycdub.ui.browse

import com.obsano.loopsbycdub.model.TimeSignature
import kotlin.math.roundToInt

data class BrowseLoopState(
    val id: String,
    val title: String,
    val artist: String,
    val primaryLoopFileName: String? = null,
    val secondaryLoopFileName: String? = null,
    val primaryLoopURL: String,
    val secondLoopURL: String? = null,
    val publishDate: Long,
    val category: String,
    val bpm: Double,
    val timeSignature: TimeSignature,
    val isDownloaded: Boolean,
    val isFavored: Boolean,
) {
    /**
     * roundToInt rounds halves up, so a bpm of 119.5 shows as 120 and 119.4 as 119. A NaN bpm
     * throws IllegalArgumentException.
     */
    fun displayBPM(): Int = bpm.roundToInt()
}
