/*
 * Places a SnackbarHost for the browse screen, so messages shown through the given
 * SnackbarHostState appear wherever Content is called.
 */
package com.obsano.loopsbycdub.ui.browse

import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable

class SnackbarContent(
    private val snackbarHostState: SnackbarHostState
) {

    @Composable
    fun Content() {
        SnackbarHost(hostState = snackbarHostState)
    }
}
