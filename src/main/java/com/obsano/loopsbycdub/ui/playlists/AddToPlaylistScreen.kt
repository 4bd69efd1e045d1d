/*
 * Shows a screen for picking a playlist to add to. AddToPlaylistScreen builds an
 * orientation-dependent heading modifier and passes it, the view state and the callbacks into a
 * Material 3 Scaffold whose top bar, floating action button and body come from shared
 * playlist-screen helpers. AddToPlaylistItem draws one clickable card per playlist and reports the
 * chosen playlist through onPlayListClicked. AddToPlaylistPreview renders the screen with a loaded
 * state holding one playlist and no-op callbacks.
 */
package com.obsano.loopsbycdub.ui.playlists

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.keepScreenOn
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obsano.loopsbycdub.SignInState
import com.obsano.loopsbycdub.SubscriptionState
import com.obsano.loopsbycdub.UserState
import com.obsano.loopsbycdub.model.RoomPlaylistModel
import com.obsano.loopsbycdub.ui.common.playlistCardDropShadow
import com.obsano.loopsbycdub.ui.theme.LoopsTheme
import com.obsano.loopsbycdub.ui.theme.customPalette

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddToPlaylistScreen(
    viewState: PlaylistsState,
    userState: UserState,
    onCreatePlaylistClicked: () -> Unit,
    onCreatePlaylist: (String) -> Unit,
    onPlayListClicked: (RoomPlaylistModel) -> Unit,
    onClearCreatePlaylist: () -> Unit,
    onBack: () -> Unit
) {
    // In landscape the heading also pads for the navigation bar and adds 24dp on top. In portrait
    // it adds only 24dp on each side, after the cutout and status bar insets.
    val headingPadding = if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        Modifier
            .fillMaxWidth()
            .displayCutoutPadding()
            .statusBarsPadding()
            .navigationBarsPadding()
            .padding(
                start = 24.dp,
                top = 24.dp,
                end = 24.dp
            )
    } else {
        Modifier
            .fillMaxWidth()
            .displayCutoutPadding()
            .statusBarsPadding()
            .padding(
                horizontal = 24.dp
            )
    }
    LoopsTheme {
        // keepScreenOn keeps the display awake while this screen is composed. Because
        // contentWindowInsets is safeDrawing, the inner padding passed to the body as `it`
        // accounts for system bars and cutouts.
        Scaffold(
            modifier = Modifier.keepScreenOn(),
            topBar = { PlaylistScreenTopBar(headingPadding, onBack) },
            floatingActionButton = { PlaylistScreenFab(viewState, onCreatePlaylistClicked) },
            contentWindowInsets = WindowInsets.safeDrawing
        ) {
            // PlaylistScreenContent returns a function, and the trailing () invokes it at once
            // with the scaffold's inner padding already bound in.
            PlaylistScreenContent(
                it,
                viewState,
                userState,
                onPlayListClicked,
                onCreatePlaylistClicked,
                onClearCreatePlaylist,
                onCreatePlaylist
            )()
        }
    }
}

@Composable
fun AddToPlaylistItem(
    playlist: RoomPlaylistModel,
    userState: UserState,
    onPlayListClicked: (RoomPlaylistModel) -> Unit
) {
    // Modifier order decides the layout. The shadow and the 4dp rounded background come before
    // clickable, so the touch area covers the whole card. Padding comes last, so the 12dp sits
    // inside the coloured, clickable area.
    val frontOfCardModifier = Modifier
        .playlistCardDropShadow(customPalette.current.cardShadowColor)
        .fillMaxWidth()
        .wrapContentHeight()
        .background(
            color = customPalette.current.cardBackground,
            shape =  RoundedCornerShape(4.dp)
        )
        .clickable { onPlayListClicked(playlist) }
        .padding(12.dp)

    Column(
        modifier = frontOfCardModifier,
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // Shows the title followed by the loop count. For example, a playlist titled "Warmups"
        // holding 3 loops reads "Warmups (3)".
        Text(
            text = "${playlist.title} (${playlist.loops.size})",
            color = customPalette.current.cardTextColor,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

@Preview
@Composable
fun AddToPlaylistPreview() {
    // The preview pairs a signed-out user with a monthly subscription, and every callback does
    // nothing.
    AddToPlaylistScreen(
        viewState = PlaylistsState.Loaded(
            listOf(anyRoomPlaylistModel())
        ),
        userState = UserState(SignInState.SignedOut, SubscriptionState.Monthly),
        onCreatePlaylistClicked = {},
        onCreatePlaylist = {},
        onPlayListClicked = {},
        onBack = {},
        onClearCreatePlaylist = {}
    )
}
