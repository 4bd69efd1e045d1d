/*
 * Gives every valid index a null content type, and a bad index throws.
 */
package com.obsano.loopsbycdub.ui.browse

class DiscoverMostPlayedLoopContentType(
	private val items: List<BrowseLoopState>
) : (Int) -> Any? {
	override fun invoke(index: Int): Any? {
		items[index]
		return null
	}
}
