/*
 * Builds the browse screen's filter sheet and a horizontal row of app promotions.
 * FilterBottomSheet mirrors LoopFiltersModel in two local states: the enabled flag for each
 * category, and whether any filter is set. Each control writes to the model first, then refreshes
 * those states from it. The heading gets hasFilters along with the caller's reset and close
 * callbacks.
 */
package com.obsano.loopsbycdub.ui.browse

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.obsano.loopsbycdub.model.LoopFilterCategory
import com.obsano.loopsbycdub.model.LoopFilterCategoryState
import com.obsano.loopsbycdub.model.LoopFiltersModel
import com.obsano.loopsbycdub.ui.theme.customBrushes

/**
 * Lays out three promotion tiles side by side, each passing taps to its own callback.
 */
@Composable
fun DiscoverApps(onSJAdClicked: () -> Unit, onWTPClicked: () -> Unit, onCDNAdClicked: () -> Unit) {
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        item {
            DiscoverScaleAdItem(onSJAdClicked)
        }

        item {
            DiscoverWhoopzAdItem(onWTPClicked)
        }

        item {
            DiscoverCDubNetworkAdItem(onCDNAdClicked)
        }
    }
}

@Composable
fun FilterBottomSheet(
    viewState: BrowseState,
    bottomSheetState: SheetState,
    onSortChanged: (BrowseTabs) -> Unit,
    onCloseFilterSheet: () -> Unit,
    onResetCategories: () -> Unit
) {
    // There is no key on remember, so this list is built from the model once when the sheet enters
    // composition. After that, only the toggle callback below changes it.
    var categories by remember {
        mutableStateOf(
            LoopFilterCategory.entries.map {
                LoopFilterCategoryState(
                    it, LoopFiltersModel.isEnabled(it)
                )
            }
        )
    }
    // True when the model holds any filter, seeded the same way as the list above.
    var hasFilters by remember {
        mutableStateOf(!LoopFiltersModel.isEmpty())
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(brush = customBrushes.current.backgroundBrush)
            .navigationBarsPadding()
            .displayCutoutPadding()
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        FilterHeading(hasFilters, bottomSheetState, onResetCategories, onCloseFilterSheet)
        Spacer(modifier = Modifier.height(20.dp))

        Spacer(modifier = Modifier.height(10.dp))
        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            item { FilterSortRow(viewState, onSortChanged) }
            // Categories list
            items(categories.size) {
                // The model is written before the local state, so isEmpty in the following line
                // already sees the new value.
                CategoryItem(categories[it]) { category, checked ->
                    LoopFiltersModel.setEnabled(category, checked)
                    // Builds a new list rather than editing the old one, because only assigning to
                    // the state notifies Compose. The other categories keep their existing
                    // entries.
                    categories = categories.map { state -> if (state.category == category) LoopFilterCategoryState(category, checked) else state }
                    hasFilters = !LoopFiltersModel.isEmpty()
                }
            }

            item {
                // These boxes only signal that something changed, so hasFilters is read again from
                // the model rather than taken from a value they pass.
                TimeSignatureBox(viewState) { hasFilters = !LoopFiltersModel.isEmpty() }
            }

            item {
                BPMBox { hasFilters = !LoopFiltersModel.isEmpty() }
            }
        }
    }

}
