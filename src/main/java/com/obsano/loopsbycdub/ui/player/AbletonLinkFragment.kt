/*
 * Shows a full-screen dialog whose Compose content draws the Link settings held by
 * AbletonLinkViewModel and sends the two toggles to it, while back dismisses the dialog. When the
 * audio engine reports a Link change through AudioEngineDelegate, the fragment asks the view model
 * to re-read the engine. The new LiveData value then recomposes the screen.
 */
package com.obsano.loopsbycdub.ui.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.obsano.loopsbycdub.audioengine.AudioEngineDelegate

/**
 * Full-screen dialog with Ableton Link Screen
 */
class AbletonLinkFragment: DialogFragment(), AudioEngineDelegate {
	private val viewModel: AbletonLinkViewModel by viewModels()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Uses a light, action-bar-free, full-screen theme so the dialog covers the whole display.
		setStyle(STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		val listeners = AbletonLinkListeners(
			switchAbletonLink = { viewModel.switchLinkEnabledState() },
			switchStartStopSync = { viewModel.switchStartStopSync() },
			backListener = { dismiss() }
		)
	    return ComposeView(requireContext()).apply {
	        setContent {
	            // observeAsState yields null until LiveData emits, so a default state with Link
	            // disabled and zero peers fills that gap.
	            AbletonLinkScreen(
					viewState = viewModel.linkState.observeAsState().value ?: AbletonLinkState(),
					onToggleEnabled = listeners.switchAbletonLink,
					onToggleStart = listeners.switchStartStopSync,
					onBack = listeners.backListener
	            )
	        }
	    }
	}

	/**
	 * Carries no values itself; refresh pulls all three settings from the engine again.
	 */
	override fun audioEngineAbletonLinkStateUpdated() {
		viewModel.refresh()
	}
}
