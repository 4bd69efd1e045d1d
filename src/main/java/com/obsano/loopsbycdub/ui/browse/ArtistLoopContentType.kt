package com.obsano.loopsbycdub.ui.browse

/** Content type for the similar-artist row; no item has one. */
internal class ArtistLoopContentType(
    private val items: List<BrowseLoopState>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The value is unused, but the read still throws for an out-of-range index, as
        // ArtistLoopKey does.
        items[index]
        return null
    }
}
