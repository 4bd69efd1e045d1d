/*
 * Holds one immutable snapshot of the player screen: playlist position, playback and tempo
 * settings, flags and mixer channels. The loop, navigation and second-loop values are computed in
 * the constructor from playlist and playlistIndex, so every copy() recomputes them.
 */
package com.obsano.loopsbycdub.ui.player

import com.obsano.loopsbycdub.audioengine.AudioEngine
import com.obsano.loopsbycdub.model.LoopModel
import com.obsano.loopsbycdub.model.PlaylistModel

data class PlayerState(
    val playlist: PlaylistModel? = null,
    val playlistIndex: Int? = null,
    val lastPlayedIndex: Int? = null,
    val currentLoopId: AudioEngine.LoopId = AudioEngine.LoopId.loop1,
    val volume: Double = 1.0,
    val bpm: Int = 100,
    val isBpmLocked: Boolean = false,
    val state: AudioEngine.PlaybackState = AudioEngine.PlaybackState.stopped,
    val isFading: Boolean = false,
    val isDim: Boolean = false,
    val isAbletonLinkEnabled: Boolean = false,
    val isDone: Boolean = false,
    val playProgress: Float = 0.0f,
    val isQueued: Boolean = false,
    val showInfoDialog: Boolean = false,
    val metronomeEnabled: Boolean = false,
    val kickEnabled: Boolean = false,
    val mixerChannelState: List<ChannelState> = emptyList()

) {
    /**
     * Null when playlist or index is missing or the index is past the end; for example, 3 loops
     * with index 3 gives null.
     */
    val currentLoop: LoopModel? =
        if (playlist != null && playlistIndex != null && playlistIndex < playlist.loops.size) {
            playlist.loops[playlistIndex]
        } else {
            null
        }

    /**
     * True only when the current loop has both a non-blank secondary file name and URL; false when
     * there is no current loop.
     */
    val hasSecondLoopId = currentLoop?.run {
        !secondaryLoopFileName.isNullOrBlank() && !secondaryLoopURL.isNullOrBlank()
    } ?: false

    val hasMoreThanOneLoop: Boolean = playlist != null && playlist.loops.size > 1

    val hasPrev = playlistIndex != null && playlistIndex > 0

    /**
     * With 3 loops, index 1 gives 2 > 1, so true; index 2 gives false.
     */
    val hasNext: Boolean =
        playlistIndex != null && playlist != null && (playlist.loops.size - 1) > playlistIndex

}
