/*
 * Turns an index-pair callback into a suspend move handler, passing the dragged item's index
 * first, then the target item's.
 */
package com.obsano.loopsbycdub.ui.playlists

import androidx.compose.foundation.lazy.LazyListItemInfo
import kotlinx.coroutines.CoroutineScope

internal fun reorderLoopsOnMove(
    onReorder: (Int, Int) -> Unit
): suspend CoroutineScope.(LazyListItemInfo, LazyListItemInfo) -> Unit =
    { info, info2 ->
        onReorder(info.index, info2.index)
    }
