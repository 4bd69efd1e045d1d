package com.obsano.loopsbycdub.ui.browse

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size

// Read and write the size held in the DiscoverScaleAd state.
private fun discoverScaleAdSize(state: MutableState<Size>): Size = state.value

private fun setDiscoverScaleAdSize(state: MutableState<Size>, size: Size) {
    // Writing this value makes Compose recompose whatever reads this state.
    state.value = size
}
