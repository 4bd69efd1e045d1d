package com.obsano.loopsbycdub.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.obsano.loopsbycdub.filingsystem.FilingSystem
import java.io.File
import java.time.Instant
import kotlin.math.roundToInt

@Entity(tableName = "loops")
data class LoopModel(
    @PrimaryKey val id: String,
    val bpm: Double?,
    val title: String,
    val artist: String?,
    val category: String?,
    val customBPM: Double? = null,
    val customTitle: String? = null,
    val primaryLoopFileName: String?,
    val secondaryLoopFileName: String?,
    val primaryLoopURL: String?,
    val secondaryLoopURL: String?,
    val publishDate: Long?, // Keep publishDate as Long (seconds)
    val timeSignatureUpper: Int?,
    val timeSignatureLower: Int?
) {
    companion object

    // Helper function to determine if it's a free loop
    fun isFreeLoop(): Boolean = id in idsFreeLoops
    
    // Helper function to get the full path for the primary loop
    fun pathPrimaryLoop(): String {
        // Appends .mp3 to the stored name, so a name of 42 resolves to 42.mp3 inside the loops
        // directory.
        return File(FilingSystem.pathLoops(), "$primaryLoopFileName.mp3").toString()
    }
    
    // Helper function to get the full path for the secondary loop
    fun pathSecondaryLoop(): String {
        return File(FilingSystem.pathLoops(), "$secondaryLoopFileName.mp3").toString()
    }
    
    // Helper function to get the display BPM
    fun displayBPM(): Int {
        // customBPM takes precedence over bpm, and 0 is used when both are null. Ties round up, so
        // 119.5 displays as 120.
        return (customBPM ?: bpm ?: 0).toDouble().roundToInt()
    }
}

// Extension properties/functions
val idsFreeLoops = listOf("1", "73", "164", "310", "937")

val LoopModel.isNew: Boolean
    get() {
        // The window is 604,800 seconds, compared against publishDate in epoch seconds. A loop
        // published exactly seven days ago still counts as new.
        val sevenDaysAgo = Instant.now().epochSecond - (24 * 60 * 60 * 7)
        return publishDate != null && publishDate >= sevenDaysAgo
    }

/**
 * Any id that doesn't parse as an Int counts as custom, e.g. "abc" or "". Numeric ids such as "73"
 * do not.
 */
val LoopModel.isCustom: Boolean
    get() = id.toIntOrNull() == null

fun isCustomLoopId(id: String): Boolean = id.toIntOrNull() == null

fun FirebaseLoopModel.toLoopModel(): LoopModel? {
    // Empty strings are rejected as well as nulls, so the !! below cannot throw.
    if (this.id.isNullOrEmpty() || this.title.isNullOrEmpty()) {
        return null // Cannot convert if essential fields are missing
    }

    return LoopModel(
        id = this.id!!,
        bpm = this.bpm, // Can be null
        title = this.title!!,
        artist = this.artist, // Can be null
        category = this.category, // Can be null
        primaryLoopFileName = this.primaryLoopFileName, // Can be null
        secondaryLoopFileName = this.secondaryLoopFileName, // Can be null
        primaryLoopURL = this.primaryLoopURL, // Can be null
        secondaryLoopURL = this.secondLoopURL, // Can be null
        publishDate = this.publishDate?.seconds, // Convert Timestamp to Long (seconds) or null
        timeSignatureUpper = this.timeSignature?.upper, // Get upper from nested or null
        timeSignatureLower = this.timeSignature?.lower, // Get lower from nested or null
        customBPM = this.customBPM,
        customTitle = this.customTitle
    )
}

fun LoopModel.toPlayListLoop(position: Int): PlayListLoop {
    return PlayListLoop(
        listLoopId = "${this.id}_${position}", // Unique ID for the list item
        loop = this
    )
}
