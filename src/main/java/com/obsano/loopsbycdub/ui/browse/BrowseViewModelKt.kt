/*
 * Converts loop records between the Firebase model, the local LoopModel, the Algolia search record
 * and the browse UI state BrowseLoopState. Each conversion into BrowseLoopState fills missing
 * text, URLs, date and tempo with defaults, and sets isDownloaded and isFavored to false. Every
 * conversion that builds a TimeSignature unwraps it with !!, so it throws when the time signature
 * is absent.
 */
@file:JvmName("BrowseViewModelKt")

package com.obsano.loopsbycdub.ui.browse

import com.algolia.search.model.ObjectID
import com.obsano.loopsbycdub.model.AlgoliaLoop
import com.obsano.loopsbycdub.model.FirebaseLoopModel
import com.obsano.loopsbycdub.model.LoopModel
import com.obsano.loopsbycdub.model.TimeSignature

/**
 * A missing id, title or artist gets a placeholder, so every record without an id gets the same id
 * "1". publishDate keeps only the seconds part, or 0 when absent. bpm defaults to 100.0. A missing
 * timeSignature, or either of its parts, throws NullPointerException.
 */
fun FirebaseLoopModel.toBrowseLoopState(): BrowseLoopState {
    return BrowseLoopState(
        id = this.id ?: "1",
        title = this.title ?: "No title",
        artist = this.artist ?: "No artist",
        primaryLoopFileName = this.primaryLoopFileName,
        secondaryLoopFileName = this.secondaryLoopFileName,
        primaryLoopURL = this.primaryLoopURL ?: "",
        secondLoopURL = this.secondLoopURL ?: "",
        publishDate = this.publishDate?.seconds ?: 0L,
        category = this.category ?: "",
        bpm = this.bpm?.toDouble() ?: 100.0,
        timeSignature = TimeSignature(this.timeSignature!!.lower!!, this.timeSignature!!.upper!!),
        isDownloaded = false,
        isFavored = false
    )
}

/**
 * Copies fields one to one and splits timeSignature into nullable upper and lower. The
 * isDownloaded and isFavored flags are dropped, so converting back through
 * LoopModel.toBrowseLoopState resets them to false.
 */
fun BrowseLoopState.toLoopModel(): LoopModel {
    return LoopModel(
        id = id,
        bpm = bpm,
        title = title,
        artist = artist,
        category = category,
        primaryLoopFileName = primaryLoopFileName,
        secondaryLoopFileName = secondaryLoopFileName,
        primaryLoopURL = primaryLoopURL,
        secondaryLoopURL = secondLoopURL,
        publishDate = publishDate,
        timeSignatureUpper = timeSignature?.upper,
        timeSignatureLower = timeSignature?.lower,
    )
}

/**
 * Keeps list order and size, producing one state per model.
 */
fun List<LoopModel>.toBrowseLoopState(): List<BrowseLoopState> {
    return map { it.toBrowseLoopState() }
}


/**
 * Unlike the Firebase conversion, id and title are taken as they are, and only the nullable fields
 * get defaults.
 */
fun LoopModel.toBrowseLoopState(): BrowseLoopState {
    return BrowseLoopState(
        id = this.id,
        title = this.title,
        artist = this.artist ?: "",
        primaryLoopFileName = this.primaryLoopFileName,
        secondaryLoopFileName = this.secondaryLoopFileName,
        primaryLoopURL = this.primaryLoopURL ?: "",
        secondLoopURL = this.secondaryLoopURL ?: "",
        publishDate = this.publishDate ?: 0L,
        category = this.category ?: "",
        bpm = this.bpm?.toDouble() ?: 100.0,
        timeSignature = TimeSignature(this.timeSignatureLower!!, this.timeSignatureUpper!!),
        isDownloaded = false,
        isFavored = false
    )
}

/**
 * The id becomes the Algolia ObjectID, so search records share ids with the browse state.
 */
fun BrowseLoopState.toAlgoliaLoop(): AlgoliaLoop {
    return AlgoliaLoop(
        objectID = ObjectID(this.id),
        title = this.title ?: "No title",
        artist = this.artist ?: "No artist",
        primaryLoopFileName = this.primaryLoopFileName,
        secondaryLoopFileName = this.secondaryLoopFileName,
        primaryLoopURL = this.primaryLoopURL ?: "",
        secondLoopURL = this.secondLoopURL ?: "",
        publishDate = this.publishDate,
        category = this.category ?: "",
        bpm = this.bpm,
        timeSignature = TimeSignature(this.timeSignature!!.lower, this.timeSignature!!.upper)
    )
}

/**
 * The reverse of toAlgoliaLoop: the ObjectID's raw string becomes the id again.
 */
fun AlgoliaLoop.toBrowseLoopState(): BrowseLoopState {
    return BrowseLoopState(
        id = this.objectID.raw,
        title = this.title ?: "No title",
        artist = this.artist ?: "No artist",
        primaryLoopFileName = this.primaryLoopFileName,
        secondaryLoopFileName = this.secondaryLoopFileName,
        primaryLoopURL = this.primaryLoopURL ?: "",
        secondLoopURL = this.secondLoopURL ?: "",
        publishDate = this.publishDate,
        category = this.category ?: "",
        bpm = this.bpm,
        timeSignature = TimeSignature(this.timeSignature!!.lower, this.timeSignature!!.upper),
        isDownloaded = false,
        isFavored = false
    )
}
