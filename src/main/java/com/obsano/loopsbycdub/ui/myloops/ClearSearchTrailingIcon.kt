package com.obsano.loopsbycdub.ui.myloops

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
fun ClearSearchTrailingIcon(
    onSearch: (String) -> Unit,
    searchText: MutableState<String>
) {
    // View: show a trailing icon when the search text isn't blank
    if (searchText.value.isNotBlank()) {

        // ViewModel: clear search box
        val onClick = remember(onSearch) {{
            // The state is cleared before the call, so onSearch always receives the empty string.
            // Once blank, the icon leaves the next composition.
            searchText.value = ""
            onSearch(searchText.value)
        }}

        IconButton(onClick = onClick) {
            ClearSearchIcon()
        }
    }
}
