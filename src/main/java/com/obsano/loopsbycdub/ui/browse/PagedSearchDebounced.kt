/*
 * After a pause, either flags a query as too short or runs the paged search and stores the query.
 */
package com.obsano.loopsbycdub.ui.browse

import kotlinx.coroutines.delay

suspend fun runPagedSearchDebounced(searchValue: String, model: BrowseViewModel) {
    // Short queries that are not explicitly allowed only raise the short-search flag
    if (searchValue.isNotEmpty()
        && searchValue.length < 3
        && searchValue.uppercase() !in model.allowedShortSearchStrings
    ) {
        // For example, "ab" is checked as "AB" against the allowed list.
        delay(2000)
        model.shortSearchFlow.emit(true)
    } else {
        // An empty query skips the length check and searches after 500 ms.
        delay(500)
        model.pagedSearch(model.viewState.value.browseTabs, searchValue)
        model.viewState.value = model.viewState.value.copy(searchValue = searchValue)
        model.shortSearchFlow.emit(false)
    }
}
