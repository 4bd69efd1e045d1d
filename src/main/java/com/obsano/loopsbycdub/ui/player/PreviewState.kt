/*
 * Holds a smaller snapshot for previewing a single loop, with no playlist or navigation.
 */
package com.obsano.loopsbycdub.ui.player

import com.obsano.loopsbycdub.audioengine.AudioEngine
import com.obsano.loopsbycdub.model.LoopModel

data class PreviewState(
    val currentLoop: LoopModel?,
    val currentLoopId: AudioEngine.LoopId,
    val state: AudioEngine.PlaybackState,
    val volume: Double,
    val isDone: Boolean
) {
    /**
     * Uses the same second-loop test as PlayerState, applied to the given loop.
     */
    val hasSecondLoopId = currentLoop?.run {
        !secondaryLoopFileName.isNullOrBlank() && !secondaryLoopURL.isNullOrBlank()
    } ?: false
}
