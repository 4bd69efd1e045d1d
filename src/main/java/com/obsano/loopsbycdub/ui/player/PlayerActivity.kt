/*
 * Runs the loop player screen: a Compose UI is built from PlayerViewModel state and flows, and
 * every user action in it is passed back to the view model. The navigation arguments supply the
 * subscription flag, the list of loop ids and the starting index. The playlist is handed to the
 * view model once, after the content is set. While the activity is resumed, a broadcast receiver
 * re-checks the music stream volume so the screen can show a low-volume warning. Back presses and
 * the exit dialog both call setDone before finishing, and the tutorial action fetches a URL
 * through VideosViewModel and opens it in FullScreenVideoActivity.
 */
package com.obsano.loopsbycdub.ui.player

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Bundle
import android.view.Window
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowHeightSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navArgs
import com.obsano.loopsbycdub.model.UserPrefModel
import com.obsano.loopsbycdub.ui.videos.FullScreenVideoActivity
import com.obsano.loopsbycdub.ui.videos.VideosViewModel
import com.obsano.loopsbycdub.utilities.AnalyticsLogger
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PlayerActivity : Hilt_PlayerActivity() {

    // ViewModel declaration
    private val viewModel: PlayerViewModel by viewModels()
    /**
     * Used here only to look up the tutorial video URL for the tutorial dialog action.
     */
    private val videosViewModel: VideosViewModel by viewModels()


    /**
     * Supplies isSubscribed, which gates the link dialog, and loopIds and index, which seed the
     * playlist in onCreate.
     */
    val args: PlayerActivityArgs by navArgs()

    /**
     * Enabled from construction, so it handles every back press while the activity is active,
     * following the same setDone-then-finish order as the exit dialog.
     */
    val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            viewModel.setDone()
            finish()
        }
    }


    /**
     * set system volume alerts
     */

    private fun checkAndUpdateSystemVolume() {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val currentSystemVolume =  audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        // The warning shows at stream volume 0 or 1 and clears from 2 upward; for example,
        // lowering the volume from 2 to 1 turns it on.
        viewModel.updateSystemVolumeWarning(currentSystemVolume <= 1)
    }

    /**
     * Re-runs the volume check on every volume-change broadcast, so the warning tracks the
     * hardware buttons while the screen is open.
     */
    private val volumeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            checkAndUpdateSystemVolume()
        }
    }

    override fun onResume() {
        super.onResume()
        // Checks once on resume because no broadcasts arrive while paused, so the volume may have
        // changed in the meantime.
        checkAndUpdateSystemVolume()
        registerReceiver(volumeReceiver, IntentFilter("android.media.VOLUME_CHANGED_ACTION"))
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume, so the receiver is registered at most once per
        // resume.
        unregisterReceiver(volumeReceiver)
    }



/* ====================== lifecycle methods ======================  */
    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {

        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        UserPrefModel.with(this)
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY)
        setContent {
            val playerState = viewModel.playerState.collectAsState()
            val beat = viewModel.beatFlow.collectAsState(initial = null)
            // Starts from the loop id already in the player state, so the first frame shows the
            // right loop before the flow emits.
            val loopId = viewModel.loopIdFlow.collectAsState(initial = playerState.value.currentLoopId)
            val bpm = viewModel.bpmFlow.collectAsState(initial = null)
            val mastervolume = viewModel.volumeChangeFlow.collectAsState(initial = null)
            val showLowVolumeWarning by viewModel.showLowVolumeWarning.collectAsState()
            val windowSizeClass = calculateWindowSizeClass(this)
            // Any height class other than Expanded counts as compact; for example, a Medium height
            // is treated as compact.
            val isCompact = windowSizeClass.heightSizeClass != WindowHeightSizeClass.Expanded

            PlayerScreen(
                 isCompact = isCompact,
                 playerState = playerState.value,
                 beat = beat.value,
                 loopId = loopId.value,
                 bpm = bpm.value,
                 masterVolume = mastervolume.value,
                 bpmLockClick = { viewModel.toggleBpmLock() },
                 linkClick = {
                     if (args.isSubscribed) {
                         // A new fragment is created on each tap and set as the view model's
                         // delegate before it is shown.
                         val ableton = AbletonLinkFragment()
                         viewModel.delegate = ableton
                         ableton.show(supportFragmentManager, "AbletonLinkFragment")
                     } else {
                       // Users without a subscription only get a toast, and no fragment or
                       // delegate is set.
                       Toast.makeText(this, "Subscription required for Ableton link", Toast.LENGTH_LONG).show()
                     }
                 },
                 onLoopIdChange = { viewModel.setLoopId(it) },
                 onPrevLoop = { if (!viewModel.atFirstLoopInList()) viewModel.prevLoop() },
                 onNextLoop = { if (!viewModel.atLastLoopInList()) viewModel.nextLoop() },
                 onTogglePlay = { viewModel.togglePlay() },
                 onTapClicked = { viewModel.onTapClicked() },
                 onFadeOutLoop = { viewModel.setFadingOut(true) },
                 onLoopPanGesture = { direction -> if (direction == -1) viewModel.decreaseVolume() else viewModel.increaseVolume() },
                 onLoopPanComplete = { viewModel.setAudioAandVolume(1.0)  },
                 dimToggle = { viewModel.toggleDim() },
                 bpmDown = { viewModel.decreaseBpm() },
                 bpmUp = { viewModel.increaseBpm() },
                 bpmDefault = { viewModel.resetBpm() },
                 onClearDialog = { viewModel.onClearDialog()  },
                 onTutorialDialog = {
                     val url = videosViewModel.tutorialUrl
                     url.observe(this){ videoUrl ->
                         val intent = Intent(this, FullScreenVideoActivity::class.java)
                         // The observer is attached before getTuturialUrl runs, so the fetched URL
                         // reaches it; removing the observers after the first value keeps later
                         // emissions from opening the video again.
                         intent.putExtra("url",videoUrl)
                         startActivity(intent)
                         AnalyticsLogger.logEvent(AnalyticsLogger.tutorialBegin)
                         url.removeObservers(this)
                     }
                     videosViewModel.getTuturialUrl()
                     viewModel.onClearDialog()
                  },
                 onExitDialog = {
                     viewModel.setDone()
                     finish()
                 },
                 onInfoClick = { viewModel.onShowInfoDialog() },
                 metronomeToggle = { viewModel.toggleMetronome() },
                 kickToggle = { viewModel.toggleKick() },
                 mixerChannelVolume = { channel, volume -> viewModel.onChannelVolumeChanged(channel, volume) },
                 mixerChannelPan = { channel, pan -> viewModel.onChannelPanChanged(channel, pan) },
                 showLowVolumeWarning = showLowVolumeWarning
            )
        }

        // Runs in lifecycleScope, so the call is cancelled if the activity is destroyed before it
        // finishes.
        lifecycleScope.launch {
            viewModel.setPlayList(args.loopIds.asList(), args.index)
        }

        // Registering with this activity as the owner ties the callback to its lifecycle, so it is
        // removed when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }





    private fun engineLoadDialog(msg: String) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setTitle("Oops")
        builder.setMessage("Unable to load audio.  $msg")
        builder.setPositiveButton("Ok"
        ) { _, _ ->
            finish()
        }
        builder.show()
    }



}
