/*
 * Keeps the playlists screen state in a MutableStateFlow fed by the repository's validated
 * playlist flow. The init collector turns each emitted list into Loaded or Empty. User actions
 * only change a Loaded state. Each one sets updating, calls a repository method with a callback,
 * and in that callback clears updating on whatever Loaded state is current by then. The create,
 * rename and delete dialog targets live inside Loaded and are set and cleared by paired methods.
 */
package com.obsano.loopsbycdub.ui.playlists

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.obsano.loopsbycdub.model.LoopModel
import com.obsano.loopsbycdub.model.RoomPlaylistModel
import com.obsano.loopsbycdub.ui.myloops.MyLoopsRepository
import com.obsano.loopsbycdub.ui.player.PlayListsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@HiltViewModel
class PlaylistsViewModel @Inject constructor(
    private val repository: PlayListsRepository,
    myLoopsRepository: MyLoopsRepository,
) : ViewModel() {

    /**
     * The playlists LiveData is built from this flow once, at construction, so reassigning this
     * var afterwards does not reach that LiveData.
     */
    var playlistsFlow: Flow<List<RoomPlaylistModel>> = repository.getValidatedPlayLists()
    val playlists = playlistsFlow.asLiveData()
    /**
     * Loading is only the starting value and nothing here sets it again. Until the first emission,
     * every action method that needs Loaded does nothing.
     */
    val viewState = MutableStateFlow<PlaylistsState>(PlaylistsState.Loading)

    init {
        // Start a coroutine tied to the ViewModel's lifecycle
        viewModelScope.launch {
            // Each emission replaces the state with a Loaded built from the list alone. For
            // example, [] gives Empty, then [p1] gives Loaded(playlists = [p1]), and any dialog or
            // updating flags set earlier are lost.
            playlistsFlow.collectLatest { userMastered ->
                if (userMastered.isNotEmpty()) {
                    viewState.value = PlaylistsState.Loaded(playlists = userMastered)
                } else {
                    viewState.value = PlaylistsState.Empty
                }
            }
        }
    }

    fun createNewPlayList(loop: LoopModel? = null, title: String) {
        // Only acts in Loaded; the callback updates the current state, with loading off
        // and the dialog closed.
        viewState.value.loadedOrNull()?.let { loaded ->
            viewState.value = loaded.copy(updating = true)
            repository.createPlaylist(loop, title) {
                // The state is read again here because an emission may have replaced it while the
                // repository worked. If it is no longer Loaded, nothing is reset.
                viewState.value.loadedOrNull()?.let { current ->
                    viewState.value = current.copy(
                        updating = false,
                        showCreatePlaylist = false
                    )
                }
            }
        }
    }

    fun addToPlayList(loopId: String, playlist: RoomPlaylistModel, completion: () -> Unit) {
        // In Loading or Empty the call is ignored entirely, so completion never runs.
        viewState.value.loadedOrNull()?.let {
            viewState.value = it.copy(updating = true)
            repository.addLoopToPlayList(loopId, playlist) {
                viewState.value.loadedOrNull()?.let { current ->
                    viewState.value = current.copy(updating = false)
                }
                // This runs even when the state is no longer Loaded, unlike the reset above.
                completion()
            }
        }
    }

    /**
     * Only records which playlist the delete confirmation targets; the deletion itself happens in
     * deletePlayList.
     */
    fun onDeletePlaylistlicked(playlist: RoomPlaylistModel) {
        viewState.value.loadedOrNull()?.let {
            viewState.value = it.copy(
                deletePlaylist = playlist,
            )
        }
    }

    fun deletePlayList(playlist: RoomPlaylistModel, completion: () -> Unit) {
        viewState.value.loadedOrNull()?.let {
            // deletePlaylist is cleared before the repository call so the confirmation dialog
            // closes at once rather than after deletion completes.
            viewState.value = it.copy(
                updating = true,
                deletePlaylist = null,
            )
            repository.deletePlayList(playlist) {
                viewState.value.loadedOrNull()?.let { current ->
                    viewState.value = current.copy(updating = false)
                }
                completion()
            }
        }
    }

    fun onClearDeleteDialog() {
        viewState.value.loadedOrNull()?.let {
            viewState.value = it.copy(
                deletePlaylist = null,
            )
        }
    }

    fun renamePlaylist(playlist: RoomPlaylistModel, title: String, completion: () -> Unit) {
        viewState.value.loadedOrNull()?.let {
            viewState.value = it.copy(updating = true)
            repository.renamePlaylist(playlist, title) {
                viewState.value.loadedOrNull()?.let { current ->
                    viewState.value = current.copy(updating = false)
                }
                completion()
            }
        }
    }

    /**
     * Sets the rename target; onClearRenameDialog clears it, and renamePlaylist leaves it as it
     * is.
     */
    fun onRenameClicked(playlist: RoomPlaylistModel) {
        viewState.value.loadedOrNull()?.let {
            viewState.value = it.copy(
                renamePlayList = playlist,
            )
        }
    }

    fun onClearRenameDialog() {
        viewState.value.loadedOrNull()?.let {
            viewState.value = it.copy(
                renamePlayList = null,
            )
        }
    }

    /**
     * Empty can open the dialog by becoming a Loaded with default playlists, so a user with no
     * playlists can still create one. In Loading the call is ignored.
     */
    fun onShowCreatePlaylistDialog(show: Boolean = true) {
        when (val viewState = viewState.value) {
            is PlaylistsState.Loaded -> this.viewState.value =
                viewState.copy(showCreatePlaylist = show)

            is PlaylistsState.Empty -> this.viewState.value =
                PlaylistsState.Loaded(showCreatePlaylist = show)

            else -> Unit
        }
    }
}
