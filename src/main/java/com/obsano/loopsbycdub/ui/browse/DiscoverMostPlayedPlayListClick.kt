/*
 * A zero-argument callback that passes its fixed loop to onPlayListClicked when invoked.
 */
package com.obsano.loopsbycdub.ui.browse

internal class DiscoverMostPlayedPlayListClick(
	private val onPlayListClicked: (BrowseLoopState) -> Unit,
	private val loop: BrowseLoopState
) : () -> Unit {
	override fun invoke() {
		onPlayListClicked(loop)
	}
}
