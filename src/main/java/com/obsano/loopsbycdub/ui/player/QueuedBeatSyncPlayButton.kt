/*
 * A play button that toggles its checked state on every beat while queued. observe must run in a
 * coroutine and suspends while it collects. Unlike the loop button, it never leaves the queue by
 * itself: only resetFlash stops the blinking.
 */
package com.obsano.loopsbycdub.ui.player

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet

import com.google.android.material.button.MaterialButton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

class QueuedBeatSyncPlayButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MaterialButton(context, attrs, defStyleAttr)  {

    var queued = false

    suspend fun observe(beat: Flow<Int>) {
        isCheckable = true
        beat.collect {
            if (queued) {
                // Each beat seen while queued posts one toggle to the main thread.
                Handler(Looper.getMainLooper()).post {
                    flash(it)
                }
            }
        }
    }

    fun queueButton() {
        queued = true
        isChecked = true
    }

    private fun flash(beat: Int) {
        isChecked = !isChecked
    }

    fun resetFlash() {
        queued = false
        isChecked = false
    }
}
