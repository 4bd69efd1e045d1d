/*
 * Builds the browse screen from state and callbacks that are all passed in by the caller. It keeps
 * only local UI state: the snackbar host, a coroutine scope, the bottom sheet state and the list
 * scroll state. It derives whether the heading should show, then hands these into
 * HeadingVisibilityContent (top bar), SnackbarContent (snackbar slot) and
 * BrowseScreenScaffoldContent (body). The top bar and the body get the same listState and
 * heading-visibility state, so scrolling the body's list decides whether the heading shows.
 */
package com.obsano.loopsbycdub.ui.browse

import android.content.res.Configuration
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.keepScreenOn
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import com.obsano.loopsbycdub.UserState
import com.obsano.loopsbycdub.ui.theme.LoopsTheme
import com.obsano.loopsbycdub.ui.theme.ThemeMode
import com.obsano.loopsbycdub.utilities.connectivity.ConnectionState
import kotlin.Pair

// The BrowseScreen composable. It sets up the sheet, list and snackbar state, picks the
// heading padding from the screen orientation, and lays out the themed scaffold with its
// top bar, snackbar host and content.

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BrowseScreen(
    viewState: BrowseState,
    fbFlow: LazyPagingItems<BrowseLoopState>,
    activeDownloads: List<String>,
    downloadedIds: List<String>,
    userState: UserState,
    syncState: String?,
    connectionState: ConnectionState,
    themeMode: ThemeMode,
    snackbarMessages: List<String>, // Messages that should be shown in the snackbar
    newLoops: List<BrowseLoopState>,
    mostPlayedLoops: List<BrowseLoopState>,
    otherLoops: Pair<String, List<BrowseLoopState>>, // One other playlist
    onSearch: (String) -> Unit,
    onPlayClicked: (BrowseLoopState) -> Unit, // Click event on a feed item; pass it back to handle
    onPlayListClicked: (BrowseLoopState) -> Unit, // Click event on a feed item; pass it back to handle
    onCategoryClicked: (BrowseCategory) -> Unit,
    snackbarShown: (String) -> Unit,
    onCloseFilterSheet: () -> Unit,
    onResetCategories: () -> Unit,
    onSortChanged: (BrowseTabs) -> Unit,
    onSJAdClicked: () -> Unit,
    onWTPClicked: () -> Unit,
    onCDNAdClicked: () -> Unit,
    onShowFilterSheet: () -> Unit,
    onSettingsClicked: () -> Unit,
    onSigninClicked: () -> Unit
) {
    // remember keeps one SnackbarHostState across recompositions. The same instance goes to both
    // the snackbarHost slot and the content, so the body and the host refer to a single host.
    val snackbarHostState = remember { SnackbarHostState() }
    // This scope belongs to the composition and is cancelled when BrowseScreen leaves it. It is
    // passed to the content together with the sheet and snackbar state.
    val scope = rememberCoroutineScope()
    // With skipPartiallyExpanded = true the sheet moves only between hidden and fully expanded,
    // with no half-height stop.
    val bottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The configuration is read from the composition local and is used for both the visibility
    // check and the padding choice below.
    val configuration = LocalConfiguration.current
    // Remembered here, rather than in the content, so the derived visibility below can read the
    // same scroll position the content list drives.
    val listState = rememberLazyListState()
    // The heading shows in portrait, or while the list is scrolled to the very top
    val isHeadingVisible = remember {
        // derivedStateOf makes readers recompose only when the Boolean flips, not on every scroll
        // pixel. In landscape, index 0 with offset 12 gives false. Scrolling back to index 0 with
        // offset 0 gives true. Portrait always gives true.
        derivedStateOf {
            configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                    || (listState.firstVisibleItemIndex == 0
                    && listState.firstVisibleItemScrollOffset == 0)
        }
    }
    // Landscape also pads for the navigation bars
    val headingPadding =
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Modifiers apply outer to inner, so the cutout and system-bar insets come first and
            // the fixed 24dp sits inside them.
            Modifier
                .fillMaxWidth()
                .displayCutoutPadding()
                .statusBarsPadding()
                .navigationBarsPadding()
                .padding(horizontal = 24.dp)
        } else {
            // Same chain as landscape, but without the navigation bar inset.
            Modifier
                .fillMaxWidth()
                .displayCutoutPadding()
                .statusBarsPadding()
                .padding(horizontal = 24.dp)
        }

    // Wrapping the Scaffold applies the chosen theme mode to the top bar, the snackbar and the
    // body alike.
    LoopsTheme(themeMode = themeMode) {
        // keepScreenOn keeps the display awake while this screen is shown. Because
        // contentWindowInsets is safeDrawing, the contentPadding handed to the body already
        // includes the system bar and cutout insets.
        Scaffold(
            modifier = Modifier.keepScreenOn(),
            topBar = {
                HeadingVisibilityContent(
                    isHeadingVisible,
                    headingPadding,
                    viewState,
                    onShowFilterSheet,
                    onSettingsClicked
                ).Content()
            },
            snackbarHost = {
                SnackbarContent(snackbarHostState).Content()
            },
            contentWindowInsets = WindowInsets.safeDrawing,
            content = { contentPadding ->
                BrowseScreenScaffoldContent(
                    contentPadding,
                    viewState,
                    onCloseFilterSheet,
                    bottomSheetState,
                    snackbarMessages,
                    scope,
                    snackbarShown,
                    connectionState,
                    listState,
                    fbFlow,
                    activeDownloads,
                    downloadedIds,
                    userState,
                    onPlayClicked,
                    onPlayListClicked,
                    onSigninClicked,
                    configuration,
                    newLoops,
                    mostPlayedLoops,
                    otherLoops,
                    onCategoryClicked,
                    onSJAdClicked,
                    onWTPClicked,
                    onCDNAdClicked,
                    syncState,
                    isHeadingVisible,
                    onSearch,
                    onSortChanged,
                    onResetCategories,
                    snackbarHostState
                )
            }
        )
    }
}
