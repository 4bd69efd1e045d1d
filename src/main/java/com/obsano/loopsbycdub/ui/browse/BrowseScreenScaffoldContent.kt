/*
 * Lays out the browse screen as a full-size Surface holding BrowseScreenContent, with a modal
 * filter sheet drawn over it while viewState.showFilters is true. The sort, reset and close
 * callbacks go to FilterBottomSheet, and nearly everything else passes straight to
 * BrowseScreenContent. Snackbars share one remembered flag: the effect sets it before showing a
 * message, and the launched coroutine clears it afterwards and then reports the message through
 * snackbarShown. Another message appears only when the caller supplies a changed list, since that
 * change is what reruns the effect.
 */
package com.obsano.loopsbycdub.ui.browse

import android.content.res.Configuration
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import com.obsano.loopsbycdub.UserState
import com.obsano.loopsbycdub.ui.theme.customPalette
import com.obsano.loopsbycdub.utilities.connectivity.ConnectionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BrowseScreenScaffoldContent(
	paddingValues: PaddingValues,
	viewState: BrowseState,
	onCloseFilterSheet: () -> Unit,
	bottomSheetState: SheetState,
	snackbarMessages: List<String>,
	scope: CoroutineScope,
	snackbarShown: (String) -> Unit,
	connectionState: ConnectionState,
	listState: LazyListState,
	fbFlow: LazyPagingItems<BrowseLoopState>,
	activeDownloads: List<String>,
	downloadedIds: List<String>,
	userState: UserState,
	onPlayClicked: (BrowseLoopState) -> Unit,
	onPlayListClicked: (BrowseLoopState) -> Unit,
	onSigninClicked: () -> Unit,
	configuration: Configuration,
	newLoops: List<BrowseLoopState>,
	mostPlayedLoops: List<BrowseLoopState>,
	otherLoops: Pair<String, List<BrowseLoopState>>,
	onCategoryClicked: (BrowseCategory) -> Unit,
	onSJAdClicked: () -> Unit,
	onWTPClicked: () -> Unit,
	onCDNAdClicked: () -> Unit,
	syncState: String?,
	showHeading: State<Boolean>,
	onSearch: (String) -> Unit,
	onSortChanged: (BrowseTabs) -> Unit,
	onResetCategories: () -> Unit,
	snackbarHostState: SnackbarHostState,
) {
	// Fills all the space it is given, and the filter sheet below is a separate modal layer rather
	// than a child of this Surface.
	Surface(modifier = Modifier.fillMaxSize()) {
		BrowseScreenContent(
			paddingValues = paddingValues,
			connectionState = connectionState,
			viewState = viewState,
			listState = listState,
			fbFlow = fbFlow,
			activeDownloads = activeDownloads,
			downloadedIds = downloadedIds,
			userState = userState,
			onPlayClicked = onPlayClicked,
			onPlayListClicked = onPlayListClicked,
			onSigninClicked = onSigninClicked,
			configuration = configuration,
			newLoops = newLoops,
			mostPlayedLoops = mostPlayedLoops,
			otherLoops = otherLoops,
			onCategoryClicked = onCategoryClicked,
			onSJAdClicked = onSJAdClicked,
			onWTPClicked = onWTPClicked,
			onCDNAdClicked = onCDNAdClicked,
			syncState = syncState,
			showHeading = showHeading,
			onSearch = onSearch,
		)
	}
	// Filter sheet support
	if (viewState.showFilters) {
		// Swiping the sheet down or tapping the scrim calls onCloseFilterSheet, but the sheet
		// leaves composition only once the caller sets showFilters to false.
		ModalBottomSheet(
			onDismissRequest = { onCloseFilterSheet() },
			sheetState = bottomSheetState,
			scrimColor = customPalette.current.scrimBackground
		) {
			FilterBottomSheet(
				viewState = viewState,
				bottomSheetState = bottomSheetState,
				onSortChanged = { onSortChanged(it) },
				onCloseFilterSheet = onCloseFilterSheet,
				onResetCategories = onResetCategories
			)
		}
	}
	// Keyed on the message list, so the effect reruns whenever the list changes. An empty list
	// does nothing, a run while a snackbar is on screen does nothing, and each run shows only
	// the first message.
	val snackbarShowing = remember { mutableStateOf(false) }
	LaunchedEffect(snackbarMessages) {
		if (snackbarMessages.isNotEmpty() && !snackbarShowing.value) {
			val snackbarMessage = snackbarMessages.first()
			// The flag is set before launching, so any rerun while this snackbar is up falls
			// through the guard.
			snackbarShowing.value = true
			// Launching in the caller's scope rather than the effect's own scope means a list
			// change that restarts the effect does not cancel the snackbar already on screen.
			scope.launch {
				snackbarHostState.showSnackbar(snackbarMessage)
				// showSnackbar suspends until the snackbar is dismissed or times out, and the flag
				// is cleared before snackbarShown, so a rerun that call triggers can show the next
				// message.
				snackbarShowing.value = false
				snackbarShown(snackbarMessage)
			}
		}
	}
}
