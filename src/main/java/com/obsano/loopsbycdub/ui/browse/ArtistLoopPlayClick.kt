package com.obsano.loopsbycdub.ui.browse

/** Play-click handler for one loop of the similar-artist row. */
internal class ArtistLoopPlayClick(
    private val onPlayClicked: (BrowseLoopState) -> Unit,
    private val loop: BrowseLoopState,
) : () -> Unit {
    /**
     * Always passes the loop captured at construction, not whatever item later sits at that index.
     */
    override fun invoke() = onPlayClicked(loop)
}
