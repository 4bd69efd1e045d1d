/*
 * Hosts a preview of one loop. On a fresh start it decodes the loop from its navigation argument
 * and hands it to PreviewViewModel. It then renders PreviewScreen from that view model's state
 * flows. The activity finishes when the view model reports the preview done, and on the back arrow
 * or system back it marks the preview done itself before finishing. While resumed, a broadcast
 * receiver rechecks the music stream volume on each volume change and tells the view model whether
 * the low-volume warning should show.
 */
package com.obsano.loopsbycdub.ui.player

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.navArgs
import com.obsano.loopsbycdub.model.AlgoliaLoop
import com.obsano.loopsbycdub.model.UserPrefModel
import com.obsano.loopsbycdub.model.toLoopModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.serialization.json.Json

/**
 * Plays a loop that is not downloaded for ten seconds, then closes.
 */
@AndroidEntryPoint
class PreviewActivity : Hilt_PreviewActivity() {

    private val viewModel: PreviewViewModel by viewModels()

    /**
     * Carries the loop as the JSON of an AlgoliaLoop.
     */
    val args: PreviewActivityArgs by navArgs()

    val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            viewModel.setDone()
            finish()
        }
    }

    /**
     * A music stream volume of 0 or 1 counts as low. A volume of 2 or more clears the warning.
     */
    private fun checkAndUpdateSystemVolume() {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val currentSystemVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        viewModel.updateSystemVolumeWarning(currentSystemVolume <= 1)
    }

    private val volumeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            checkAndUpdateSystemVolume()
        }
    }

    override fun onResume() {
        super.onResume()
        // Checking before registering sets the warning right away, even if no volume broadcast
        // ever arrives. Registering in onResume and unregistering in onPause keeps the two calls
        // paired.
        checkAndUpdateSystemVolume()
        registerReceiver(volumeReceiver, IntentFilter("android.media.VOLUME_CHANGED_ACTION"))
    }

    override fun onPause() {
        super.onPause()
        unregisterReceiver(volumeReceiver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        UserPrefModel.with(this)
        setContent {
            val previewState by viewModel.previewState.collectAsState()
            val showLowVolumeWarning by viewModel.showLowVolumeWarning.collectAsState()
            // The view model marks the preview done after its ten seconds or on back.
            LaunchedEffect(previewState.isDone) {
                if (previewState.isDone) finish()
            }
            PreviewScreen(
                viewState = previewState,
                onTogglePlay = { viewModel.togglePlay() },
                onLoopSelected = { viewModel.setLoopId(it) },
                onVolumeChange = { direction -> if (direction == -1) viewModel.decreaseVolume() else viewModel.increaseVolume() },
                onBack = {
                    viewModel.setDone()
                    finish()
                },
                showLowVolumeWarning = showLowVolumeWarning
            )
        }

        // The loop is decoded only on a fresh start. After recreation the view model still holds
        // the loop it was given, so it is not set again.
        if (savedInstanceState == null) {
            val loop = Json.decodeFromString(AlgoliaLoop.serializer(), args.loopJson)
            viewModel.setCurrentLoop(loop.toLoopModel())
        }

        // With this activity as the lifecycle owner, the callback is active only while the
        // activity is started and is removed when it is destroyed.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }
}
