/*
 * Supplies the pieces of the screen that shows one playlist's loops: a back-and-title bar, an
 * edit/done floating button, a row wrapper, dialog button labels and a two-mode preview
 * annotation. PlaylistLoopsState drives them: the title is read from it, the floating button
 * appears only for Loaded, and each row takes edit mode from loadedOrNull, defaulting to false.
 * Rows turn their callbacks into calls tagged with the row index, so the caller acts by position.
 */
package com.obsano.loopsbycdub.ui.playlists

import android.content.res.Configuration
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obsano.loopsbycdub.R
import com.obsano.loopsbycdub.UserState
import com.obsano.loopsbycdub.model.PlayListLoop
import com.obsano.loopsbycdub.ui.theme.customPalette

@Composable
fun PlaylistLoopsTopBar(modifier: Modifier, onBack: () -> Unit, viewState: PlaylistLoopsState) {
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
        // The 36 dp side padding keeps the centered title from running under the back icon, and
        // maxLines = 1 keeps the bar one line high, so a longer title is cut off.
        Text(
            text = viewState.title,
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 36.dp),
            color = customPalette.current.textOnBackground,
            fontSize = 20.sp,
            maxLines = 1
        )
    }
}

/**
 * Toggles edit mode; shows "done" while editing. Only a loaded list can be edited.
 */
@Composable
fun PlaylistLoopsFloatingButton(viewState: PlaylistLoopsState, onEditClicked: () -> Unit, modifier: Modifier) {
    if (viewState is PlaylistLoopsState.Loaded) {
        FloatingActionButton(
            onClick = onEditClicked,
            modifier = modifier,
            containerColor = customPalette.current.buttonColor,
            contentColor = customPalette.current.buttonTextColor
        ) {
            // editMode only picks the icon; the same onEditClicked runs in both modes, so
            // switching modes is up to the caller's state.
            if (viewState.editMode) {
                Icon(
                    painterResource(R.drawable.ic_outline_done_24),
                    contentDescription = stringResource(R.string.label_done)
                )
            } else {
                Icon(
                    painterResource(R.drawable.ic_outline_edit_24),
                    contentDescription = stringResource(R.string.playlists_edit_playlist)
                )
            }
        }
    }
}

/**
 * One row of the playlist; callbacks carry the row's position in the list.
 */
@Composable
fun PlaylistLoopsItem(
    viewState: PlaylistLoopsState,
    item: PlayListLoop,
    userState: UserState,
    onPlayClicked: (Int) -> Unit,
    index: Int,
    onDeleteClicked: (Int, PlayListLoop) -> Unit,
    onReorderClicked: (Int) -> Unit,
) {
    // Passes an empty dragModifier, and edit mode reads as false for any state that is not Loaded.
    PlaylistLoopItem(
        dragModifier = Modifier,
        isEditMode = viewState.loadedOrNull()?.editMode ?: false,
        playListLoop = item,
        userState = userState,
        onPlayClicked = { onPlayClicked(index) },
        onDeleteClicked = { onDeleteClicked(index, item) },
        onReorderClicked = { onReorderClicked(index) }
    )
}

@Composable
fun CancelButtonLabel() {
    // Both labels use the palette's textOnInfo color rather than the background text color.
    Text(stringResource(R.string.playlists_cancel), color = customPalette.current.textOnInfo)
}

@Composable
fun DeleteButtonLabel() {
    Text(stringResource(R.string.playlists_delete), color = customPalette.current.textOnInfo)
}

/**
 * Putting this one annotation on a composable renders its preview twice, once with
 * UI_MODE_NIGHT_NO and once with UI_MODE_NIGHT_YES.
 */
@Preview(uiMode = Configuration.UI_MODE_NIGHT_NO)
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class UiModePreviews
