/*
 * Draws the list of loops in one playlist using Jetpack Compose and holds no state of its own:
 * every tap goes out through callbacks. PlaylistLoopsScreen reads the screen orientation, builds
 * inset and padding modifiers, and places a top bar, a floating button and the content inside a
 * themed Scaffold. Each loop row is drawn by PlaylistLoopItem. The delete confirmation dialog
 * reports the chosen index back to its caller. A preview and a sample-data helper at the end
 * render the screen in edit mode.
 */
package com.obsano.loopsbycdub.ui.playlists

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.keepScreenOn
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obsano.loopsbycdub.R
import com.obsano.loopsbycdub.SignInState
import com.obsano.loopsbycdub.SubscriptionState
import com.obsano.loopsbycdub.UserState
import com.obsano.loopsbycdub.model.PlayListLoop
import com.obsano.loopsbycdub.ui.browse.ListPlaylistButton
import com.obsano.loopsbycdub.ui.common.loopsCardDropShadow
import com.obsano.loopsbycdub.ui.myloops.ListActionButton
import com.obsano.loopsbycdub.ui.myloops.anyLoopModel
import com.obsano.loopsbycdub.ui.theme.LoopsTheme
import com.obsano.loopsbycdub.ui.theme.customPalette

/**
 * Passes the callbacks through to the top bar, the floating button and the content, and decides
 * nothing itself beyond layout.
 */
@Composable
fun PlaylistLoopsScreen(
    viewState: PlaylistLoopsState,
    userState: UserState,
    onPlayClicked: (index: Int) -> Unit,
    onEditClicked: () -> Unit,
    onDeleteClicked: (Int, PlayListLoop) -> Unit,
    onDeletePlaylistLoop: (index: Int) -> Unit,
    onClearDeleteDialog: () -> Unit,
    onReorderClicked: (index: Int) -> Unit,
    onMyLoopsClicked: () -> Unit,
    onReorder: (from: Int, to: Int) -> Unit,
    onBack: () -> Unit,
) {
    // Reading LocalConfiguration makes this composable recompose on rotation, so the modifiers
    // below are rebuilt for the new orientation.
    val config = LocalConfiguration.current
    val isLandscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE
    // In landscape the floating button gets navigation-bar padding. In portrait no extra inset is
    // added to it here.
    val bottomModifier =
        if (isLandscape) Modifier.navigationBarsPadding()
        else Modifier

    // Despite its name, this modifier also carries inset padding. Landscape adds navigation-bar
    // padding and 24dp on start, top and end. Portrait applies only 24dp on each side and no
    // navigation-bar padding.
    val horizontalPadding = if (isLandscape) {
        Modifier
            .fillMaxWidth()
            .displayCutoutPadding()
            .statusBarsPadding()
            .navigationBarsPadding()
            .padding(start = 24.dp, top = 24.dp, end = 24.dp)
    } else {
        Modifier
            .fillMaxWidth()
            .displayCutoutPadding()
            .statusBarsPadding()
            .padding(horizontal = 24.dp)
    }

    LoopsTheme {
        // keepScreenOn keeps the display awake while this screen is shown. The safeDrawing insets
        // decide the innerPadding handed to the content.
        Scaffold(
            modifier = Modifier.keepScreenOn(),
            topBar = { PlaylistLoopsTopBar(horizontalPadding, onBack, viewState) },
            floatingActionButton = {
                PlaylistLoopsFloatingButton(
                    viewState,
                    onEditClicked,
                    bottomModifier
                )
            },
            contentWindowInsets = WindowInsets.safeDrawing
        ) { innerPadding ->
            PlaylistLoopsContent(
                innerPadding,
                viewState,
                onReorder,
                userState,
                onPlayClicked,
                onDeleteClicked,
                onReorderClicked,
                onMyLoopsClicked,
                onClearDeleteDialog,
                onDeletePlaylistLoop
            )()
        }
    }
}

/**
 * dragModifier goes only on the reorder button, so a drag can start only from that handle.
 */
