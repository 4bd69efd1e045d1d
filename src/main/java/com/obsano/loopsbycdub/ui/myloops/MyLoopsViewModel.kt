/*
 * Holds the "My Loops" screen state as a MyLoopsState flow that starts as Loading and becomes
 * Loaded once the first list of loops arrives. The init block watches myLoopsFlow, a pair of sort
 * tab and search text. For each new pair it picks a repository query and turns every list that
 * query emits into a Loaded state. The other methods change only a Loaded state, copying it to
 * open or close the delete and rename dialogs and the sort sheet, and they do nothing while the
 * state is Loading. Changing the sort or search writes a new pair to myLoopsFlow, which cancels
 * the old query and starts a new one.
 */
package com.obsano.loopsbycdub.ui.myloops

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obsano.loopsbycdub.model.LoopModel
import com.obsano.loopsbycdub.ui.browse.BrowseTabs
import com.obsano.loopsbycdub.ui.player.PlayListsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@HiltViewModel
class MyLoopsViewModel @Inject constructor(
    private val repository: MyLoopsRepository,
    private val playlistRepository: PlayListsRepository,
) : ViewModel() {

    /**
     * An empty search text means the tab's full list is loaded rather than searched.
     */
    var myLoopsFlow = MutableStateFlow(Pair(BrowseTabs.NEW, ""))

    var viewState = MutableStateFlow<MyLoopsState>(MyLoopsState.Loading)

    init {
        viewModelScope.launch {
            // collectLatest cancels the inner collection for the old pair as soon as a new pair is
            // emitted, so a stale query never overwrites the state.
            myLoopsFlow.collectLatest {
                val browseTab = it.first
                val searchString = it.second
                // Pick the repository source for the selected sort tab, searching when there is a query
                val loopsSource = when (browseTab) {
                    BrowseTabs.NEW -> when {
                        searchString.isNotEmpty() -> repository.searchNewLoops(searchString)
                        else -> repository.getAllLoopsByDate()
                    }
                    BrowseTabs.TITLE -> when {
                        searchString.isNotEmpty() -> repository.searchByTitle(searchString)
                        else -> repository.getLoopsByTitle()
                    }
                    BrowseTabs.ARTIST -> when {
                        searchString.isNotEmpty() -> repository.searchByArtist(searchString)
                        else -> repository.getLoopsByArtist()
                    }
                }
                // justLaunched is true only for the first Loaded state; later lists copy the
                // current value, so re-querying never turns it back on.
                loopsSource.collectLatest { loops: List<LoopModel> ->
                    viewState.value = MyLoopsState.Loaded(
                        browseTabs = browseTab,
                        searchText = searchString,
                        loopList = loops,
                        justLaunched = viewState.value.loadedOrNull()?.justLaunched ?: true
                    )
                }
            }
        }
    }

    /**
     * Storing the loop is what opens the delete dialog; remove() reads it back.
     */
    fun onDeleteClicked(loopModel: LoopModel) {
        viewState.value.loadedOrNull()?.apply {
            viewState.value = copy(deleteLoop = loopModel)
        }
    }

    /**
     * deleteLoop is read from the state as it is when this is called, not when the coroutine runs.
     */
    fun remove() {
        viewState.value.loadedOrNull()?.apply {
            viewModelScope.launch {
                // Does nothing when no loop is pending deletion. The cleared state is copied from
                // the state current when the repository callback runs.
                deleteLoop?.let { loop ->
                    repository.removeLoopFromMyLoops(loop) {
                        // The loop's id is also cleared from playlists before the dialog closes.
                        playlistRepository.removeFromPlaylists(loop.id)
                        viewState.value.loadedOrNull()?.let { current ->
                            viewState.value = current.copy(deleteLoop = null)
                        }
                    }
                }
            }
        }
    }

    fun onClearDeleteDialog() {
        viewState.value.loadedOrNull()?.apply {
            viewState.value = copy(deleteLoop = null)
        }
    }

    fun onRenameClicked(loopModel: LoopModel) {
        viewState.value.loadedOrNull()?.apply {
            viewState.value = copy(updateLoop = loopModel)
        }
    }

    fun onClearDialog() {
        viewState.value.loadedOrNull()?.apply {
            viewState.value = copy(updateLoop = null)
        }
    }

    /**
     * Suspends until the repository finishes; the rename dialog is closed only in its callback and
     * only if the state is still Loaded.
     */
    suspend fun rename(loopModel: LoopModel, name: String) {
        repository.renameLoop(loopModel, name) {
            viewState.value.loadedOrNull()?.apply {
                viewState.value = copy(updateLoop = null)
            }
        }
    }

    /**
     * Keeps the current tab and replaces only the text. The change is dropped while Loading, since
     * there is no tab to keep yet.
     */
    fun onSearchChange(searchString: String) {
        if (viewState.value is MyLoopsState.Loaded) {
            myLoopsFlow.value = Pair((viewState.value as MyLoopsState.Loaded).browseTabs, searchString)
        }
    }

    fun hasLaunched() {
        viewState.value.loadedOrNull()?.apply {
            viewState.value = copy(justLaunched = false)
        }
    }

    fun showSortBottomSheet(show: Boolean = true) {
        viewState.value.loadedOrNull()?.apply {
            viewState.value = copy(showSortBottomSheet = show)
        }
    }

    /**
     * The tab shown is updated at once, before the reloaded list arrives.
     */
    fun resetSort() {
        viewState.value.loadedOrNull()?.apply {
            viewState.value = copy(
                browseTabs = BrowseTabs.NEW,
            )
            myLoopsFlow.value = Pair(BrowseTabs.NEW, searchText ?: "")
        }
    }

    /**
     * For example, choosing TITLE while the search text is "rain" runs searchByTitle("rain").
     */
    fun onSortChanged(browseTabs: BrowseTabs) {
        viewState.value.loadedOrNull()?.apply {
            viewState.value = copy(browseTabs = browseTabs)
            myLoopsFlow.value = Pair(browseTabs, searchText ?: "")
        }
    }
}
