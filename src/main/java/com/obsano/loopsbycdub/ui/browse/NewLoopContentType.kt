package com.obsano.loopsbycdub.ui.browse

/** Content type for the new-loops row; no item has one. */
internal class NewLoopContentType(
    private val items: List<BrowseLoopState>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The value is unused, but the read still throws for an out-of-range index, as NewLoopKey
        // does.
        items[index]
        return null
    }
}
