/*
 * Converts between the Firestore-side FirebaseVideoModel and the Room VideoModel, and lists the
 * video ids that are free to watch. Either conversion returns null when the id or title is empty.
 */
@file:JvmName("VideoModelKt")

package com.obsano.loopsbycdub.model

import com.google.firebase.Timestamp
import java.util.Date

val tutorialId = 100

val idsFreeVideos = listOf(100, 889, 890, 891, 892, 893, 894, 895, 896, 897, 899, 900, 901)

/**
 * Throws NumberFormatException when the id is not numeric.
 */
fun isFreeVideo(video: VideoModel) = idsFreeVideos.contains(video.id.toInt())

fun FirebaseVideoModel.toVideoModel(): VideoModel? {
    // isFavorite is not carried over, so it takes its default of false, and the timestamp keeps
    // only whole seconds.
    return if ((id.isNullOrEmpty()) || title.isNullOrEmpty()) null
    else VideoModel(
        id!!,
        title!!,
        artist,
        publish_date?.seconds,
        file_name,
        pathThumbnail,
        url,
        urlPreview,
        urlThumbnail,
        category,
        duration,
        currentPosition
    )
}

fun VideoModel.toFirebaseVideoModel(): FirebaseVideoModel? {
    return if (id.isEmpty() || title.isEmpty()) null
    else FirebaseVideoModel(
        id,
        title,
        artist,
        Timestamp((publishDate?.let { Date(it * 1000) }) ?: Date()),
        fileName,
        pathThumbnail,
        url,
        urlPreview,
        this.urlThumbnail,
        category,
        duration,
        currentPosition
    )
}
