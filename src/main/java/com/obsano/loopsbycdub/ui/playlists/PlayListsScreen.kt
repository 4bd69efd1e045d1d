/*
 * Builds the playlists screen in Jetpack Compose: a themed Scaffold with a top bar, a floating
 * action button and a content area, plus swipeable playlist cards and three modal dialogs. Data
 * flows down through PlaylistsState and UserState, and every user action goes up through
 * callbacks. The only state held here is the text typed into the dialogs. Swiping a card left
 * calls the delete callback and swiping right calls the rename callback, but the card never stays
 * dismissed and always springs back. The dialogs then report either a confirm callback or a clear
 * callback.
 */
package com.obsano.loopsbycdub.ui.playlists

import android.content.res.Configuration
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.keepScreenOn
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obsano.loopsbycdub.SignInState
import com.obsano.loopsbycdub.SubscriptionState
import com.obsano.loopsbycdub.UserState
import com.obsano.loopsbycdub.model.RoomPlaylistModel
import com.obsano.loopsbycdub.ui.common.playlistCardDropShadow
import com.obsano.loopsbycdub.ui.theme.LoopsTheme
import com.obsano.loopsbycdub.ui.theme.ThemeMode
import com.obsano.loopsbycdub.ui.theme.customPalette

/**
 * Holds no state of its own and only routes the callbacks. The call to PlaylistsScreenContent
 * returns a function, which is then applied to the Scaffold's innerPadding so the content sits
 * inside the bars and the safe-drawing insets.
 */
@Composable
fun PlayListsScreen(
    viewState: PlaylistsState,
    userState: UserState,
    themeMode: ThemeMode,
    onCreatePlaylistClicked: () -> Unit,
    onCreatePlaylist: (title: String) -> Unit,
    onPlayListClicked: (RoomPlaylistModel) -> Unit,
    onClearCreatePlaylist: () -> Unit,
    onDeleteClicked: (RoomPlaylistModel) -> Unit,
    onDeletePlaylist: (RoomPlaylistModel) -> Unit,
    onClearDeleteDialog: () -> Unit,
    onRenameClicked: (RoomPlaylistModel) -> Unit,
    onClearRenameDialog: () -> Unit,
    onRenamePlaylist: (RoomPlaylistModel, String) -> Unit,
    onSettingsClicked: (() -> Unit),
) {
    val configuration = LocalConfiguration.current
    // In landscape the navigation bar can sit beside the content, so the top bar and the FAB both
    // get navigation-bar padding to stay clear of it. In portrait they get a plain Modifier that
    // adds no padding.
    val titlePaddingModifier = if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        Modifier.navigationBarsPadding()
    } else Modifier

    // Wrapping everything in LoopsTheme makes customPalette, which is read by every composable
    // below, resolve to the colours for the chosen themeMode.
    LoopsTheme(themeMode) {
        // keepScreenOn stops the display from sleeping while this screen is shown. safeDrawing
        // insets make innerPadding cover the system bars and any display cutouts.
        Scaffold(
            modifier = Modifier.keepScreenOn(),
            topBar = { PlayListsTopBar(titlePaddingModifier, onSettingsClicked) },
            floatingActionButton = { PlayListsFab(viewState, onCreatePlaylistClicked, titlePaddingModifier) },
            contentWindowInsets = WindowInsets.safeDrawing,
        ) { innerPadding ->
            PlaylistsScreenContent(
                configuration,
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
            )(innerPadding)
        }
    }
}

/**
 * Renders one card showing the title and loop count; for the preview model this reads "Loop Title
 * (1)". Modifier order matters here. The shadow and rounded background are drawn before padding,
 * so the colour fills the 12dp inset. Clickable also comes before padding, so taps anywhere on the
 * card, padding included, call onPlayListClicked.
 */
