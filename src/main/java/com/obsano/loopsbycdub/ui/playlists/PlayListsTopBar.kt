/*
 * Supplies the top bars and floating buttons for the playlists screen and the add-to-playlist
 * screen. Each bar is a box with an icon at one edge and a centered title, tinted from the custom
 * palette. The two floating-button wrappers show the shared create-playlist button only when the
 * state is Loaded and render nothing for any other state.
 */
package com.obsano.loopsbycdub.ui.playlists

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obsano.loopsbycdub.R
import com.obsano.loopsbycdub.ui.theme.customPalette

@Composable
fun PlayListsTopBar(modifier: Modifier, onSettingsClicked: () -> Unit) {
    // This bar pads for the display cutout and the status bar itself, before its own 24 by 12 dp
    // padding, so its content sits below the system UI.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .displayCutoutPadding()
            .statusBarsPadding()
            .padding(horizontal = 24.dp, vertical = 12.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The title is centered across the whole bar width, independent of the settings icon at
        // the end.
        Text(
            text = stringResource(R.string.title_playlists),
            modifier = Modifier.align(Alignment.Center),
            color = customPalette.current.textOnBackground,
            fontSize = 20.sp
        )
        // Only the icon is the tap target for settings.
        Icon(
            painterResource(R.drawable.ic_outline_settings_24),
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .clickable { onSettingsClicked() },
            contentDescription = stringResource(R.string.label_settings),
            tint = customPalette.current.iconTint
        )
    }
}

/**
 * Shown only with a loaded list; the empty state has its own "Create Playlist" button.
 */
@Composable
fun PlayListsFab(viewState: PlaylistsState, onCreatePlaylistClicked: () -> Unit, modifier: Modifier) {
    if (viewState is PlaylistsState.Loaded) {
        CreatePlaylistFab(onCreatePlaylistClicked, modifier)
    }
}

@Composable
fun PlaylistScreenTopBar(modifier: Modifier, onBack: () -> Unit) {
    // Unlike PlayListsTopBar, this bar neither fills the width nor pads for system bars; both come
    // only from the modifier it is given.
    Box(
        modifier = modifier.padding(vertical = 12.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Icon(
            painterResource(R.drawable.ic_baseline_arrow_back_24),
            modifier = Modifier
                .align(Alignment.CenterStart)
                .clickable { onBack() },
            contentDescription = stringResource(R.string.content_desc_back),
            tint = customPalette.current.iconTint
        )
        Text(
            text = stringResource(R.string.label_add_to_playlist),
            modifier = Modifier.align(Alignment.Center),
            color = customPalette.current.textOnBackground,
            fontSize = 20.sp
        )
    }
}

@Composable
fun PlaylistScreenFab(viewState: PlaylistsState, onCreatePlaylistClicked: () -> Unit) {
    // Same Loaded check as PlayListsFab, but it passes a plain Modifier, so callers cannot place
    // or size this button.
    if (viewState is PlaylistsState.Loaded) {
        CreatePlaylistFab(onCreatePlaylistClicked, Modifier)
    }
}

@Composable
private fun CreatePlaylistFab(onCreatePlaylistClicked: () -> Unit, modifier: Modifier) {
    // Container and content colors come from the custom palette; the icon sets no tint, so it
    // takes the content color the button provides.
    FloatingActionButton(
        onClick = onCreatePlaylistClicked,
        modifier = modifier,
        containerColor = customPalette.current.buttonColor,
        contentColor = customPalette.current.buttonTextColor
    ) {
        Icon(
            painterResource(R.drawable.ic_baseline_add_24),
            contentDescription = stringResource(R.string.content_desc_create_playlist)
        )
    }
}
