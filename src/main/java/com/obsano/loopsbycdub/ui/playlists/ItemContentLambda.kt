/*
 * Builds the composable for one row of a lazy playlist list. Given a row index, it looks up the
 * loop, wraps it in a draggable reorderable item, and renders it with the shared view and user
 * state.
 */
package com.obsano.loopsbycdub.ui.playlists

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.ReorderableLazyListState

import com.obsano.loopsbycdub.UserState
import com.obsano.loopsbycdub.model.PlayListLoop

/**
 * The index must be within items, or items[index] throws.
 */
@Composable
internal fun ItemContentLambda(
    items: List<PlayListLoop>,
    reorderableLazyListState: ReorderableLazyListState,
    viewState: PlaylistLoopsState,
    userState: UserState,
    onPlayClicked: (listId: Int) -> Unit,
    onDeleteClicked: (currentIndex: Int, item: PlayListLoop) -> Unit,
    onReorderClicked: (index: Int) -> Unit,
) = @Composable { scope: LazyItemScope, index: Int ->
    val item = items[index]
    // Keying by listLoopId lets the reorder state follow the loop itself rather than its position
    // while rows move.
    scope.ReorderableItem(
        state = reorderableLazyListState,
        key = item.listLoopId
    ) {
        // Callbacks are passed on unchanged; the index given is the row's position when it was
        // composed.
        PlaylistLoopsItem(
            viewState = viewState,
            item = item,
            userState = userState,
            onPlayClicked = { listId -> onPlayClicked(listId) },
            index = index,
            onDeleteClicked = { currentIndex, item ->
                onDeleteClicked(currentIndex, item)
            },
            onReorderClicked = { index ->
                onReorderClicked(index)
            }
        )
    }
}