@Composable
fun PlaylistItem(
    playlist: RoomPlaylistModel,
    userState: UserState,
    backgroundColor: Color,
    onPlayListClicked: () -> Unit,
) {
    Column(
        Modifier
            .playlistCardDropShadow(customPalette.current.cardShadowColor)
            .fillMaxWidth()
            .wrapContentHeight()
            .background(backgroundColor, RoundedCornerShape(4.dp))
            .clickable { onPlayListClicked() }
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        Text(
            text = "${playlist.title} (${playlist.loops.size})",
            color = customPalette.current.textOnBackground,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Swipe actions never complete a dismissal. The swipe is used only as a gesture to trigger delete
 * or rename for this playlist.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlaylistSwipableItem(
    playlist: RoomPlaylistModel,
    userState: UserState,
    onPlayListClicked: (RoomPlaylistModel) -> Unit,
    onDeleteClicked: (RoomPlaylistModel) -> Unit,
    onRenameClicked: (RoomPlaylistModel) -> Unit,
) {
    val dismissState = rememberSwipeToDismissBoxState(
        confirmValueChange = remember(playlist, onDeleteClicked, onRenameClicked) {
            {
                // EndToStart is a swipe from the trailing edge toward the leading edge (leftwards
                // in left-to-right layouts). StartToEnd is the opposite direction.
                if (it == SwipeToDismissBoxValue.EndToStart) {
                    onDeleteClicked(playlist)
                } else if (it == SwipeToDismissBoxValue.StartToEnd) {
                    onRenameClicked(playlist)
                }
                // Returning false rejects the target value, so the box animates back to Settled
                // after the callback instead of staying swiped off-screen.
                false // don't update swipe state
            }
        },
        positionalThreshold = remember {
            { totalDistance -> totalDistance * 0.33f } // swipe 33% of the item to trigger action
        }
    )

    // dismissDirection leaves Settled as soon as a drag starts, so the card's colour shifts during
    // the drag, not only after the threshold is reached.
    val backgroundColor by animateColorAsState(
        if (dismissState.dismissDirection == SwipeToDismissBoxValue.Settled) {
            customPalette.current.cardBackground
        } else {
            customPalette.current.swipeButtonBackgroundColor
        }
    )

    SwipeToDismissBox(
        state = dismissState,
        backgroundContent = {
            PlaylistItemBackground(dismissState)
        },
        content = {
            PlaylistItem(playlist, userState, backgroundColor, remember(onPlayListClicked, playlist) { { onPlayListClicked(playlist) } })
        }
    )
}

/**
 * Draws what is revealed behind a card while it is dragged. All three colours animate from
 * transparent whenever the direction is not Settled, so the reveal fades in rather than appearing
 * abruptly. Only the colour matching the current direction is actually used.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun PlaylistItemBackground(dismissState: SwipeToDismissBoxState) {
    val leftBackgroundColor by animateColorAsState(
        if (dismissState.dismissDirection == SwipeToDismissBoxValue.Settled) {
            Color.Transparent
        } else {
            Color.Red
        }
    )
    val rightBackgroundColor by animateColorAsState(
        if (dismissState.dismissDirection == SwipeToDismissBoxValue.Settled) {
            Color.Transparent
        } else {
            Color.Green
        }
    )
    val iconTint by animateColorAsState(
        if (dismissState.dismissDirection == SwipeToDismissBoxValue.Settled) {
            Color.Transparent
        } else {
            customPalette.current.iconTint
        }
    )

    // The icon fills the whole area so its background covers the full card footprint.
    // wrapContentSize then places the glyph at the edge being uncovered.
    when (dismissState.dismissDirection) {
        // Dragging toward the start uncovers the end side, so the delete icon is aligned to
        // CenterEnd on red.
        SwipeToDismissBoxValue.EndToStart -> {
            Icon(
                imageVector = Icons.Default.Delete,
                contentDescription = "Remove item",
                modifier = Modifier
                    .fillMaxSize()
                    .background(leftBackgroundColor, RoundedCornerShape(4.dp))
                    .wrapContentSize(Alignment.CenterEnd)
                    .padding(12.dp),
                tint = iconTint,
            )
        }

        // Dragging toward the end uncovers the start side, so the edit icon is aligned to
        // CenterStart on green.
        SwipeToDismissBoxValue.StartToEnd -> {
            Icon(
                imageVector = Icons.Default.Edit,
                contentDescription = "Rename loop",
                modifier = Modifier
                    .fillMaxSize()
                    .background(rightBackgroundColor, RoundedCornerShape(4.dp))
                    .wrapContentSize(Alignment.CenterStart)
                    .padding(12.dp),
                tint = iconTint,
            )
        }

        // At rest nothing is drawn, leaving only the card visible.
        SwipeToDismissBoxValue.Settled -> {}
    }
}

/**
 * The text field starts empty rather than showing the current title. Its remember has no key, so
 * the typed text survives recomposition but resets whenever the dialog leaves composition. The
 * dialog never hides itself: it stays up until the caller stops composing it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RenamePlaylistDialog(
    playlist: RoomPlaylistModel,
    onClearRenameDialog: () -> Unit,
    onRenamePlaylist: (RoomPlaylistModel, String) -> Unit
) {
    var name by remember { mutableStateOf(TextFieldValue("")) }

    // Tapping outside the dialog or pressing back calls the same clear callback as Cancel, so both
    // paths close the dialog the same way.
    BasicAlertDialog(onDismissRequest = onClearRenameDialog) {
        Column(
            Modifier
                .background(
                    customPalette.current.infoBackground,
                    RoundedCornerShape(8.dp)
                )
                .padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                "Rename your playlist",
                color = customPalette.current.textOnInfo,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.height(10.dp))
            // Every colour slot uses textOnInfo against the infoBackground container, so the field
            // stays readable on the dialog surface in either theme.
            OutlinedTextField(
                value = name, onValueChange = { name = it },
                label = { Text("Name") },
                colors = OutlinedTextFieldDefaults.colors(
                    focusedLabelColor = customPalette.current.textOnInfo,
                    unfocusedLabelColor = customPalette.current.textOnInfo,
                    unfocusedBorderColor = customPalette.current.textOnInfo,
                    focusedBorderColor = customPalette.current.textOnInfo,
                    unfocusedContainerColor = customPalette.current.infoBackground,
                    focusedContainerColor = customPalette.current.infoBackground,
                    unfocusedTextColor = customPalette.current.textOnInfo,
                    focusedTextColor = customPalette.current.textOnInfo,
                    unfocusedPlaceholderColor = customPalette.current.textOnInfo,
                    focusedPlaceholderColor = customPalette.current.textOnInfo,
                    cursorColor = customPalette.current.textOnInfo,
                )
            )
            Spacer(Modifier.height(10.dp))
            Row(
                modifier = Modifier.align(Alignment.End),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                TextButton(
                    onClick = onClearRenameDialog,
                ) {
                    Text("Cancel", color = customPalette.current.textOnInfo)
                }
                // Passes name.text exactly as typed, including an empty string if nothing was
                // entered, together with the playlist being renamed.
                TextButton(
                    onClick = {
                        onRenamePlaylist(playlist, name.text)
                    },
                ) {
                    Text("Rename", color = customPalette.current.textOnInfo)
                }
            }
        }
    }
}

/**
 * Works like the rename dialog, except there is no playlist argument and the callback receives
 * only the typed name. The text starts empty and resets when the dialog leaves composition.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreatePlaylistDialog(
    onClearDialog: () -> Unit,
    onCreatePlaylist: (String) -> Unit
) {
    var name by remember { mutableStateOf(TextFieldValue("")) }

    // Dismissing by tapping outside or pressing back is treated the same as Cancel.
    BasicAlertDialog(onDismissRequest = onClearDialog) {
        Column(
            Modifier
                .background(
                    customPalette.current.infoBackground,
                    RoundedCornerShape(8.dp)
                )
                .padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                "Create playlist",
                color = customPalette.current.textOnInfo,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.height(10.dp))
            OutlinedTextField(
                value = name, onValueChange = { name = it },
                label = { Text("Name") },
                colors = OutlinedTextFieldDefaults.colors(
                    focusedLabelColor = customPalette.current.textOnInfo,
                    unfocusedBorderColor = customPalette.current.textOnInfo,
                    focusedBorderColor = customPalette.current.textOnInfo,
                    unfocusedContainerColor = customPalette.current.infoBackground,
                    focusedContainerColor = customPalette.current.infoBackground,
                    unfocusedTextColor = customPalette.current.textOnInfo,
                    focusedTextColor = customPalette.current.textOnInfo,
                    unfocusedPlaceholderColor = customPalette.current.textOnInfo,
                    focusedPlaceholderColor = customPalette.current.textOnInfo,
                    cursorColor = customPalette.current.textOnInfo,
                )
            )
            Spacer(Modifier.height(10.dp))
            Row(
                modifier = Modifier.align(Alignment.End),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                TextButton(
                    onClick = onClearDialog,
                ) {
                    Text("Cancel", color = customPalette.current.textOnInfo)
                }
                // Sends name.text as typed. No trimming or emptiness check happens at this point.
                TextButton(
                    onClick = {
                        onCreatePlaylist(name.text)
                    },
                ) {
                    Text("Create", color = customPalette.current.textOnInfo)
                }
            }
        }
    }
}

/**
 * Confirmation step before removal. Only the Delete button reports the playlist. Cancel, back and
 * tapping outside all go through onClearDeleteDialog.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DeletePlaylistConfirmationDialog(
    playlist: RoomPlaylistModel,
    onClearDeleteDialog: () -> Unit,
    onDeletePlaylist: (RoomPlaylistModel) -> Unit
) {
    val name = remember { mutableStateOf(TextFieldValue("")) }

    BasicAlertDialog(onDismissRequest = onClearDeleteDialog) {
        Column(
            Modifier
                .background(
                    customPalette.current.infoBackground,
                    RoundedCornerShape(8.dp)
                )
                .padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                "Are you sure you want to delete this playlist?",
                color = customPalette.current.textOnInfo,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(10.dp))
            Row(
                modifier = Modifier.align(Alignment.End),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                TextButton(
                    onClick = onClearDeleteDialog,
                ) {
                    Text("Cancel", color = customPalette.current.textOnInfo)
                }
                // Hands back the same playlist instance the dialog was opened with, so the caller
                // knows which one to delete.
                TextButton(
                    onClick = {
                        onDeletePlaylist(playlist)
                    },
                ) {
                    Text("Delete", color = customPalette.current.textOnInfo)
                }
            }
        }
    }
}

/**
 * Renders the screen in light theme with one loaded playlist and a signed-out monthly user. Every
 * callback is a no-op.
 */
@Composable
@Preview
fun PlaylistsPreview() {
    PlayListsScreen(
        PlaylistsState.Loaded(
            listOf(
                anyRoomPlaylistModel(),
            )
        ),
        UserState(SignInState.SignedOut, SubscriptionState.Monthly),
        ThemeMode.LIGHT,
        {},
        onCreatePlaylist = { _ -> },
        { _ -> }, {}, { _ -> },
        { _ -> }, {}, { _ -> }, {}, { _, _ -> }, {}
    )
}

/**
 * Sample playlist for previews. It has exactly one loop entry, so PlaylistItem shows a count of 1
 * next to the title.
 */
fun anyRoomPlaylistModel(): RoomPlaylistModel {
    return RoomPlaylistModel(
        "1",
        title = "Loop Title",
        loops = listOf("1")
    )
}
