/*
 * Forwards a row's play and favorite actions, with the view and video involved, to the two
 * functions given at construction.
 */
package com.obsano.loopsbycdub.adapters

import android.view.View

import com.obsano.loopsbycdub.model.VideoModel

class VideoClickListener(
    val playListener: (view: View, video: VideoModel) -> Unit,
    val favoriteListener: (view: View, video: VideoModel) -> Unit
) {
    fun onPlay(view: View, video: VideoModel) = playListener(view, video)
    fun onFavorite(view: View, video: VideoModel) = favoriteListener(view, video)
}
