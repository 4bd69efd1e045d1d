// Stand-in for the filter-state/paginator connection of InstantSearch Android 3.x: each notifyChange()
// of the filter state invalidates the paginator, so the list reloads with the new filters.
package com.algolia.instantsearch.android.paging3.filterstate

import com.algolia.instantsearch.android.paging3.Paginator
import com.algolia.instantsearch.core.connection.AbstractConnection
import com.algolia.instantsearch.core.connection.Connection
import com.algolia.instantsearch.filter.state.FilterGroupID
import com.algolia.instantsearch.filter.state.FilterState
import com.algolia.search.model.filter.Filter

fun <T : Any> FilterState.connectPaginator(paginator: Paginator<T>): Connection =
    FilterStateConnectionPaginator(this, paginator)

private class FilterStateConnectionPaginator<T : Any>(
    private val filterState: FilterState,
    private val paginator: Paginator<T>
) : AbstractConnection() {

    private val invalidate: (Map<FilterGroupID, Set<Filter>>) -> Unit = { paginator.invalidate() }

    override fun connect() {
        super.connect()
        filterState.subscribe(invalidate)
    }

    override fun disconnect() {
        super.disconnect()
        filterState.unsubscribe(invalidate)
    }
}
