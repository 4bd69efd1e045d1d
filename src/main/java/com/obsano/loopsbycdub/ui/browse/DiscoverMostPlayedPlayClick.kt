package com.obsano.loopsbycdub.ui.browse

/**
 * Invokes the play callback for a single most-played loop.
 */
internal class DiscoverMostPlayedPlayClick(
	private val onPlayClicked: (BrowseLoopState) -> Unit,
	private val loop: BrowseLoopState
) : () -> Unit {
	/**
	 * The loop is fixed at construction, so every tap sends that same loop.
	 */
	override fun invoke() {
		onPlayClicked(loop)
	}
}
