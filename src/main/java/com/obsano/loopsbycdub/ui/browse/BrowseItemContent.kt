/*
 * Renders one row of a paged loop list: it looks up the loop at the given index and passes it,
 * with the download lists and user state, to BrowseItem. Each click callback is bound to that
 * loop, so BrowseItem's argument-free clicks still report which loop was tapped.
 */
package com.obsano.loopsbycdub.ui.browse

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems

import com.obsano.loopsbycdub.UserState
import com.obsano.loopsbycdub.ui.common.loopsCardDropShadow
import com.obsano.loopsbycdub.ui.theme.customPalette

class BrowseItemContent(
    private val fbFlow: LazyPagingItems<BrowseLoopState>,
    private val activeDownloads: List<String>,
    private val downloadedIds: List<String>,
    private val userState: UserState,
    private val onPlayClicked: (BrowseLoopState) -> Unit,
    private val onPlayListClicked: (BrowseLoopState) -> Unit,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Reading LazyPagingItems by index returns null for a placeholder that has not loaded yet,
        // and the read also lets paging know this position was accessed.
        val loop = fbFlow[index]
        // A null item renders nothing, so the row stays empty until its page arrives and
        // recomposition fills it in.
        loop?.let { loopItem ->
            BrowseItem(
                modifier = Modifier
                    .loopsCardDropShadow(customPalette.current.cardShadowColor)
                    .fillMaxWidth(),
                loop = loopItem,
                activeDownloads = activeDownloads,
                downloadedIds = downloadedIds,
                userState = userState,
                onPlayClicked = { onPlayClicked(loopItem) },
                onPlayListClicked = { onPlayListClicked(loopItem) }
            )
        }
    }

}
