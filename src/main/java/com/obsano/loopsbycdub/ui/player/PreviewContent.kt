/*
 * Builds the preview screen's pieces: a top bar with a back icon, a snackbar host taken from the
 * player screen, and a full-screen body. The body paints the themed background brush and then
 * reads the current configuration to choose the landscape or the portrait layout, handing the same
 * state and callbacks to whichever it picks. Insets are handled piece by piece: the top bar pads
 * for the display cutout and the status bar itself, while the body leaves that to the layouts.
 */
package com.obsano.loopsbycdub.ui.player

import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.obsano.loopsbycdub.R
import com.obsano.loopsbycdub.audioengine.AudioEngine
import com.obsano.loopsbycdub.ui.theme.customBrushes
import com.obsano.loopsbycdub.ui.theme.customPalette

@Composable
fun PreviewTopBar(onBack: () -> Unit) {
    // The cutout and status bar paddings come before the 24 dp horizontal padding, so the icon
    // sits inside the system UI and then a fixed margin in from the edge.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .displayCutoutPadding()
            .statusBarsPadding()
            .padding(horizontal = 24.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // Only the icon takes the back tap; touches elsewhere on the bar do nothing.
        Icon(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .clickable { onBack() },
            painter = painterResource(id = R.drawable.ic_baseline_arrow_back_24),
            contentDescription = "Back",
            tint = customPalette.current.iconTint,
        )
    }
}

@Composable
fun PreviewSnackbarHost(snackbarHostState: SnackbarHostState) {
    // Delegates to the player screen's host, so both screens render snackbars with the same
    // composable.
    PlayerScreenSnackbarHost(snackbarHostState)
}

/**
 * Like the player, the layouts apply the system insets themselves, so paddingValues is not used.
 */
@Composable
fun PreviewContent(
    viewState: PreviewState,
    onTogglePlay: () -> Unit,
    onLoopSelected: (AudioEngine.LoopId) -> Unit,
    onVolumeChange: (Int) -> Unit,
    paddingValues: PaddingValues,
) {
    Box(
        modifier = Modifier
            .background(brush = customBrushes.current.backgroundBrush)
            .fillMaxSize()
    ) {
        // Orientation comes from LocalConfiguration, so a rotation recomposes this and swaps
        // layouts; any value other than landscape, undefined included, gets the portrait layout.
        if (LocalConfiguration.current.orientation == ORIENTATION_LANDSCAPE) {
            LandscapePreview(viewState, onTogglePlay, onLoopSelected, onVolumeChange)
        } else {
            PortraitPreview(viewState, onTogglePlay, onLoopSelected, onVolumeChange)
        }
    }
}
