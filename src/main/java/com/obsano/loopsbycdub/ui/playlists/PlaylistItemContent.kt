/*
 * Adapts a list of playlists for lazy-list rendering. An instance holds the list, the user state
 * and three callbacks. Invoking it with an item index renders that playlist as a swipeable row
 * wired to wrapped click handlers.
 */
package com.obsano.loopsbycdub.ui.playlists

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.obsano.loopsbycdub.UserState
import com.obsano.loopsbycdub.model.RoomPlaylistModel

internal class PlaylistItemContent(
    private val items: List<RoomPlaylistModel>,
    private val userState: UserState,
    private val onPlayListClicked: (playlist: RoomPlaylistModel) -> Unit,
    private val onDeleteClicked: (playlist: RoomPlaylistModel) -> Unit,
    private val onRenameClicked: (playlist: RoomPlaylistModel) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within the bounds of items, because List indexing throws
        // IndexOutOfBoundsException otherwise. The caller's item count should therefore come from
        // this same list.
        val model = items[index]
        // Keep the click handlers stable across recompositions unless the callbacks change
        val onPlayListClick = remember(onPlayListClicked) {
            { playlist: RoomPlaylistModel -> onPlayListClicked(playlist) }
        }
        val onDeleteClick = remember(onDeleteClicked) {
            { playlist: RoomPlaylistModel -> onDeleteClicked(playlist) }
        }
        val onRenameClick = remember(onRenameClicked) {
            { playlist: RoomPlaylistModel -> onRenameClicked(playlist) }
        }
        // Arguments are positional, so reordering them here changes which parameter each handler
        // binds to.
        PlaylistSwipableItem(
            model,
            userState,
            onPlayListClick,
            onDeleteClick,
            onRenameClick
        )
    }
}
