/*
 * Renders the loaded video list as a lazily composed column, with a centered progress overlay
 * shown while an update runs. Each row binds one VideoModel to VideoItem and forwards play and
 * favorite taps through the callbacks. Every row gets the same userState. The list and the overlay
 * are both drawn inside the caller's BoxScope, and the overlay is composed after the list, so it
 * stacks on top of it.
 */
package com.obsano.loopsbycdub.ui.videos

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.obsano.loopsbycdub.UserState
import com.obsano.loopsbycdub.model.VideoModel
import com.obsano.loopsbycdub.ui.theme.customPalette

/**
 * Supplies the content of a Box (invoked with its BoxScope) and needs viewState to be
 * VideosState.Loaded: both casts throw ClassCastException for any other state.
 */
class VideosListContent(
    private val viewState: VideosState,
    private val userState: UserState,
    private val onPlayClicked: (VideoModel) -> Unit,
    private val onFavoriteClicked: (VideoModel) -> Unit
) {

    @Composable
    operator fun invoke(scope: BoxScope) {
        // with(scope) brings BoxScope's align modifier into reach, which the overlay Box needs in
        // order to center itself over the list.
        with(scope) {
            LazyColumn(
                verticalArrangement = Arrangement.spacedBy(24.dp)
            ) {
                val videoList = (viewState as VideosState.Loaded).videoList
                // key = null lets LazyColumn key rows by position, so any per-row state follows
                // the index rather than the video if the list is reordered.
                items(
                    count = videoList.size,
                    key = null,
                    itemContent = { index ->
                        val videoModel = videoList[index]
                        VideoItem(
                            video = videoModel,
                            userState = userState,
                            onPlayClicked = { onPlayClicked(videoModel) },
                            onFavoriteClicked = { onFavoriteClicked(videoModel) })
                    }
                )
            }
            // Overlay spinner shown while the list is being refreshed
            if ((viewState as VideosState.Loaded).updating) {
                // The 84dp rounded background frames the 64dp spinner, leaving 10dp of margin on
                // each side.
                Box(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(84.dp)
                        .background(
                            color = customPalette.current.infoBackground,
                            shape = RoundedCornerShape(8.dp)
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Padding comes after size in the modifier chain, so the arc is drawn within
                    // 56dp of the 64dp box.
                    CircularProgressIndicator(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(64.dp)
                            .padding(4.dp),
                        color = customPalette.current.buttonColor
                    )
                }
            }
        }
    }
}
