/*
 * Draws a full-width, single-line outlined search field between two fixed gaps, coloured from the
 * custom palette. The text lives in a caller-owned MutableState that is written on each keystroke
 * before onSearch receives the new value. The trailing clear button shares that state and
 * callback, setting the text to "" and then calling onSearch with it. The placeholder is drawn at
 * half alpha only while focused.
 */
package com.obsano.loopsbycdub.ui.myloops

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.obsano.loopsbycdub.ui.theme.customPalette

/**
 * Declared on AnimatedVisibilityScope, so callers need that receiver, such as inside
 * AnimatedVisibility content, though the body uses nothing from the scope.
 */
@Composable
fun AnimatedVisibilityScope.SearchBarColumn(
    onSearch: (String) -> Unit,
    searchText: MutableState<String>
) {
    // View: inside a Column
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    )
    {
        // Fixed 6 dp gap above the field, independent of the field's own height.
        Spacer(Modifier.height(6.dp))

        // View: show search box
        OutlinedTextField(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            value = searchText.value,
            onValueChange = {
                searchText.value = it
                // ViewModel: update search box with new keystroke
                onSearch(searchText.value)
            },
            placeholder = { SearchPlaceholder() },
            trailingIcon = { ClearSearchTrailingIcon(onSearch, searchText) },
            maxLines = 1,
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = customPalette.current.textOnInfo,
                unfocusedTextColor = customPalette.current.textOnInfo,
                focusedContainerColor = customPalette.current.infoBackground,
                unfocusedContainerColor = customPalette.current.infoBackground,
                cursorColor = customPalette.current.textOnInfo,
                focusedBorderColor = customPalette.current.searchBoxBorder,
                unfocusedBorderColor = customPalette.current.searchBoxBorder,
                focusedPlaceholderColor = customPalette.current.textOnInfo.copy(alpha = 0.5f),
                unfocusedPlaceholderColor = customPalette.current.textOnInfo
            )
        )
        // Fixed 18 dp gap below, so the column is 24 dp taller than the field.
        Spacer(Modifier.height(18.dp))
    }
}
