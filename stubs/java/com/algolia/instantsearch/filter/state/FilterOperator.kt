// Stand-in for com.algolia.instantsearch.filter.state.FilterOperator of InstantSearch Android 3.x: how
// the filters of one group combine.
package com.algolia.instantsearch.filter.state

sealed class FilterOperator {

    object And : FilterOperator()

    object Or : FilterOperator()
}
