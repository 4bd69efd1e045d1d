/*
 * Holds the screen state for one playlist's loops as a state flow and replaces it in response to
 * user actions. Loading reads the playlist, looks up each stored loop id through the loop
 * repository, and publishes Empty or Loaded. Later actions act only when the state is Loaded, and
 * each one works on a copy of that state. Leaving edit mode saves a changed order before turning
 * edit mode off. Deleting a loop writes through the repository and then reloads the playlist.
 */
package com.obsano.loopsbycdub.ui.playlists

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.obsano.loopsbycdub.model.PlayListLoop
import com.obsano.loopsbycdub.model.toPlayListLoop
import com.obsano.loopsbycdub.ui.myloops.MyLoopsRepository
import com.obsano.loopsbycdub.ui.player.PlayListsRepository

import java.util.ArrayList
import java.util.Collections

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class PlaylistLoopsViewModel @Inject constructor(
    private val repository: PlayListsRepository,
    private val loopRepository: MyLoopsRepository,
) : ViewModel() {

    /**
     * Starts as Loading; every action below reads the current value and replaces it with a copy.
     */
    val viewState: MutableStateFlow<PlaylistLoopsState> = MutableStateFlow(PlaylistLoopsState.Loading())

    /**
     * Returns once the work is launched on the IO dispatcher, not once the state is set; an
     * unknown id leaves the state unchanged.
     */
    suspend fun getPlaylistLoops(id: String) {
        CoroutineScope(Dispatchers.IO).launch {
            val playlist = repository.getPlayList(id) ?: return@launch
            viewState.value = PlaylistLoopsState.Loading(
                id = playlist.id,
                title = playlist.title
            )
            val loops = playlist.loops
            // Loop ids that no longer resolve to a stored loop are skipped
            val playListLoops = loops.mapIndexed { index, loopId ->
                loopRepository.getLoop(loopId)?.toPlayListLoop(index)
            }.filterNotNull()
            if (playListLoops.isEmpty()) {
                viewState.value = PlaylistLoopsState.Empty(
                    id = playlist.id,
                    title = playlist.title
                )
            } else {
                val playlistLoopState = PlaylistLoopsState.Loaded(
                    id = playlist.id,
                    title = playlist.title,
                    loops = playListLoops,
                )
                viewState.value = playlistLoopState
            }
        }
    }

    /**
     * Needs a Loaded state; sets updating while the repository deletes, then clears the pending
     * dialog, starts a reload by id and calls completion without waiting for that reload.
     */
    fun deletePlaylistLoop(position: Int, completion: () -> Unit) {
        val state = viewState.value
        val loaded = state.loadedOrNull() ?: return
        loaded.toPlayListModel()?.let { playlistModel ->
            viewState.value = loaded.copy(updating = true)
            repository.deletePlayListLoop(position, playlistModel) {
                viewState.value = loaded.copy(updating = false, deletePlaylistLoop = null)
                viewModelScope.launch {
                    getPlaylistLoops(loaded.id)
                }
                completion()
            }
        }
    }

    fun toggleEditMode() {
        val state = viewState.value
        val loaded = state.loadedOrNull() ?: return
        if (loaded.editMode) {
            savePlaylistLoops {
                // Reads the latest Loaded state, falling back to the one captured earlier, so the
                // flags reset by the save callback are kept.
                viewState.value = (viewState.value.loadedOrNull() ?: loaded).copy(editMode = false)
            }
        } else {
            viewState.value = loaded.copy(editMode = true)
        }
    }

    /**
     * Only the index is stored; it marks which loop the delete dialog refers to.
     */
    fun onDeletePlaylistLoopClicked(index: Int, playListLoop: PlayListLoop) {
        viewState.value.loadedOrNull()?.let {
            viewState.value = it.copy(deletePlaylistLoop = index)
        }
    }

    fun onClearDeleteDialog() {
        viewState.value.loadedOrNull()?.let {
            viewState.value = it.copy(deletePlaylistLoop = null)
        }
    }

    fun reorderPlaylistLoops(from: Int, to: Int) {
        val state = viewState.value.loadedOrNull() ?: return
        val list = ArrayList(state.loops)
        // Swaps the two entries rather than shifting the ones between them: from 0 to 2 on [A, B,
        // C] gives [C, B, A].
        Collections.swap(list, from, to)
        viewState.value = state.copy(loops = list, hadReordered = true)
    }

    /**
     * Calls complete after a save, when there is nothing to save, or in Empty; in Loading the
     * callback is never called.
     */
    fun savePlaylistLoops(complete: () -> Unit) {
        val state = viewState.value.loadedOrNull()
        state?.let {
            // Only persist the order when the user actually moved something
            if (it.hadReordered) {
                viewState.value = it.copy(updating = true)
                // Only loop ids are sent, in the current display order.
                val list = it.loops.map { it.loop.id }
                viewModelScope.launch {
                    repository.updatePlaylistLoops(it.id, list) {
                        viewState.value = (viewState.value.loadedOrNull() ?: it).copy(hadReordered = false, updating = false)
                        complete()
                    }
                }
            } else {
                complete()
            }
        }
        // Empty has no loops to save, so it completes straight away.
        if (viewState.value is PlaylistLoopsState.Empty) {
            complete()
        }
    }
}
