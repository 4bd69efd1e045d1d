package com.obsano.loopsbycdub.ui.browse

/** Key for each item of the new-loops row, taken from the given key function. */
internal class NewLoopKey(
    private val key: (Int, BrowseLoopState) -> Any?,
    private val items: List<BrowseLoopState>,
) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException for an index outside items. The key function receives both
     * the index and the loop.
     */
    override fun invoke(index: Int): Any? = key(index, items[index])
}
