// Stand-in for com.algolia.instantsearch.filter.state.FilterState of InstantSearch Android 3.x: the
// current filters, by group. Changes reach the connected searcher and paginator on notifyChange().
package com.algolia.instantsearch.filter.state

import com.algolia.search.model.filter.Filter

/**
 * Keeps filters by group in insertion order; changes reach subscribers only on notifyChange(),
 * which passes a copy without empty groups.
 */
class FilterState {

    private val groups = linkedMapOf<FilterGroupID, MutableSet<Filter>>()
    private val listeners = mutableListOf<(Map<FilterGroupID, Set<Filter>>) -> Unit>()

    fun add(groupID: FilterGroupID, vararg filters: Filter) {
        groups.getOrPut(groupID) { linkedSetOf() }.addAll(filters)
    }

    fun clear() {
        groups.clear()
    }

    fun notifyChange() {
        val current = getFilterGroups()
        listeners.toList().forEach { it(current) }
    }

    fun getFilterGroups(): Map<FilterGroupID, Set<Filter>> =
        groups.filterValues { it.isNotEmpty() }.mapValues { it.value.toSet() }

    internal fun subscribe(listener: (Map<FilterGroupID, Set<Filter>>) -> Unit) {
        listeners += listener
    }

    internal fun unsubscribe(listener: (Map<FilterGroupID, Set<Filter>>) -> Unit) {
        listeners -= listener
    }
}
