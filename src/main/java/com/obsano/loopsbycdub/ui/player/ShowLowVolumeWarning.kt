/*
 * Shows an indefinite snackbar with a Dismiss action when showWarning is true, and otherwise
 * returns at once.
 */
package com.obsano.loopsbycdub.ui.player

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState

suspend fun showLowVolumeWarning(showWarning: Boolean, snackbarHostState: SnackbarHostState) {
    if (showWarning) {
        snackbarHostState.showSnackbar(
            "Device volume is low",
            "Dismiss",
            duration = SnackbarDuration.Indefinite
        )
    }
}
