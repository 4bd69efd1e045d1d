package com.obsano.loopsbycdub.ui.browse

/** Key for each item of the similar-artist row; see `NewLoopKey`. */
internal class ArtistLoopKey(
    private val key: (Int, BrowseLoopState) -> Any?,
    private val items: List<BrowseLoopState>,
) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException for an index outside items. The key function receives both
     * the index and the loop.
     */
    override fun invoke(index: Int): Any? = key(index, items[index])
}
