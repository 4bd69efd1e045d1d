/*
 * Sort sheet pieces for My Loops. The sheet delegates its content to SortSheetContent, and the row
 * variant records whether Reset should show before it reports the chosen sort.
 */
package com.obsano.loopsbycdub.ui.myloops

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.obsano.loopsbycdub.ui.browse.BrowseTabs

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ColumnScope.MyLoopsSortSheet(
    loopsState: MyLoopsState.Loaded,
    bottomSheetState: SheetState,
    onSortChanged: (BrowseTabs) -> Unit,
    onCloseSortSheet: () -> Unit,
    onResetSort: () -> Unit,
) {
    with(SortSheetContent(loopsState, bottomSheetState, onSortChanged, onCloseSortSheet, onResetSort)) {
        Content()
    }
}

/**
 * The sort row of the sort sheet; Reset shows once a sort other than New is picked.
 */
@Composable
fun sortBottomSheetItem(
    state: MyLoopsState.Loaded,
    onSortChanged: (BrowseTabs) -> Unit,
    showResetButton: MutableState<Boolean>,
) {
    // The flag is set before onSortChanged runs, so picking New hides Reset and any other tab
    // shows it.
    SortRow(state) { tab ->
        showResetButton.value = tab != BrowseTabs.NEW
        onSortChanged(tab)
    }
}

@Composable
fun SortRowDropdownItemLabel(option: BrowseTabs) {
    // The label shows the tab's value string, not the enum name.
    Text(text = option.value)
}
