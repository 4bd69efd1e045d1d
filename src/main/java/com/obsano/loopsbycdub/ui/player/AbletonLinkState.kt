/*
 * Immutable snapshot of Link settings; defaults mean disabled, no sync, no peers.
 */
package com.obsano.loopsbycdub.ui.player

data class AbletonLinkState(
	val isEnabled: Boolean = false,
	val isStartStopSyncEnabled: Boolean = false,
	val connectedPeers: Int = 0,
)
