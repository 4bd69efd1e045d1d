/*
 * Renders one card of the most-played row from the loops and download state captured at
 * construction. Invoking it with an index composes that loop's BrowseItem. Unlike the new-loop and
 * artist rows, its click handlers are plain lambdas that are rebuilt on every composition.
 */
package com.obsano.loopsbycdub.ui.browse

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.obsano.loopsbycdub.UserState
import com.obsano.loopsbycdub.ui.common.loopsCardDropShadow
import com.obsano.loopsbycdub.ui.theme.customPalette

/**
 * Composes a single most-played loop card: a 300dp wide `BrowseItem`
 * with the palette's card drop shadow.
 */
internal class MostPlayedLoopItemContent(
    private val items: List<BrowseLoopState>,
    private val activeDownloads: List<String>,
    private val downloadedIds: List<String>,
    private val userState: UserState,
    private val onPlayClicked: (BrowseLoopState) -> Unit,
    private val onPlayListClicked: (BrowseLoopState) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The index must be within items, or this lookup throws.
        val loop = items[index]
        // The arguments are positional, and the two id lists share a type, so swapping them would
        // still compile.
        BrowseItem(
            Modifier
                .loopsCardDropShadow(customPalette.current.cardShadowColor)
                .width(300.dp),
            loop,
            activeDownloads,
            downloadedIds,
            userState,
            { onPlayClicked(loop) },
            { onPlayListClicked(loop) },
        )
    }
}
