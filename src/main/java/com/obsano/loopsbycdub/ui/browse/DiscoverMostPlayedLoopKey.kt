/*
 * Adapts a key function of index and loop into an index-only key lookup over items.
 */
package com.obsano.loopsbycdub.ui.browse

class DiscoverMostPlayedLoopKey(
	private val key: (Int, BrowseLoopState) -> Any,
	private val items: List<BrowseLoopState>
) : (Int) -> Any {
	override fun invoke(index: Int): Any {
		return key(index, items[index])
	}
}
