/*
 * Shows one dropdown item per sort option. Tapping an item reports the choice to the caller,
 * writes it into the shared selected state and closes the menu by clearing the shared expanded
 * flag.
 */
package com.obsano.loopsbycdub.ui.myloops

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.obsano.loopsbycdub.ui.browse.BrowseTabs
import com.obsano.loopsbycdub.ui.theme.customPalette

@Composable
internal fun ColumnScope.SortRowDropdownContent(
	sortOptions: List<BrowseTabs>,
	onSortChanged: (BrowseTabs) -> Unit,
	selectedOption: MutableState<BrowseTabs>,
	expanded: MutableState<Boolean>,
) {
	for (option in sortOptions) {
		DropdownMenuItem(
			text = { SortRowDropdownItemLabel(option) },
			onClick = remember(onSortChanged, option) {
				{
					onSortChanged(option)
					selectedOption.value = option
					expanded.value = false
				}
			},
			colors = MenuDefaults.itemColors(textColor = customPalette.current.textOnInfo),
		)
	}
}
