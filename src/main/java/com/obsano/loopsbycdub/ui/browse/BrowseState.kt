/*
 * Immutable browse settings, defaulting to List category, TITLE tab, empty search and hidden
 * filters.
 */
package com.obsano.loopsbycdub.ui.browse

data class BrowseState(
    val browseCategory: BrowseCategory = BrowseCategory.List,
    val browseTabs: BrowseTabs = BrowseTabs.TITLE,
    val searchText: String = "",
    val showFilters: Boolean = false
)
