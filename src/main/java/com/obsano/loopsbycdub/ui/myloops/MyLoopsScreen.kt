/*
 * Builds the My Loops screen from state and callbacks it is handed, and holds only layout state of
 * its own: the list scroll position, whether the heading shows, the heading padding and the sort
 * sheet state. The list scroll state feeds the heading-visibility flag, and that flag goes to both
 * the heading and the content, so the two stay in step as the list scrolls. Of the callbacks, the
 * heading gets the sort-sheet, settings and sync ones, and the content gets the rest, unchanged.
 */
package com.obsano.loopsbycdub.ui.myloops

import android.content.res.Configuration
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.keepScreenOn
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import com.obsano.loopsbycdub.UserState
import com.obsano.loopsbycdub.model.LoopModel
import com.obsano.loopsbycdub.ui.browse.BrowseTabs
import com.obsano.loopsbycdub.ui.theme.LoopsTheme
import com.obsano.loopsbycdub.ui.theme.ThemeMode
import com.obsano.loopsbycdub.utilities.connectivity.ConnectionState

// Top-level composable of the My Loops screen: lays out the heading, the sort sheet
// state and the scaffold, and hands each piece to its own composable.
@Composable
fun MyLoopsScreen(
    viewState: MyLoopsState,
    userState: UserState,
    syncState: String?,
    themeMode: ThemeMode,
    connectionState: ConnectionState,
    onSearch: (String) -> Unit,
    onPlayClicked: (LoopModel) -> Unit,
    onPlayListClicked: (LoopModel) -> Unit,
    onDeleteClicked: (LoopModel) -> Unit,
    onClearDeleteDialog: () -> Unit,
    onRemove: () -> Unit,
    onRenameClicked: (LoopModel) -> Unit,
    onClearDialog: () -> Unit,
    onRenameLoop: (LoopModel, String) -> Unit,
    onBrowseClicked: () -> Unit,
    onSettingsClicked: () -> Unit,
    onSyncClicked: () -> Unit,
    onShowSortSheet: () -> Unit,
    onCloseSortSheet: () -> Unit,
    onSortChanged: (BrowseTabs) -> Unit,
    onResetSort: () -> Unit
) {
    val configuration = LocalConfiguration.current
    // Created here rather than inside the content so that the heading flag can read the same
    // scroll position the list writes.
    val listState = rememberLazyListState()
    // The heading is always shown in portrait; in landscape only while the list is scrolled to the top.
    val showHeading = remember {
        // Readers recompose only when the boolean flips, not on every scrolled pixel. For example,
        // in landscape at item 0 with offset 12 it is false, and back at offset 0 it becomes true.
        derivedStateOf {
            // Because && binds tighter than ||, portrait alone is enough, and the scroll check
            // only matters in landscape.
            configuration.orientation == Configuration.ORIENTATION_PORTRAIT ||
                    listState.firstVisibleItemIndex == 0 && listState.firstVisibleItemScrollOffset == 0
        }
    }
    // Only the landscape variant adds navigation-bar padding, so the heading also clears those
    // insets. Both variants apply the inset paddings before the fixed 24dp horizontal padding, so
    // the 24dp sits inside the insets.
    val headingPadding = if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        Modifier
            .fillMaxWidth()
            .displayCutoutPadding()
            .statusBarsPadding()
            .navigationBarsPadding()
            .padding(horizontal = 24.dp, vertical = 0.dp)
    } else {
        Modifier
            .fillMaxWidth()
            .displayCutoutPadding()
            .statusBarsPadding()
            .padding(horizontal = 24.dp, vertical = 0.dp)
    }
    // With skipPartiallyExpanded false the sheet may rest half open. The state is passed to the
    // content together with onCloseSortSheet.
    val bottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)

    // Wrapping the whole Scaffold lets themeMode reach both the heading and the content.
    LoopsTheme(
        themeMode = themeMode
    ) {
        // keepScreenOn keeps the display awake while this screen is composed. With safeDrawing as
        // the content insets, the paddingValues handed to the content cover the top bar and
        // safe-drawing insets, so the content must apply them to avoid drawing underneath.
        Scaffold(
            modifier = Modifier.keepScreenOn(),
            topBar = {
                MyLoopsHeadingContent(
                    showHeading = showHeading,
                    headingPadding = headingPadding,
                    viewState = viewState,
                    onShowSortSheet = onShowSortSheet,
                    onSettingsClicked = onSettingsClicked,
                    connectionState = connectionState,
                    onSyncClicked = onSyncClicked
                )
            },
            contentWindowInsets = WindowInsets.safeDrawing,
            content = { paddingValues ->
                MyLoopsContent(
                    syncState = syncState,
                    viewState = viewState,
                    listState = listState,
                    userState = userState,
                    onPlayClicked = onPlayClicked,
                    onPlayListClicked = onPlayListClicked,
                    onDeleteClicked = onDeleteClicked,
                    onRenameClicked = onRenameClicked,
                    onCloseSortSheet = onCloseSortSheet,
                    bottomSheetState = bottomSheetState,
                    showHeading = showHeading,
                    onSearch = onSearch,
                    onBrowseClicked = onBrowseClicked,
                    onSortChanged = onSortChanged,
                    onResetSort = onResetSort,
                    onClearDeleteDialog = onClearDeleteDialog,
                    onRemove = onRemove,
                    onClearDialog = onClearDialog,
                    onRenameLoop = onRenameLoop,
                    paddingValues = paddingValues
                )
            })
    }
}
