/*
 * Draws a padded, rounded search field whose text lives in a caller-owned MutableState, and
 * reports every change through onSearch. Typing and the clear button follow the same order: they
 * write the state first, then call onSearch with the new value. This keeps the caller's search in
 * step with the visible text. The clear button appears only while the text is non-empty. All
 * colours come from the custom palette.
 */
package com.obsano.loopsbycdub.ui.browse

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.obsano.loopsbycdub.ui.theme.customPalette

/**
 * Content of an AnimatedVisibility block, invoked with the block's scope. The scope argument is
 * not used.
 */
class BrowseScreenSearchBox(
    private val onSearch: (String) -> Unit,
    private val searchText: MutableState<String>,
    private val placeholder: String,
) {

    /**
     * The field reads searchText.value, so any write to that state, whether from here or from the
     * caller, recomposes the box with the new text.
     */
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        Column(
            modifier = Modifier.padding(horizontal = 12.dp)
        ) {
            // Gives 12dp above the field; together with the 4dp spacer below, this spaces the box
            // away from the content around it.
            Spacer(Modifier.height(12.dp))

            // onValueChange stores the text before searching, so a handler that reads searchText
            // sees the same value it receives. For example, typing "u" after "dr" stores "dru" and
            // then calls onSearch("dru").
            OutlinedTextField(
                value = searchText.value,
                onValueChange = {
                    searchText.value = it
                    onSearch(searchText.value)
                },
                placeholder = { Text(placeholder) },
                trailingIcon = {
                    // Clears the current query
                    if (searchText.value.isNotEmpty()) {
                        // Clearing sets the text to "" and calls onSearch(""), so the caller can
                        // reset its results. Because the text is now empty, the next recomposition
                        // hides this button.
                        IconButton(onClick = {
                            searchText.value = ""
                            onSearch(searchText.value)
                        }) {
                            // The content description names the icon-only button for screen
                            // readers.
                            Icon(Icons.Default.Clear, contentDescription = "Clear search")
                        }
                    }
                },
                singleLine = true,
                maxLines = 1,
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics { contentDescription = "Search loops" },
                shape = RoundedCornerShape(12.dp),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedContainerColor = customPalette.current.infoBackground,
                    unfocusedContainerColor = customPalette.current.infoBackground,
                    focusedTextColor = customPalette.current.textOnInfo,
                    unfocusedTextColor = customPalette.current.textOnInfo,
                    cursorColor = customPalette.current.textOnInfo,
                    unfocusedPlaceholderColor = customPalette.current.textOnInfo,
                    focusedPlaceholderColor = customPalette.current.textOnInfo.copy(alpha = 0.5f),
                    focusedBorderColor = customPalette.current.searchBoxBorder,
                    unfocusedBorderColor = customPalette.current.searchBoxBorder
                )
            )
            // Adds 4dp below the field, smaller than the 12dp above it.
            Spacer(Modifier.height(4.dp))
        }
    }
}