@Composable
fun PlaylistLoopItem(
    dragModifier: Modifier,
    isEditMode: Boolean,
    playListLoop: PlayListLoop,
    userState: UserState,
    onPlayClicked: () -> Unit,
    onDeleteClicked: () -> Unit,
    onReorderClicked: () -> Unit
) {
    val palette = customPalette.current

    // A tap on the card plays the loop only outside edit mode. In edit mode the card still takes
    // the click but does nothing.
    Column(
        modifier = Modifier
            .loopsCardDropShadow(palette.cardShadowColor)
            .fillMaxWidth()
            .wrapContentHeight()
            .background(
                color = palette.cardBackground,
                shape = RoundedCornerShape(12.dp)
            )
            .clickable(enabled = true, onClick = { if (!isEditMode) onPlayClicked() })
            .padding(all = 12.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        Text(playListLoop.loop.title, color = palette.cardTextColor, fontSize = 18.sp)
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                // A null artist shows as an empty line rather than the text "null".
                Text(
                    playListLoop.loop.artist ?: "",
                    modifier = Modifier.padding(end = 6.dp),
                    color = palette.cardTextColor,
                    fontSize = 14.sp
                )
                // Missing fields leave blanks. For example, a null category with bpm 120 gives "
                // 120 bpm", and both null gives "  bpm".
                Text(
                    "${playListLoop.loop.category ?: ""} ${playListLoop.loop.bpm ?: ""} bpm",
                    color = palette.cardTextSecondaryColor,
                    fontSize = 12.sp
                )
            }
            Spacer(modifier = Modifier.width(8.dp))
            // There are three cases. Edit mode shows the reorder handle and the delete button.
            // Outside edit mode, Play appears only when the user is both signed in and subscribed.
            // Otherwise no button is shown.
            if (isEditMode) {
                // The click handler is empty because reordering is driven through dragModifier,
                // not taps.
                ListPlaylistButton(dragModifier, R.drawable.ic_outline_reorder_24, "Reorder") {}
                Spacer(modifier = Modifier.width(6.dp))
                ListPlaylistButton(Modifier, R.drawable.ic_outline_delete_24, "Delete") {
                    onDeleteClicked.invoke()
                }
            } else if (userState.isSignedIn && userState.isSubscribed) {
                ListActionButton(Modifier, "Play") { onPlayClicked() }
            }
        }
    }
}

/**
 * The dialog has no visibility state of its own. Dismissing it or pressing Cancel calls
 * onClearDeleteDialog, and Delete calls onDeletePlaylist with the index. The caller must clear
 * whatever state shows the dialog, or it stays on screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DeletePlaylistLoopConfirmationDialog(
    index: Int,
    onClearDeleteDialog: () -> Unit,
    onDeletePlaylist: (index: Int) -> Unit
) {
    var text by remember { mutableStateOf(TextFieldValue("")) }

    BasicAlertDialog(
        onDismissRequest = { onClearDeleteDialog() },
    ) {
        val palette = customPalette.current
        Column(
            modifier = Modifier
                .background(
                    color = palette.infoBackground,
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(all = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "Are you sure you want to remove this loop from the playlist?",
                textAlign = TextAlign.Center,
                color = palette.textOnInfo,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(10.dp))
            // Align(End) pushes Cancel and Delete to the right edge of the centred column.
            Row(
                modifier = Modifier.align(Alignment.End),
                verticalAlignment = Alignment.Top
            ) {
                TextButton(
                    onClick = { onClearDeleteDialog() }
                ) {
                    CancelButtonLabel()
                }
                TextButton(
                    onClick = {
                        onDeletePlaylist(index)
                    }
                ) {
                    DeleteButtonLabel()
                }
            }
        }
    }
}

/**
 * Uses a loaded state with editMode = true, so the reorder and delete buttons render. The user is
 * signed in with a monthly subscription, though Play only shows outside edit mode.
 */
@UiModePreviews
@Composable
fun PlaylistLoopsPreview() {
    PlaylistLoopsScreen(
        PlaylistLoopsState.Loaded(
            "1",
            "Test playlist",
            listOf(anyPlayListLoop()),
            editMode = true
        ),
        UserState(SignInState.SignedIn, SubscriptionState.Monthly),
        {},
        {},
        { _, _ -> },
        {},
        {},
        {},
        {},
        { _, _ -> },
        {}
    )
}

/**
 * Sample item for the preview: id "1" wrapping the shared sample loop model.
 */
fun anyPlayListLoop(): PlayListLoop {
    return PlayListLoop("1", anyLoopModel())
}
