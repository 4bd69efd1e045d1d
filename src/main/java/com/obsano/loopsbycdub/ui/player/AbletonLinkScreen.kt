/*
 * Wraps the Ableton Link control surface in the app theme and a full-size scaffold, passing the
 * view state and the enable, start and back callbacks through unchanged. A preview draws it with
 * fixed state.
 */
package com.obsano.loopsbycdub.ui.player

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.keepScreenOn
import com.obsano.loopsbycdub.ui.theme.LoopsTheme

@Composable
fun AbletonLinkScreen(
	viewState: AbletonLinkState,
	onToggleEnabled: () -> Unit,
	onToggleStart: () -> Unit,
	onBack: () -> Unit,
) {
	LoopsTheme {
		// keepScreenOn keeps the display awake for as long as this scaffold stays in composition.
		Scaffold(
			modifier = Modifier.keepScreenOn(),
			content = { paddingValues ->
				Surface(Modifier.fillMaxSize()) {
					// The scaffold's padding values are not passed in, so the surface fills the
					// whole content area.
					AbletonLinkSurfaceContent(
						viewState = viewState,
						onBack = onBack,
						onToggleEnabled = onToggleEnabled,
						onToggleStart = onToggleStart,
					)
				}
			},
		)
	}
}

@Composable
fun AbletonLinkPreview() {
	// Fixed state: Link enabled, sync off, no peers. The no-op callbacks are remembered so each
	// recomposition passes the same instances.
	AbletonLinkScreen(
		viewState = AbletonLinkState(
			isEnabled = true,
			connectedPeers = 0,
			isStartStopSyncEnabled = false,
		),
		onToggleEnabled = remember { { } },
		onToggleStart = remember { { } },
		onBack = remember { { } },
	)
}
