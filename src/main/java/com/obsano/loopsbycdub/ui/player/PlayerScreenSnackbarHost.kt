/*
 * Renders snackbars queued on the given SnackbarHostState in the app's palette colors, showing
 * each one's message text.
 */
package com.obsano.loopsbycdub.ui.player

import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.obsano.loopsbycdub.ui.theme.customPalette

@Composable
fun PlayerScreenSnackbarHost(snackbarHostState: SnackbarHostState) {
    SnackbarHost(hostState = snackbarHostState) {
        Snackbar(
            actionContentColor = customPalette.current.iconTint,
        ) {
            // The text is drawn in the palette's background color rather than a separate text
            // color.
            Text(
                text = it.visuals.message,
                color = customPalette.current.background,
            )
        }
    }
}
