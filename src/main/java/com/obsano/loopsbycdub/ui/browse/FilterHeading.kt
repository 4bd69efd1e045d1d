/*
 * Places a centered title, an optional Reset label at the start edge and a Done label at the end
 * edge in one full-width Box; both labels run the same hide-then-check sequence on a coroutine
 * scope owned by this composable.
 */
package com.obsano.loopsbycdub.ui.browse

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import com.obsano.loopsbycdub.ui.theme.customPalette
import kotlinx.coroutines.launch

// Heading of the filter sheet: the title plus the reset and done actions, which hide
// the sheet and then call back once it is no longer visible.

@Composable
fun FilterHeading(
	showReset: Boolean,
	bottomSheetState: SheetState,
	onResetCategories: () -> Unit,
	onCloseFilterSheet: () -> Unit) {
	// The scope is cancelled when FilterHeading leaves composition, which also cancels any pending
	// hide animation.
	val scope = rememberCoroutineScope()
	Box(
		modifier = Modifier
			.fillMaxWidth(),
		contentAlignment = Alignment.TopStart
	) {
		Text(
			modifier = Modifier.align(Alignment.Center),
			text = "Browse filter",
			fontSize = 24.sp,
			color = customPalette.current.textOnBackground
		)
		// When showReset is false, the Reset label is not composed at all, so only Done remains
		// clickable.
		if (showReset) {
			Text(
				modifier = Modifier
					.align(Alignment.CenterStart)
					.clickable {
					scope
						.launch { bottomSheetState.hide() }
						.invokeOnCompletion {
							// invokeOnCompletion also runs when hide is cancelled, so visibility
							// is rechecked; if the sheet is still shown, the reset is skipped.
							if (!bottomSheetState.isVisible){
								onResetCategories()
							}
						}
				},
				text = "Reset",
				fontSize = 16.sp,
				color = customPalette.current.activeFilterColor
			)
		}
		Text(
			modifier = Modifier
				.align(Alignment.CenterEnd)
				.clickable {
					scope
						.launch { bottomSheetState.hide() }
						.invokeOnCompletion {
							// Same guard as Reset: onCloseFilterSheet runs only if the sheet
							// actually ended up hidden.
							if (!bottomSheetState.isVisible) {
								onCloseFilterSheet()
							}
						}
				},
			text = "Done",
			fontSize = 16.sp,
			color = customPalette.current.textOnBackground
		)
	}
}
