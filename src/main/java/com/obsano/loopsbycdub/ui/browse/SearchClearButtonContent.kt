/*
 * Shows a close button only while the shared search text is non-blank, so text made only of spaces
 * hides the button too. The caller owns the MutableState, and the write here is seen by every
 * composable reading the same state.
 */
package com.obsano.loopsbycdub.ui.browse

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class SearchClearButtonContent(
    private val onSearch: (String) -> Unit,
    private val searchText: MutableState<String>
) {

    @Composable
    fun Content() {
        if (searchText.value.isNotBlank()) {
            // Clear the query and re-run the search with the empty text
            IconButton(onClick = {
                searchText.value = ""
                onSearch(searchText.value)
            }) {
                Icon(Icons.Filled.Close, contentDescription = "")
            }
        }
    }
}
