/*
 * Renders the playlists screen from a PlaylistsState snapshot, choosing a scrolling list, a
 * loading spinner or an empty-state prompt, and forwarding user actions to the callbacks passed
 * into the constructor. All state arrives through the constructor and the class keeps none of its
 * own, so the caller recomposes it by building a new instance with a new state. The
 * create-playlist dialog and the updating spinner are driven by flags read from the loaded state
 * and are emitted after the main column.
 */
package com.obsano.loopsbycdub.ui.playlists

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp

import com.obsano.loopsbycdub.R
import com.obsano.loopsbycdub.UserState
import com.obsano.loopsbycdub.model.RoomPlaylistModel
import com.obsano.loopsbycdub.ui.myloops.ListActionButton
import com.obsano.loopsbycdub.ui.theme.customBrushes
import com.obsano.loopsbycdub.ui.theme.customPalette

/**
 * Each value is read once per composition of invoke, and none is stored or changed here.
 */
class PlaylistScreenContent(
    private val paddingValues: PaddingValues,
    private val viewState: PlaylistsState,
    private val userState: UserState,
    private val onPlayListClicked: (RoomPlaylistModel) -> Unit,
    private val onCreatePlaylistClicked: () -> Unit,
    private val onClearCreatePlaylist: () -> Unit,
    private val onCreatePlaylist: (String) -> Unit,
) {

    @Composable
    operator fun invoke() {
        // The background is applied before both paddings, so the brush also fills the padded area.
        // Content then sits inside the caller's padding plus 24dp more on each side.
        Column(
            modifier = Modifier
                .background(brush = customBrushes.current.backgroundBrush)
                .padding(paddingValues)
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally

        ) {
            // Any state not matched by the three branches leaves the column empty.
            when (viewState) {
                is PlaylistsState.Loaded -> {
                    LazyColumn(
                        contentPadding = PaddingValues(vertical = 16.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {

                        // Using playlist.id as the key keeps item state tied to a playlist across
                        // reorders. Compose throws if two playlists share an id.
                        itemsIndexed(
                            items = viewState.playlists,
                            key = { _, playlist -> playlist.id },
                        ) { _, playlist ->
                            AddToPlaylistItem(
                                userState = userState,
                                playlist = playlist,
                                onPlayListClicked = onPlayListClicked,
                            )
                        }
                    }
                }

                is PlaylistsState.Loading -> {
                    // With the 48dp top padding below, the spinner starts 68dp under the top of
                    // the column.
                    Spacer(modifier = Modifier.height(20.dp))
                    CircularProgressIndicator(
                        modifier = Modifier
                            .padding(top = 48.dp)
                            .size(64.dp),
                        color = customPalette.current.buttonColor,

                        )
                }


                is PlaylistsState.Empty -> {

                    Spacer(modifier = Modifier.height(20.dp))

                    // The block fills 60% of the remaining height, for example 480dp of 800dp, and
                    // centres the icon, texts and button within it.
                    Column(
                        modifier = Modifier.fillMaxHeight(fraction = 0.6f),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center
                    ) {

                        // The icon is decorative, so it has no content description for
                        // accessibility services.
                        Icon(
                            painter = painterResource(R.drawable.empty_playlists),
                            contentDescription = null,
                            tint = customPalette.current.iconTint
                        )

                        Spacer(modifier = Modifier.height(14.dp))
                        Text(
                            text = "No Playlists Yet? Let’s Fix That.",
                            color = customPalette.current.textOnBackground,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                        )
                        Spacer(modifier = Modifier.height(14.dp))
                        Text(
                            modifier = Modifier.padding(horizontal = 12.dp),
                            text = "Create your first playlist and start curating the perfect vibe",
                            color = customPalette.current.textOnBackground,
                            fontSize = 14.sp,
                            textAlign = TextAlign.Center,
                        )
                        Spacer(modifier = Modifier.height(14.dp))
                        // The button only reports the click. Whether the dialog then opens depends
                        // on the caller setting showCreatePlaylist in a loaded state.
                        ListActionButton(
                            modifier = Modifier,
                            text = "Create Playlist",
                            onClick = onCreatePlaylistClicked
                        )

                    }
                }

                else -> {}
            }
        }
        // Dialog and progress overlay are placed outside the column
        viewState.loadedOrNull()?.showCreatePlaylist?.let {
            // A null flag, or a state that is not loaded, skips the dialog, just as false does.
            if (it) {
                // Dismissing calls onClearCreatePlaylist and submitting passes the entered name to
                // onCreatePlaylist. The dialog stays shown until the caller's state clears the
                // flag.
                CreatePlaylistDialog(
                    onClearDialog = onClearCreatePlaylist,
                    onCreatePlaylist = onCreatePlaylist
                )

            }
        }
        viewState.loadedOrNull()?.updating?.let {
            if (it) {
                // The 84dp box holds a 64dp spinner centred with 10dp on each side. The box's
                // position comes from the layout that calls invoke, not from this column.
                Box(
                    modifier = Modifier
                        .size(84.dp)
                        .background(
                            color = customPalette.current.progressBox,
                            shape =RoundedCornerShape(8.dp)
                        )
                ) {
                    // Inside the 64dp bounds, the 4dp padding leaves a 56dp ring.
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

}
