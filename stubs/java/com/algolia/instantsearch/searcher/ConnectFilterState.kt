// Stand-in for the searcher/filter-state connection of InstantSearch Android 3.x: the searcher searches
// with the filters of the filter state, now and after each notifyChange().
package com.algolia.instantsearch.searcher

import com.algolia.instantsearch.core.connection.AbstractConnection
import com.algolia.instantsearch.core.connection.Connection
import com.algolia.instantsearch.filter.state.FilterGroupID
import com.algolia.instantsearch.filter.state.FilterState
import com.algolia.instantsearch.searcher.hits.HitsSearcher
import com.algolia.search.model.filter.Filter

fun HitsSearcher.connectFilterState(filterState: FilterState): Connection =
    FilterStateConnectionSearcher(this, filterState)

private class FilterStateConnectionSearcher(
    private val searcher: HitsSearcher,
    private val filterState: FilterState
) : AbstractConnection() {

    private val update: (Map<FilterGroupID, Set<Filter>>) -> Unit = { searcher.filterGroups = it }

    override fun connect() {
        super.connect()
        update(filterState.getFilterGroups())
        filterState.subscribe(update)
    }

    override fun disconnect() {
        super.disconnect()
        filterState.unsubscribe(update)
    }
}
