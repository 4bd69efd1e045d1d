/*
 * Runs a short loop preview through the shared AudioEngine singleton. setCurrentLoop loads a
 * display copy of a loop, selects loop1, applies the saved session volume and toggles playback.
 * The view model makes itself the engine's delegate, so playback state reaches previewState only
 * through the state-change callback, and isPlaying reads that mirrored state rather than asking
 * the engine. A main-thread handler stops playback ten seconds after each start and sets isDone.
 * Volume changes go both to the engine and to UserPrefModel.sessionVolume.
 */
package com.obsano.loopsbycdub.ui.player

import android.os.Handler
import android.os.Looper

import androidx.lifecycle.ViewModel

import com.obsano.loopsbycdub.audioengine.AudioEngine
import com.obsano.loopsbycdub.audioengine.AudioEngine.LoopId
import com.obsano.loopsbycdub.audioengine.AudioEngine.PlaybackState
import com.obsano.loopsbycdub.audioengine.AudioEngineDelegate
import com.obsano.loopsbycdub.model.LoopModel
import com.obsano.loopsbycdub.model.UserPrefModel

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow

@HiltViewModel
class PreviewViewModel @Inject constructor(

) : ViewModel(), AudioEngineDelegate {

    /**
     * Written only through updateSystemVolumeWarning; this class never reads it.
     */
    val showLowVolumeWarning = MutableStateFlow(false)

    /**
     * Starts with no loop, loop1, stopped, volume 1.0 and not done; each change replaces the whole
     * value through copy.
     */
    var previewState = MutableStateFlow(
        PreviewState(null, LoopId.loop1, PlaybackState.stopped, 1.0, false)
    )

    val audioEngine = AudioEngine.getInstance()

    /**
     * Holds the pending auto-stop callback on the main looper, so it runs on the UI thread.
     */
    private val stopHandler = Handler(Looper.getMainLooper())

    init {
        // Takes over the engine's delegate property, so engine callbacks now arrive here.
        audioEngine.delegate = this
    }

    override fun onCleared() {
        // Drops a pending ten-second stop so it cannot fire after the view model is cleared.
        stopHandler.removeCallbacksAndMessages(null)
        // The identity check leaves in place a delegate that another owner registered later.
        if (audioEngine.delegate === this) {
            audioEngine.delegate = null
        }
        super.onCleared()
    }

    /** Update the system volume warning visibility. */
    fun updateSystemVolumeWarning(isLow: Boolean) {
        showLowVolumeWarning.value = isLow
    }

    fun setCurrentLoop(loop: LoopModel) {
        // The engine gets custom BPM and title when set, and each file name loses its last four
        // characters, e.g. "intro.wav" becomes "intro"; null names stay null.
        val preview = loop.copy(
            bpm = loop.customBPM ?: loop.bpm,
            title = loop.customTitle ?: loop.title,
            primaryLoopFileName = loop.primaryLoopFileName?.dropLast(4),
            secondaryLoopFileName = loop.secondaryLoopFileName?.dropLast(4)
        )
        loadPreview(preview)
        setLoopId(LoopId.loop1)
        // State keeps the original loop, not the trimmed copy, together with the stored session
        // volume.
        previewState.value = previewState.value.copy(
            currentLoop = loop,
            volume = UserPrefModel.sessionVolume.toDouble()
        )
        // Toggles playback and, if it starts, arms the auto-stop timer.
        togglePlay()
    }

    fun setDone() {
        // Uses the delegate-mirrored state, so a loop that never reported playing is neither
        // stopped nor unloaded.
        if (isPlaying()) {
            audioEngine.stop()
            audioEngine.unload()
        }
        previewState.value = previewState.value.copy(isDone = true)
    }

    fun setVolume(volume: Double) {
        previewState.value = previewState.value.copy(volume = volume)
        UserPrefModel.sessionVolume = volume.toFloat()
    }

    fun decreaseVolume() {
        // Moves in steps of 0.01 only while inside the engine's bounds, e.g. 0.50 becomes 0.49;
        // setVolume then saves it to state and preferences.
        if (audioEngine.volume() > audioEngine.volumeMinimum) {
            val volume = audioEngine.volume() - 0.01
            audioEngine.setVolume(volume)
            setVolume(volume)
        }
    }

    fun increaseVolume() {
        if (audioEngine.volume() < audioEngine.volumeMaximum) {
            val volume = audioEngine.volume() + 0.01
            audioEngine.setVolume(volume)
            setVolume(volume)
        }
    }

    fun isPlaying(): Boolean {
        return previewState.value.state == PlaybackState.playing
    }

    fun togglePlay() {
        val playing = audioEngine.togglePlay()
        // Clearing first keeps at most one timer pending, so each new start restarts the
        // ten-second window.
        stopHandler.removeCallbacksAndMessages(null)
        // Stop the preview after 10 seconds
        if (playing) {
            stopHandler.postDelayed({
                // Checks the engine again because playback may already have stopped; only then is
                // isDone set.
                if (audioEngine.isPlaying()) {
                    audioEngine.stop()
                    previewState.value = previewState.value.copy(isDone = true)
                }
            }, 10000)
        }
    }

    fun setLoopId(id: LoopId) {
        audioEngine.setLoop(id)
        previewState.value = previewState.value.copy(currentLoopId = id)
    }

    fun loadPreview(loop: LoopModel) {
        // Skips loading while the engine plays, so the audio in use is not swapped mid-playback.
        if (!audioEngine.isPlaying()) {
            audioEngine.loadPreview(loop, UserPrefModel.sessionVolume)
            audioEngine.setVolume(UserPrefModel.sessionVolume.toDouble())
        }
    }

    override fun audioEngineBeatDidOccur(beat: Int) {}

    override fun audioEnginePlaybackStateDidChange(state: PlaybackState?) {
        // A null state is stored as stopped.
        previewState.value = previewState.value.copy(
            state = state ?: PlaybackState.stopped
        )
    }

    override fun audioEngineLoopSelectionDidChange(loopId: LoopId) {}

    override fun audioEnginePositionDidChange(position: Double) {}

    override fun audioEngineBpmDidChange(bpm: Double) {}

    override fun audioEngineMediaErrorDidOccur(errorDetails: String?) {}

    override fun audioEngineStreamErrorDidOccur(errorDetails: String?) {}
}
