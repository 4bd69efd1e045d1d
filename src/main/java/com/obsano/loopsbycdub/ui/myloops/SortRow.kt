/*
 * Shows the current sort order of a loaded my-loops state and lets the user pick another. The
 * choice is held in local state seeded from loaded.browseTabs. Picking an item updates that state,
 * reports the option through onSortChanged, then closes the menu. One expanded flag drives the
 * menu box, the trailing arrow and the menu, so all three open and close together.
 */
package com.obsano.loopsbycdub.ui.myloops

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obsano.loopsbycdub.ui.browse.BrowseTabs
import com.obsano.loopsbycdub.ui.theme.customPalette

// Row with a "Sort by" label and a read-only dropdown for picking the sort order.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SortRow(loaded: MyLoopsState.Loaded, onSortChanged: (BrowseTabs) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "Sort by",
            color = customPalette.current.textOnBackground,
            fontSize = 16.sp
        )
        // The weighted spacer takes all leftover width, which pushes the 140 dp dropdown to the
        // row's right edge.
        Spacer(modifier = Modifier.weight(1f))

        // Every BrowseTabs entry becomes a menu item, in declaration order, so a new entry shows
        // up here with no other change.
        val sortOptions = BrowseTabs.entries.toList()
        val isExpanded = remember { mutableStateOf(false) }
        // Seeded from loaded.browseTabs. Because remember is keyed on it, a later change to
        // loaded.browseTabs updates the shown choice while this row stays in composition.
        val selectedOption = remember(loaded.browseTabs) { mutableStateOf(loaded.browseTabs) }

        // onExpandedChange flips the flag instead of using the value passed in, so each tap on the
        // anchor toggles the menu open or closed.
        ExposedDropdownMenuBox(
            expanded = isExpanded.value,
            onExpandedChange = { isExpanded.value = !isExpanded.value },
            modifier = Modifier.width(140.dp)
        ) {
            // Text and container use the same palette colors whether focused or not, so focusing
            // the read-only field does not change its look.
            val textFieldColors = ExposedDropdownMenuDefaults.textFieldColors(
                focusedTextColor = customPalette.current.textOnInfo,
                unfocusedTextColor = customPalette.current.textOnInfo,
                focusedContainerColor = customPalette.current.infoBackground,
                unfocusedContainerColor = customPalette.current.infoBackground,
                cursorColor = customPalette.current.textOnInfo,
                focusedPlaceholderColor = customPalette.current.textOnInfo.copy(alpha = 0.5f),
                unfocusedPlaceholderColor = customPalette.current.textOnInfo
            )

            // readOnly plus an empty onValueChange means typing can never change the shown text;
            // only a menu pick can. menuAnchor ties the menu's position and tap handling to this
            // field.
            TextField(
                value = selectedOption.value.value,
                onValueChange = {},
                readOnly = true,
                trailingIcon = {
                    ExposedDropdownMenuDefaults.TrailingIcon(expanded = isExpanded.value)
                },
                colors = textFieldColors,
                shape = RoundedCornerShape(4.dp),
                modifier = Modifier.menuAnchor()
            )

            // Dismissing by tapping outside only closes the menu and leaves the selection and the
            // callback untouched.
            ExposedDropdownMenu(
                expanded = isExpanded.value,
                onDismissRequest = { isExpanded.value = false },
                containerColor = customPalette.current.infoBackground
            ) {
                // The item equal to selectedOption.value gets a check mark and textOnInfo color;
                // every other item gets no icon and textOnBackground.
                sortOptions.forEach { option ->
                    DropdownMenuItem(
                        leadingIcon = {
                            if (option == selectedOption.value) {
                                // "Checked option" is the content description that accessibility
                                // services read for the check mark.
                                Icon(Icons.Default.Check, "Checked option")
                            }
                        },
                        text = {
                            Text(
                                text = option.value,
                                color = if (option == selectedOption.value) customPalette.current.textOnInfo else customPalette.current.textOnBackground
                            )
                        },
                        onClick = {
                            selectedOption.value = option
                            onSortChanged(option)
                            isExpanded.value = false
                        })
                }
            }
        }
    }
}
