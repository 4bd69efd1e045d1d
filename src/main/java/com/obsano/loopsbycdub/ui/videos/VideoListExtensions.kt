/*
 * Looks up videos by id in a list, and casts a state to Loaded or null.
 */
package com.obsano.loopsbycdub.ui.videos

import com.obsano.loopsbycdub.model.VideoModel

fun List<VideoModel>.isFavorite(video: VideoModel): Boolean {
    val indexOf = this.indexOfFirst { it.id == video.id }
    return indexOf >= 0
}

fun List<VideoModel>.withCurrentPosition(video: VideoModel): Int? {
    // Null if no id matches, or if the match has no position.
    return this.find { it.id == video.id }?.currentPosition
}

fun VideosState.loadedOrNull(): VideosState.Loaded? {
    return this as? VideosState.Loaded
}
