/*
 * Renders the My Loops screen body from a MyLoopsState: a spinner while loading, and once loaded
 * either a searchable, keyed list of loops, a no-match message or an empty-library prompt with a
 * browse button. Search text is held locally and forwarded through onSearch, while list contents,
 * the sort sheet flag and the delete and rename targets all come from the caller's state. Every
 * user action is passed straight out through a callback, so the caller updates viewState and this
 * function only reflects it. The sync dialog and the rename dialog are composed outside the state
 * switch.
 */
package com.obsano.loopsbycdub.ui.myloops

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obsano.loopsbycdub.R
import com.obsano.loopsbycdub.UserState
import com.obsano.loopsbycdub.model.LoopModel
import com.obsano.loopsbycdub.ui.browse.BrowseTabs
import com.obsano.loopsbycdub.ui.common.SyncStateDialog
import com.obsano.loopsbycdub.ui.theme.customBrushes
import com.obsano.loopsbycdub.ui.theme.customPalette

/**
 * Stateless apart from the remembered search text. Every sheet and dialog is shown or hidden
 * purely from viewState, so a dismiss callback only takes effect once the caller publishes a new
 * state.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun MyLoopsContent(
    paddingValues: PaddingValues,
    syncState: String?,
    viewState: MyLoopsState,
    listState: LazyListState,
    userState: UserState,
    onPlayClicked: (LoopModel) -> Unit,
    onPlayListClicked: (LoopModel) -> Unit,
    onDeleteClicked: (LoopModel) -> Unit,
    onRenameClicked: (LoopModel) -> Unit,
    onCloseSortSheet: () -> Unit,
    bottomSheetState: SheetState,
    showHeading: State<Boolean>,
    onSearch: (String) -> Unit,
    onBrowseClicked: () -> Unit,
    onSortChanged: (BrowseTabs) -> Unit,
    onResetSort: () -> Unit,
    onClearDeleteDialog: () -> Unit,
    onRemove: () -> Unit,
    onClearDialog: () -> Unit,
    onRenameLoop: (LoopModel, String) -> Unit,
) {
    // Only start, top and end come from paddingValues, so the bottom inset is not applied here.
    // Start and end are resolved with the current layout direction, so they swap sides in
    // right-to-left locales. The extra 24dp is added on both sides after that.
    Column(
        modifier = Modifier
            .background(brush = customBrushes.current.backgroundBrush)
            .padding(
                start = paddingValues.calculateStartPadding(LocalLayoutDirection.current),
                top = paddingValues.calculateTopPadding(),
                end = paddingValues.calculateEndPadding(LocalLayoutDirection.current),
            )
            .padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        // Any state other than Loading and Loaded falls through to the empty else branch and draws
        // nothing inside the Column. The dialogs below the Column are still evaluated.
        when (viewState) {
            is MyLoopsState.Loading -> {
                // Sits 48dp below the top, centered horizontally by the Column, at a fixed 64dp
                // size.
                CircularProgressIndicator(
                    modifier = Modifier
                        .padding(top = 48.dp)
                        .size(64.dp),
                    color = customPalette.current.buttonColor,
                )
            }
            is MyLoopsState.Loaded -> {
                // The search text is seeded from viewState.searchText only on first composition in
                // this branch. Later changes to viewState.searchText do not reset it; typing and the
                // clear actions write it. Leaving Loaded drops the remembered value, and it is
                // seeded again on return.
                var searchTextState by remember { mutableStateOf(viewState.searchText ?: "") }
                when {
                    // Branch order matters: a non-empty list always wins, whatever the search text
                    // is. The two later branches are reached only when the list is empty.
                    viewState.loopList.isNotEmpty() -> {
                        // Reading showHeading.value here makes this scope recompose when the flag
                        // changes, so the search bar expands in or shrinks out.
                        AnimatedVisibility(
                            visible = showHeading.value,
                            enter = expandVertically(),
                            exit = shrinkVertically(),
                        ) {
                            // The local text is updated before onSearch is called, so the field
                            // shows the typed value at once, even before the caller returns
                            // filtered results.
                            MyLoopsSearchBar(
                                onSearch = { searchTextState = it; onSearch(it) },
                                onClearClicked = {
                                    searchTextState = ""
                                    onSearch(searchTextState)
                                },
                                searchText = searchTextState,
                            )
                        }
                        // listState is owned by the caller, so the scroll position lives outside
                        // this function and carries over when the list contents change.
                        LazyColumn(
                            state = listState,
                            contentPadding = PaddingValues(vertical = 16.dp),
                            verticalArrangement = Arrangement.spacedBy(16.dp),
                        ) {
                            // Items are keyed by loop.id, so Compose keeps each row's identity
                            // when the list is re-sorted or filtered. Two loops with the same id
                            // would make LazyColumn throw. The index is ignored.
                            itemsIndexed(
                                viewState.loopList,
                                key = { _, loop -> loop.id },
                            ) { _, loop ->
                                MyLoopItem(
                                    loop = loop,
                                    userState = userState,
                                    onPlayClicked = onPlayClicked,
                                    onPlayListClicked = onPlayListClicked,
                                    onDeleteClicked = onDeleteClicked,
                                    onRenameClicked = onRenameClicked,
                                )
                            }
                        }
                    }
                    // Reached only when the list is empty and the local text has a non-space
                    // character. For example, typing "jazz" with no matching loops keeps the
                    // search bar visible and shows "No loops found matching jazz". A text of only
                    // spaces falls to the empty-library branch instead.
                    searchTextState.isNotBlank() -> {
                        AnimatedVisibility(
                            visible = showHeading.value,
                            enter = expandVertically(),
                            exit = shrinkVertically(),
                        ) {
                            MyLoopsSearchBar(
                                onSearch = { searchTextState = it; onSearch(it) },
                                onClearClicked = {
                                    searchTextState = ""
                                    onSearch(searchTextState)
                                },
                                searchText = searchTextState,
                            )
                        }
                        // Fills the full remaining height and centers its content vertically. The
                        // 20dp spacer adds a little extra space above the icon.
                        Column(
                            modifier = Modifier
                                .fillMaxHeight()
                                .padding(horizontal = 12.dp),
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.Center,
                        ) {
                            Spacer(modifier = Modifier.height(20.dp))
                            Icon(
                                painter = painterResource(id = R.drawable.lonely_loop),
                                contentDescription = null,
                                tint = customPalette.current.iconTint,
                            )
                            Spacer(modifier = Modifier.height(14.dp))
                            Text(
                                text = "No loops found matching $searchTextState",
                                modifier = Modifier.padding(
                                    horizontal = 12.dp,
                                    vertical = 0.dp
                                ),
                                color = customPalette.current.textOnBackground,
                                fontSize = 14.sp,
                            )
                        }
                    }
                    // Reached only when the list is empty and the search text is blank. No search
                    // bar is shown here, so this prompt offers only browsing.
                    viewState.loopList.isEmpty() -> {
                        // Unlike the no-match message, this centers its content within 70% of the
                        // available height, which places it above the middle.
                        Column(
                            modifier = Modifier
                                .fillMaxHeight(0.7f),
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.Center,
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.lonely_loop),
                                contentDescription = null,
                                tint = customPalette.current.iconTint,
                            )
                            Spacer(modifier = Modifier.height(14.dp))
                            Text(
                                text = "Your loops page is lonely",
                                color = customPalette.current.textOnBackground,
                                fontSize = 18.sp,
                                fontWeight = FontWeight.Bold,
                            )
                            Spacer(modifier = Modifier.height(14.dp))
                            Text(
                                text = "Looks like you haven’t added any tracks yet. Browse the library and bring your loops to life!",
                                modifier = Modifier.padding(
                                    horizontal = 12.dp,
                                    vertical = 0.dp
                                ),
                                color = customPalette.current.textOnBackground,
                                fontSize = 14.sp,
                                textAlign = TextAlign.Center,
                            )
                            Spacer(modifier = Modifier.height(14.dp))
                            // onBrowseClicked is passed unchanged. Any navigation away from this
                            // screen happens in the caller.
                            ListActionButton(
                                modifier = Modifier,
                                text = "Browse tracks",
                                onClick = onBrowseClicked,
                            )
                        }
                    }
                }
                // Composed only while viewState is Loaded. If the state leaves Loaded, the sheet
                // disappears along with the rest of this branch.
                if (viewState.showSortBottomSheet) {
                    // Dismissing by swipe or scrim tap calls onCloseSortSheet, but the sheet stays
                    // composed until the caller clears showSortBottomSheet.
                    ModalBottomSheet(
                        onDismissRequest = { onCloseSortSheet() },
                        sheetState = bottomSheetState,
                        scrimColor = customPalette.current.scrimBackground,
                    ) {
                        // The same bottomSheetState drives both the sheet and its contents, so the
                        // contents can react to the sheet's own expand and hide state.
                        MyLoopsSortSheet(
                            loopsState = viewState,
                            bottomSheetState = bottomSheetState,
                            onSortChanged = onSortChanged,
                            onCloseSortSheet = onCloseSortSheet,
                            onResetSort = onResetSort,
                        )
                    }
                }
                // The dialog receives the loop, but onRemove takes no argument. Which loop is
                // actually removed is therefore decided outside this function.
                viewState.deleteLoop?.let { loop ->
                    DeleteLoopConfirmationDialog(
                        loop = loop,
                        onClearDeleteDialog = onClearDeleteDialog,
                        onDeleteLoop = onRemove,
                    )
                }
            }
            else -> {
                // No-op
            }
        }
    }
    // Composed unconditionally, including while loading or in an unhandled state. What it shows is
    // decided by SyncStateDialog from syncState.
    SyncStateDialog(syncState = syncState)
    // Kept outside the Column and the state switch. It shows whenever loadedOrNull() yields a
    // state with updateLoop set.
    viewState.loadedOrNull()?.updateLoop?.let { loop ->
        RenameLoopDialog(
            loop = loop,
            onClearDialog = onClearDialog,
            onRenameLoop = onRenameLoop,
        )
    }
}
