// Stand-in for com.algolia.instantsearch.filter.state.FilterGroupID of InstantSearch Android 3.x: names
// a group of filters and says whether they are ANDed or ORed.
package com.algolia.instantsearch.filter.state

data class FilterGroupID(
    val name: String = "",
    val operator: FilterOperator = FilterOperator.And
)
