/*
 * Bundles the three screen callbacks; each on* method simply invokes its matching lambda.
 */
package com.obsano.loopsbycdub.ui.player

class AbletonLinkListeners(
	val switchAbletonLink: () -> Unit,
	val switchStartStopSync: () -> Unit,
	val backListener: () -> Unit,
) {
	fun onSwitchAbletonLink() {
		this.switchAbletonLink.invoke()
	}
	fun onSwitchStartStopSync() {
		this.switchStartStopSync.invoke()
	}
	fun onBack() {
		this.backListener.invoke()
	}
}
