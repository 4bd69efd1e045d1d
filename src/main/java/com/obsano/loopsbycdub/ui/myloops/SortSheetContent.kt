/*
 * Wraps SortBottomSheet so it can be placed as a sheet's ColumnScope content, passing along the
 * sheet state and the sort change, close and reset callbacks.
 */
package com.obsano.loopsbycdub.ui.myloops

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import com.obsano.loopsbycdub.ui.browse.BrowseTabs

class SortSheetContent(
    private val viewState: MyLoopsState,
    private val bottomSheetState: SheetState,
    private val onSortChanged: (BrowseTabs) -> Unit,
    private val onCloseSortSheet: () -> Unit,
    private val onResetSort: () -> Unit,
) {
    @Composable
    fun ColumnScope.Content() {
        // The cast requires viewState to be MyLoopsState.Loaded, and it throws ClassCastException
        // otherwise. The close and reset callbacks are passed on under the sheet's own parameter
        // names.
        SortBottomSheet(
            viewState = viewState as MyLoopsState.Loaded,
            bottomSheetState = bottomSheetState,
            onSortChanged = onSortChanged,
            onCloseFilterSheet = onCloseSortSheet,
            onResetCategories = onResetSort,
        )
    }
}
