/*
 * Mirrors the audio engine singleton's Link settings into LiveData. Init and refresh read all
 * three values from the engine. Each switch method flips one setting in the engine and copies only
 * that field into the current state. The peer count changes only through refresh.
 */
package com.obsano.loopsbycdub.ui.player

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obsano.loopsbycdub.audioengine.AudioEngine
import com.obsano.loopsbycdub.utilities.AnalyticsLogger
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AbletonLinkViewModel @Inject constructor(): ViewModel() {
	var linkState = MutableLiveData<AbletonLinkState>()
	val audioEngine: AudioEngine

	init {
		audioEngine = AudioEngine.getInstance()
		linkState.value = AbletonLinkState(
			isEnabled = audioEngine.isAbletonLinkEnabled,
			isStartStopSyncEnabled = audioEngine.isAbletonStartStopSyncEnabled,
			connectedPeers = audioEngine.abletonConnectedPeersNum,
		)
	}

	fun refresh() {
		linkState.value = AbletonLinkState(
			isEnabled = audioEngine.isAbletonLinkEnabled,
			isStartStopSyncEnabled = audioEngine.isAbletonStartStopSyncEnabled,
			connectedPeers = audioEngine.abletonConnectedPeersNum,
		)
	}

	// Ableton Link
	fun switchLinkEnabledState() {
		val oldState = audioEngine.isAbletonLinkEnabled
		val newState = !oldState
		audioEngine.enableAbletonLink(newState)
		// copy keeps the stored peer count, and init sets a value first, so this is not null on a
		// normal toggle.
		linkState.value = linkState.value?.copy(isEnabled = newState)

		// Log time enabled
		if (!oldState) {
			// Logged only when a toggle turns the setting on: false to true logs, true to false
			// does not.
			AnalyticsLogger.logEvent(AnalyticsLogger.abletonLink)
		}
	}

	fun switchStartStopSync() {
		val oldState = audioEngine.isAbletonStartStopSyncEnabled
		val newState = !oldState
		audioEngine.enableAbletonStartStopSync(newState)
		linkState.value = linkState.value?.copy(isStartStopSyncEnabled = newState)

		// Log time enabled
		if (!oldState) {
			// Logs the same abletonLink event as the Link toggle does.
			AnalyticsLogger.logEvent(AnalyticsLogger.abletonLink)
		}
	}
}
