/*
 * Wraps BrowseCategoriesRow so it can be called as content of an AnimatedVisibility block, passing
 * the browse state and category click callback straight through.
 */
package com.obsano.loopsbycdub.ui.browse

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

class CategoriesRowContent(
    private val viewState: BrowseState,
    private val onCategoryClicked: (category: BrowseCategory) -> Unit
) {

    @Composable
    fun AnimatedVisibilityScope.Content() {
        BrowseCategoriesRow(
            viewState = viewState,
            onCategoryClicked = onCategoryClicked
        )
    }
}
