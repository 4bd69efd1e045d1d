/*
 * Produces the body lambda for a scaffold. Given the padding the scaffold supplies, it fills the
 * screen with a Surface and draws the playlist loops content inside it. Each callback is wrapped
 * in a lambda that passes the same arguments straight through, so this layer adds no behaviour of
 * its own.
 */
package com.obsano.loopsbycdub.ui.playlists

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.obsano.loopsbycdub.UserState
import com.obsano.loopsbycdub.model.PlayListLoop

@Composable
fun PlaylistLoopsScaffoldContent(
    viewState: PlaylistLoopsState,
    onReorder: (Int, Int) -> Unit,
    userState: UserState,
    onPlayClicked: (listId: Int) -> Unit,
    onDeleteClicked: (currentIndex: Int, item: PlayListLoop) -> Unit,
    onReorderClicked: (index: Int) -> Unit,
    onMyLoopsClicked: () -> Unit,
    onClearDeleteDialog: () -> Unit,
    onDeletePlaylistLoop: (listLoopId: Int) -> Unit,
) = @Composable { paddingValues: PaddingValues ->
    Surface (
        modifier = Modifier.fillMaxSize(),
    ) {
        // PlaylistLoopsContent returns a composable lambda instead of drawing directly, so the
        // trailing () calls it here; without it, nothing would be composed.
        PlaylistLoopsContent(
            paddingValues = paddingValues,
            viewState = viewState,
            onReorder = { fromIndex, toIndex ->
                onReorder(fromIndex, toIndex)
            },
            userState = userState,
            onPlayClicked = { listId ->
                onPlayClicked(listId)
            },
            onDeleteClicked = { currentIndex, item ->
                onDeleteClicked(currentIndex, item)
            },
            onReorderClicked = { index ->
                onReorderClicked(index)
            },
            onMyLoopsClicked = { onMyLoopsClicked() },
            onClearDeleteDialog = { onClearDeleteDialog() },
            onDeletePlaylistLoop = { listId ->
                onDeletePlaylistLoop(listId)
            }
        )()
    }
}
