/*
 * Defines the search-index record for a loop and converts it to and from other loop models. A
 * Firebase record becomes an AlgoliaLoop, with fallbacks for missing fields, and an AlgoliaLoop
 * becomes a LoopModel for the app.
 */
package com.obsano.loopsbycdub.model

import com.algolia.search.model.ObjectID
import com.algolia.search.model.indexing.Indexable
import kotlinx.serialization.Serializable
import kotlin.math.roundToInt

@Serializable
data class AlgoliaLoop(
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
    override val objectID: ObjectID
): Indexable {
    fun displayBPM(): Int {
        // Rounds to the nearest whole number, so 119.6 shows as 120.
        return bpm.roundToInt()
    }
}


fun AlgoliaLoop.toLoopModel(): LoopModel{
    // The raw string of the ObjectID becomes the id, and the time signature is split into its
    // upper and lower parts.
    return LoopModel(
        id = this.objectID.raw,
        bpm = this.bpm,
        title = this.title,
        artist = this.artist,
        category = this.category,
        primaryLoopFileName = this.primaryLoopFileName,
        secondaryLoopFileName = this.secondaryLoopFileName,
        primaryLoopURL = this.primaryLoopURL,
        secondaryLoopURL = this.secondLoopURL,
        publishDate = this.publishDate,
        timeSignatureUpper = this.timeSignature.upper,
        timeSignatureLower = this.timeSignature.lower
    )
}

fun FirebaseLoopModel.toAlgoliaLoop(): AlgoliaLoop {
    // Missing fields take defaults: a null bpm becomes 100.0 and a null id becomes "1". A null
    // time signature, or a null part of one, throws instead.
    return AlgoliaLoop(
        title = this.title ?: "No title",
        artist = this.artist ?: "No artist",
        primaryLoopFileName = this.primaryLoopFileName,
        secondaryLoopFileName = this.secondaryLoopFileName,
        primaryLoopURL = this.primaryLoopURL ?: "",
        secondLoopURL = this.secondLoopURL ?: "",
        publishDate = this.publishDate?.seconds ?: 0,
        category = this.category ?: "",
        bpm = this.bpm ?: 100.0,
        timeSignature = TimeSignature(this.timeSignature!!.lower!!, this.timeSignature!!.upper!!),
        objectID = ObjectID(this.id ?: "1")
    )
}
