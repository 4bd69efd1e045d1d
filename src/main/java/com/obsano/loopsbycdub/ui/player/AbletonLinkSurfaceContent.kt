/*
 * Draws the Ableton Link settings page: a back arrow, a title, two labelled switches and a line
 * with the peer count. The page holds no state of its own. Every control only calls the lambda it
 * was given, so a switch moves only after the caller passes in a new AbletonLinkState with the
 * flag flipped.
 */
package com.obsano.loopsbycdub.ui.player

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obsano.loopsbycdub.R
import com.obsano.loopsbycdub.ui.theme.customBrushes
import com.obsano.loopsbycdub.ui.theme.customPalette

/**
 * Link on/off, start/stop sync on/off and the number of connected peers, all read from viewState.
 */
@Composable
fun AbletonLinkSurfaceContent(
	viewState: AbletonLinkState,
	onBack: () -> Unit,
	onToggleEnabled: () -> Unit,
	onToggleStart: () -> Unit,
) {
	Column(
		modifier = Modifier
			.background(brush = customBrushes.current.backgroundBrush)
			.fillMaxSize()
			.statusBarsPadding()
			.padding(24.dp)
	) {
		// The arrow is made clickable through its modifier rather than wrapped in an IconButton,
		// so it only reacts to taps inside the icon's own bounds.
		Icon(
			modifier = Modifier.clickable { onBack() },
			painter = painterResource(id = R.drawable.ic_baseline_arrow_back_24),
			contentDescription = "Back",
			tint = customPalette.current.iconTint,
		)
		Spacer(Modifier.height(24.dp))
		Text("Ableton Link", color = customPalette.current.textOnBackground, fontSize = 30.sp)
		Spacer(Modifier.height(24.dp))
		// The first switch is bound to isEnabled and the second to isStartStopSyncEnabled. Each
		// row takes its whole state from viewState at every recomposition.
		LinkSwitchRow("Link", viewState.isEnabled, onToggleEnabled)
		LinkSwitchRow("Start/Stop Sync", viewState.isStartStopSyncEnabled, onToggleStart)
		Spacer(Modifier.height(24.dp))
		Text(
			"Connected peers: ${viewState.connectedPeers}",
			color = customPalette.current.textOnBackground,
			fontSize = 16.sp
		)
	}
}

@Composable
private fun LinkSwitchRow(label: String, checked: Boolean, onToggle: () -> Unit) {
	Row(
		modifier = Modifier
			.fillMaxWidth()
			.padding(vertical = 8.dp),
		verticalAlignment = Alignment.CenterVertically
	) {
		// weight(1f) gives the label all the width the switch leaves over, which pushes the switch
		// to the row's end edge.
		Text(
			label,
			modifier = Modifier.weight(1f),
			color = customPalette.current.textOnBackground,
			fontSize = 18.sp
		)
		// onCheckedChange drops the new value that Switch proposes and just calls onToggle. The
		// caller has to flip its own flag, and the thumb always follows checked rather than the
		// tap.
		Switch(
			checked = checked,
			onCheckedChange = { onToggle() },
			colors = SwitchDefaults.colors(
				checkedTrackColor = customPalette.current.switchTrackColor,
				checkedThumbColor = customPalette.current.sliderThumb,
				uncheckedTrackColor = customPalette.current.switchTrackUncheckedColor,
				uncheckedThumbColor = customPalette.current.switchUncheckedThumbColor,
				uncheckedBorderColor = customPalette.current.switchUncheckedBorderColor,
			)
		)
	}
}
