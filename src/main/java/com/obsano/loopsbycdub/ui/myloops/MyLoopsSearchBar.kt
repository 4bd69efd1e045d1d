package com.obsano.loopsbycdub.ui.myloops

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.obsano.loopsbycdub.R

/**
 * The search box of the My Loops list. Emptying the field, by the clear icon or by deleting the
 * text, goes to onClearClicked; any other text to onSearch.
 */
@Composable
fun AnimatedVisibilityScope.MyLoopsSearchBar(
    onSearch: (String) -> Unit,
    onClearClicked: () -> Unit,
    searchText: String,
) {
    val searchTextState = remember(searchText) { mutableStateOf(searchText) }
    SearchBarColumn(
        onSearch = { text -> if (text.isEmpty()) onClearClicked() else onSearch(text) },
        searchText = searchTextState,
    )
}

@Composable
fun SearchPlaceholder() {
    Text(text = stringResource(id = R.string.browse_text_search), fontSize = 16.sp)
}

@Composable
fun ClearSearchIcon() {
    Icon(imageVector = Icons.Default.Clear, contentDescription = stringResource(id = R.string.content_desc_icon_close))
}
