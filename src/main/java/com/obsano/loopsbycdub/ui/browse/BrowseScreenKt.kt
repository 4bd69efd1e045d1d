/*
 * Lets the user pick any BrowseTabs entry as the browse sort order through a read-only text field
 * that opens a dropdown menu. The current choice comes in as viewState.browseTabs and each pick
 * goes out through onSortChanged. A local copy of the selection lets the field and highlight
 * change on click, before the parent sends a new state. Whether the menu is open is held only
 * inside this composable.
 */
package com.obsano.loopsbycdub.ui.browse

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obsano.loopsbycdub.ui.theme.customPalette

// Row with a "Sort by" label and a read-only dropdown for picking the sort order.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FilterSortRow(
    viewState: BrowseState,
    onSortChanged: (BrowseTabs) -> Unit,
) {
    val palette = customPalette.current
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "Sort by",
            modifier = Modifier,
            color = palette.textOnBackground,
            fontSize = 16.sp
        )
        // The weighted spacer takes all leftover width, so the label stays at the start and the
        // fixed 140 dp dropdown sits at the end despite Arrangement.Start.
        Spacer(modifier = Modifier.weight(1f))
        // Menu items follow the enum's declaration order, and each entry's value string is both
        // the item text and the field text.
        val options = BrowseTabs.entries.toList()
        var expanded by remember { mutableStateOf(false) }
        val defaultOption = viewState.browseTabs
        // Keying remember on the incoming tab resets the local selection whenever the parent's
        // state changes. Example: the state holds A and the user clicks B, so the field shows B at
        // once. If the parent then reports B, the key changes and the new state also starts at B.
        var selectedOption by remember(defaultOption) { mutableStateOf(defaultOption) }
        // The callback's requested value is ignored and the flag is simply inverted on each anchor
        // tap.
        ExposedDropdownMenuBox(
            expanded = expanded,
            onExpandedChange = { expanded = !expanded },
            modifier = Modifier.width(140.dp)
        ) {
            // With readOnly set and an empty onValueChange, the text can only change through a
            // menu click.
            TextField(
                modifier = Modifier.menuAnchor(),
                value = selectedOption.value,
                onValueChange = {},
                readOnly = true,
                shape = RoundedCornerShape(4.dp),
                colors = ExposedDropdownMenuDefaults.textFieldColors(
                    unfocusedContainerColor = palette.infoBackground,
                    focusedContainerColor = palette.infoBackground,
                    unfocusedTextColor = palette.textOnInfo,
                    focusedTextColor = palette.textOnInfo,
                    unfocusedPlaceholderColor = palette.textOnInfo,
                    focusedPlaceholderColor = palette.textOnInfo.copy(alpha = 0.5f),
                    cursorColor = palette.textOnInfo,
                ),
                trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded) },
            )
            ExposedDropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false },
                containerColor = palette.infoBackground,
            ) {
                // Each click reports the choice first, then updates the local selection and closes
                // the menu. The item equal to selectedOption gets the accentGood background, and
                // all others get infoBackground.
                options.forEach { selectionOption ->
                    DropdownMenuItem(
                        text = {
                            Text(
                                selectionOption.value,
                                color = palette.textOnInfo,
                                modifier = Modifier,
                            )
                        },
                        onClick = {
                            onSortChanged(selectionOption)
                            selectedOption = selectionOption
                            expanded = false
                        },
                        colors = MenuDefaults.itemColors(
                        ),
                        modifier = Modifier
                            .background(if (selectionOption == selectedOption) palette.accentGood else palette.infoBackground)
                    )
                }
            }
        }
    }
}
