/*
 * Renders one card of the similar-artist row. The row's loops, the two download id lists, the user
 * state and the callbacks are fixed at construction. Each invocation with an index, inside
 * lazy-list item scope, composes one BrowseItem with remembered click handlers.
 */
package com.obsano.loopsbycdub.ui.browse

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.obsano.loopsbycdub.UserState
import com.obsano.loopsbycdub.ui.common.loopsCardDropShadow
import com.obsano.loopsbycdub.ui.theme.customPalette

/** Composes a single similar-artist loop card — same layout as
 *  `NewLoopItemContent`. */
internal class ArtistLoopItemContent(
    private val items: List<BrowseLoopState>,
    private val activeDownloads: List<String>,
    private val downloadedIds: List<String>,
    private val userState: UserState,
    private val onPlayClicked: (BrowseLoopState) -> Unit,
    private val onPlayListClicked: (BrowseLoopState) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // An index outside items throws here, so the row's item count must match items.size.
        val loop = items[index]
        // Each handler is remembered, keyed on its callback and the loop, so recompositions get
        // the same instance until either of them changes.
        BrowseItem(
            Modifier
                .loopsCardDropShadow(customPalette.current.cardShadowColor)
                .width(300.dp),
            loop,
            activeDownloads,
            downloadedIds,
            userState,
            remember(onPlayClicked, loop) { ArtistLoopPlayClick(onPlayClicked, loop) },
            remember(onPlayListClicked, loop) { ArtistLoopPlayListClick(onPlayListClicked, loop) },
        )
    }
}
