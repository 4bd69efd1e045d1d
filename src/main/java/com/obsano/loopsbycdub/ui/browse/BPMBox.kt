/*
 * Shows a labelled BPM range slider whose thumbs start at the range held in LoopFiltersModel.
 * While dragging, only the local Compose state changes, so the end labels update on each move
 * without touching the shared filters. When the drag finishes, the range is written back to
 * LoopFiltersModel as whole numbers and the caller's callback runs, so the callback sees the
 * stored range.
 */
package com.obsano.loopsbycdub.ui.browse

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RangeSlider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obsano.loopsbycdub.model.LoopFiltersModel
import com.obsano.loopsbycdub.ui.theme.customPalette
import kotlin.ranges.ClosedFloatingPointRange

@Composable
fun BPMBox(
    onBPMRangeChange: () -> Unit
) {

    // This is read on every recomposition, but only the first read seeds the slider, because the
    // remember below has no keys.
    val filterRange = LoopFiltersModel.getBpmRange()
    // Holds the slider range as floats converted from the filter's first and last values, and
    // survives recomposition, so later recompositions do not reset a user's drag.
    val state = remember {
        mutableStateOf(
            filterRange.first.toFloat()..filterRange.last.toFloat()
        )
    }
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(12.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(text = "BPM", color = customPalette.current.textOnBackground, fontSize = 16.sp)
        }
        Spacer(modifier = Modifier.height(6.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The lower label truncates the float thumb position, so 87.6 shows as 87.
            Text(text = state.currentBpmRange().start.toInt().toString(), modifier = Modifier, color = customPalette.current.textOnBackground, fontSize = 16.sp)
            // With steps set to 0 the thumbs move continuously within 50 to 200, so they can rest
            // between whole BPM values until the ends are truncated on release.
            RangeSlider(
                value = state.currentBpmRange(),
                onValueChange = { values ->
                    state.setBpmRange(values)
                },
                modifier = Modifier
                    .fillMaxWidth(0.9f)
                    .padding(horizontal = 10.dp),
                valueRange = 50f..200f,
                steps = 0,
                onValueChangeFinished = {
                    state.applyBpmRange(onBPMRangeChange)
                },
                colors = SliderDefaults.colors().copy(thumbColor = customPalette.current.buttonColor, activeTrackColor = customPalette.current.buttonColor, inactiveTrackColor = customPalette.current.buttonTextColor)
            )
            Text(
                text = state.currentBpmRange().endInclusive.toInt().toString(),
                modifier = Modifier,
                color = customPalette.current.textOnBackground,
                fontSize = 16.sp
            )
        }
    }
}

private fun MutableState<ClosedFloatingPointRange<Float>>.currentBpmRange() = this.value

// Stores the slider's range in the shared filters as whole BPM values, then notifies the caller.
private fun MutableState<ClosedFloatingPointRange<Float>>.applyBpmRange(onBPMRangeChange: () -> Unit) {
    // toInt truncates each end, so a dragged range of 87.6 to 142.9 is stored as 87..142.
    LoopFiltersModel.setBpmRange(this.currentBpmRange().start.toInt()..this.currentBpmRange().endInclusive.toInt())
    onBPMRangeChange()
}

/**
 * Writing the value triggers recomposition of the slider and both labels.
 */
private fun MutableState<ClosedFloatingPointRange<Float>>.setBpmRange(range: ClosedFloatingPointRange<Float>) {
    this.value = range
}
