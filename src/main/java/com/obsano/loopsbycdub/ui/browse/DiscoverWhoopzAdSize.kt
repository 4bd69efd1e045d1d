package com.obsano.loopsbycdub.ui.browse

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size

// Private helpers that read and write a Size held in a MutableState for the
// DiscoverWhoopzAd section.
private fun readDiscoverWhoopzAdSize(state: MutableState<Size>): Size = state.value

private fun writeDiscoverWhoopzAdSize(
    state: MutableState<Size>,
    value: Size,
) {
    // Assigning the value notifies Compose snapshot readers, so composables reading this size
    // recompose.
    state.value = value
}
