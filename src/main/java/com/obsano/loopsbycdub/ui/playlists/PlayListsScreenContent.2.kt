/*
 * Draws the playlists screen from one captured PlaylistsState and forwards every user action to
 * caller-supplied lambdas instead of changing state itself. The main column shows one body chosen
 * by the state: a loading spinner, a lazy list of playlist rows, or an empty-state prompt with a
 * create button. After that column, the rename, delete and create dialogs and an updating overlay
 * are emitted independently. Each depends only on its own field of loadedOrNull(), so more than
 * one can appear at once.
 */
package com.obsano.loopsbycdub.ui.playlists

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obsano.loopsbycdub.R
import com.obsano.loopsbycdub.UserState
import com.obsano.loopsbycdub.model.RoomPlaylistModel
import com.obsano.loopsbycdub.ui.myloops.ListActionButton
import com.obsano.loopsbycdub.ui.theme.customPalette

/**
 * Implements the composable function type, so a built instance is called like a composable lambda.
 * The state and callbacks are fixed at construction, so showing newer state takes a new instance.
 */
internal class PlayListsScreenContent(
    private val paddingModifier: Modifier,
    private val viewState: PlaylistsState,
    private val userState: UserState,
    private val onPlayListClicked: (RoomPlaylistModel) -> Unit,
    private val onDeleteClicked: (RoomPlaylistModel) -> Unit,
    private val onRenameClicked: (RoomPlaylistModel) -> Unit,
    private val onCreatePlaylistClicked: () -> Unit,
    private val onClearRenameDialog: () -> Unit,
    private val onRenamePlaylist: (RoomPlaylistModel, String) -> Unit,
    private val onClearDeleteDialog: () -> Unit,
    private val onDeletePlaylist: (RoomPlaylistModel) -> Unit,
    private val onClearCreatePlaylist: () -> Unit,
    private val onCreatePlaylist: (String) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke(){
        Column(
            modifier = paddingModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(24.dp))

            // Any state other than Loading, Loaded or Empty leaves the column holding only the top
            // spacer.
            when (viewState) {
                is PlaylistsState.Loading -> {
                    // The padding comes before size, so 48dp of space sits above a 64dp spinner
                    // rather than shrinking it.
                    CircularProgressIndicator(
                        modifier = Modifier
                            .padding(top = 48.dp)
                            .size(64.dp),
                        color = customPalette.current.buttonColor,
                    )
                }

                is PlaylistsState.Loaded -> {
                    // Captured once so the lambdas below index into the same list the LazyColumn
                    // was given.
                    val items = viewState.playlists
                    LazyColumn(
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        contentPadding = PaddingValues(horizontal = 0.dp, vertical = 16.dp),
                    ) {
                        // Keying by item.id keeps each row's remembered state attached to its
                        // playlist when items are inserted, removed or reordered. Compose requires
                        // these keys to be unique within the list. The row receives the whole list
                        // plus its index rather than the item. It is then invoked with the
                        // LazyItemScope receiver (this) so it can use item-scoped modifiers.
                        itemsIndexed(
                            items = items,
                            key = { index, item -> item.id },
                            itemContent = { index, _ ->
                                PlaylistItemContent(
                                items = items,
                                userState = userState,
                                onPlayListClicked = onPlayListClicked,
                                onDeleteClicked = onDeleteClicked,
                                onRenameClicked = onRenameClicked,
                                )(this, index)
                            },
                        )
                    }
                }

                is PlaylistsState.Empty -> {
                    // fillMaxHeight(0.6f) limits this block to 60% of the available height, so the
                    // centred prompt sits in the upper part of the screen.
                    Column(
                        modifier = Modifier.fillMaxHeight(0.6f),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.empty_playlists),
                            contentDescription = null,
                            tint = customPalette.current.iconTint,
                        )

                        Spacer(modifier = Modifier.height(14.dp))
                        Text(
                            text = "No Playlists Yet? Let\u2019s Fix That.",
                            color = customPalette.current.textOnBackground,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                        )
                        Spacer(modifier = Modifier.height(14.dp))
                        Text(
                            text = "Create your first playlist and start curating the perfect vibe",
                            modifier = Modifier.padding(horizontal = 12.dp),
                            color = customPalette.current.textOnBackground,
                            fontSize = 14.sp,
                            textAlign = TextAlign.Center,
                        )
                        Spacer(modifier = Modifier.height(14.dp))
                        // Only forwards the tap. Opening the create dialog depends on the caller
                        // setting showCreatePlaylist in a later state.
                        ListActionButton(
                            modifier = Modifier,
                            text = "Create Playlist",
                            onClick = onCreatePlaylistClicked,
                        )
                    }
                }

                else -> {
                    // do nothing
                }
            }
        }
        // Shown whenever the loaded state names a playlist to rename, independent of which body
        // the column drew. The dialog receives the callbacks to dismiss it or to submit a new
        // name.
        viewState.loadedOrNull()?.renamePlayList?.let { playlist ->
            RenamePlaylistDialog(
                playlist = playlist,
                onClearRenameDialog = onClearRenameDialog,
                onRenamePlaylist = onRenamePlaylist,
            )
        }

        // Same pattern as rename: a non-null deletePlaylist both opens the confirmation and
        // supplies the playlist passed to onDeletePlaylist.
        viewState.loadedOrNull()?.deletePlaylist?.let { playlist ->
            DeletePlaylistConfirmationDialog(
                playlist = playlist,
                onClearDeleteDialog = onClearDeleteDialog,
                onDeletePlaylist = onDeletePlaylist,
            )
        }

        // Null and false are treated alike, so only an explicit true shows the create dialog.
        viewState.loadedOrNull()?.showCreatePlaylist?.let { show ->
            if (show) {
                CreatePlaylistDialog(
                    onClearDialog = onClearCreatePlaylist,
                    onCreatePlaylist = onCreatePlaylist,
                )
            }
        }

        // The elvis default means a missing loaded state counts as not updating.
        if (viewState.loadedOrNull()?.updating ?: false) {
            // An 84dp rounded box emitted after the column in the caller's layout. Where it lands
            // relative to the list depends on that parent.
            Box(
                modifier = Modifier
                    .size(84.dp)
                    .background(
                        color = customPalette.current.progressBox,
                        shape = RoundedCornerShape(8.dp),
                    ),
            ) {
                // Size is applied before padding, so the 64dp bound holds a 56dp arc. Centred in
                // the 84dp box, that leaves 10dp of box colour on each side of the bound.
                CircularProgressIndicator(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(64.dp)
                        .padding(4.dp),
                    color = customPalette.current.buttonColor,
                )
            }
        }
    }
}
