/*
 * Builds the outer layout of the playlists screen. Invoked with the given padding, it picks a
 * background-and-padding modifier based on the configured orientation, then hosts the playlist
 * content inside a full-size Surface. Every state value and callback passed to the constructor is
 * forwarded unchanged to PlayListsScreenContent, which is constructed and invoked in one step on
 * each composition.
 */
package com.obsano.loopsbycdub.ui.playlists

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp
import com.obsano.loopsbycdub.UserState
import com.obsano.loopsbycdub.model.RoomPlaylistModel
import com.obsano.loopsbycdub.ui.theme.customBrushes

internal class PlaylistsScreenContent(
    private val configuration: Configuration,
    private val viewState: PlaylistsState,
    private val userState: UserState,
    private val onPlayListClicked: (playlist: RoomPlaylistModel) -> Unit,
    private val onDeleteClicked: (RoomPlaylistModel) -> Unit,
    private val onRenameClicked: (RoomPlaylistModel) -> Unit,
    private val onCreatePlaylistClicked: () -> Unit,
    private val onClearRenameDialog: () -> Unit,
    private val onRenamePlaylist: (RoomPlaylistModel, String) -> Unit,
    private val onClearDeleteDialog: () -> Unit,
    private val onDeletePlaylist: (RoomPlaylistModel) -> Unit,
    private val onClearCreatePlaylist: () -> Unit,
    private val onCreatePlaylist: (String) -> Unit
) {

    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // For example, with insets of top 24dp, start 48dp and end 0dp in a left-to-right
        // landscape layout, the content gets 48+24=72dp at the start, 24dp at the top and
        // 0+24=24dp at the end; in portrait it gets only 24dp at the top plus 24dp on each side.
        val modifier = when (configuration.orientation) {
            // Start and end insets are resolved with the current layout direction. The
            // bottom inset is never applied in either branch.
            Configuration.ORIENTATION_LANDSCAPE -> {
                // The background is applied before the padding, so the brush also fills the area
                // under the insets.
                Modifier
                    .background(brush = customBrushes.current.backgroundBrush)
                    .padding(
                        start = paddingValues.calculateStartPadding(LocalLayoutDirection.current),
                        top = paddingValues.calculateTopPadding(),
                        end = paddingValues.calculateEndPadding(LocalLayoutDirection.current)
                    )
                    .padding(horizontal = 24.dp)
            }
            else -> {
                Modifier
                    .background(brush = customBrushes.current.backgroundBrush)
                    .padding(top = paddingValues.calculateTopPadding())
                    .padding(horizontal = 24.dp)
            }
        }

        // The computed modifier goes to the inner content rather than the Surface, so the Surface
        // fills the whole space while the inner content gets the background and padding.
        Surface(
            modifier = Modifier.fillMaxSize(),
            content = {
                PlayListsScreenContent(
                    modifier,
                    viewState,
                    userState,
                    onPlayListClicked,
                    onDeleteClicked,
                    onRenameClicked,
                    onCreatePlaylistClicked,
                    onClearRenameDialog,
                    onRenamePlaylist,
                    onClearDeleteDialog,
                    onDeletePlaylist,
                    onClearCreatePlaylist,
                    onCreatePlaylist
                )()
            }
        )
    }
}
