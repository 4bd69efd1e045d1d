package com.obsano.loopsbycdub.ui.browse

/** Play-list handler for one loop of the new-loops row. */
internal class NewLoopPlayListClick(
    private val onPlayListClicked: (BrowseLoopState) -> Unit,
    private val loop: BrowseLoopState,
) : () -> Unit {
    /**
     * Always passes the loop captured at construction, not whatever item later sits at that index.
     */
    override fun invoke() = onPlayListClicked(loop)
}
