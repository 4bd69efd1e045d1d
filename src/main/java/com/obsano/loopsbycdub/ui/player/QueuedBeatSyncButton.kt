/*
 * A checkable button that blinks on every beat while queued and turns itself off once the engine's
 * selected loop matches its own loopId. observe must run in a coroutine and suspends for as long
 * as it collects. queueButton arms the blinking, and resetFlash cancels it without disabling the
 * button.
 */
package com.obsano.loopsbycdub.ui.player

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet

import com.obsano.loopsbycdub.audioengine.AudioEngine.LoopId
import com.google.android.material.button.MaterialButton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

class QueuedBeatSyncButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MaterialButton(context, attrs, defStyleAttr)  {
    var queued = false

    suspend fun observe(beat: Flow<Int>, loop: Flow<LoopId>, loopId: LoopId) {
        isCheckable = true
        // combine emits only after both flows have produced a value, and after that on each new
        // beat or loop.
        beat.combine(loop) { beat, loop ->
            if (queued) {
                // queued is read on the collecting thread, while the view is only changed in the
                // block posted to the main thread.
                Handler(Looper.getMainLooper()).post {
                    flash(beat)
                    if (loop == loopId) {
                        // Unchecks and disables the button, so later beats no longer blink it.
                        dequeueButton()
                    }
                }
            }
        }.collect()
    }

    fun queueButton() {
        queued = true
        isChecked = true
    }

    private fun dequeueButton() {
        queued = false
        isChecked = false
        isEnabled = false
    }

    private fun flash(beat: Int) {
        isChecked = !isChecked
    }

    fun resetFlash() {
        queued = false
        isChecked = false
    }
}
