/*
 * Screen states for the video list; Loaded and Empty carry the flags the view model toggles
 * through copy, while Error and Loading carry none.
 */
package com.obsano.loopsbycdub.ui.videos

import com.obsano.loopsbycdub.model.VideoModel

sealed class VideosState {
    data class Loaded(val videoList: List<VideoModel> = emptyList(),
                      val refreshing: Boolean = false,
                      val updating: Boolean = false,
                      val showFilters: Boolean = false): VideosState()
    object Error: VideosState()
    object Loading: VideosState()
    data class Empty(val showFilters: Boolean = false): VideosState()
}
