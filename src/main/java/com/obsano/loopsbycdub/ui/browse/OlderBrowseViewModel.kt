/*
 * Keeps the browse state as flows. pagedSearch only records the latest tab-and-text request in a
 * state flow, while shared flows carry too-short signals, filter changes and snackbar text.
 * Firestore and Algolia paging data are both mapped to BrowseLoopState, and the discover flows
 * fetch lists on the IO dispatcher.
 */
package com.obsano.loopsbycdub.ui.browse

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import com.obsano.loopsbycdub.model.AlgoliaLoop
import com.obsano.loopsbycdub.model.LoopFiltersModel
import com.obsano.loopsbycdub.model.LoopModel
import com.google.firebase.firestore.Query
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BrowseViewModel(
    private val repository: LocalLoopsRepository,
    private val queryLoops: Query?
) : ViewModel() {

    // Recreated by the pager each time a new paging source is needed
    lateinit var browsePagingSource: FirestorePagingSource

    // Emits true when a search query is too short to be run
    val searchTooShort = MutableSharedFlow<Boolean>()

    // Emits true when the loop filters have been updated
    val filtersChanged = MutableSharedFlow<Boolean>()

    /**
     * Has no replay, so messages emitted while nothing collects are dropped.
     */
    val snackbarMessages = MutableSharedFlow<String>()

    /**
     * Null until the first pagedSearch; after that it holds the latest tab and text pair.
     */
    private val _searchRequest = MutableStateFlow<Pair<BrowseTabs, String>?>(null)
    val searchRequest: StateFlow<Pair<BrowseTabs, String>?>
        get() = _searchRequest

    init {
        viewModelScope.launch {
            searchTooShort.collectLatest { tooShort ->
                if (tooShort) {
                    showSnackbar("Enter 3 or more characters to perform search")
                }
            }
        }
        viewModelScope.launch {
            // Reruns only when at least one category is selected or the filter list holds more
            // than one entry, the reverse of the plain-listing case.
            filtersChanged.collect { changed ->
                // Re-run the title search only when filters are actually active
                if (changed && (LoopFiltersModel.categoryfilterList().isNotEmpty()
                            || LoopFiltersModel.filterStateList().size > 1)) {
                    pagedSearch(BrowseTabs.TITLE, "")
                }
            }
        }
    }

    fun showSnackbar(message: String) {
        viewModelScope.launch {
            snackbarMessages.emit(message)
        }
    }

    fun pagedSearch(tab: BrowseTabs, query: String) {
        // Only records the request; setting an equal pair again causes no new emission, because a
        // state flow skips equal values.
        _searchRequest.value = Pair(tab, query)
    }

    /**
     * Firestore paging for the given tab, mapped to browse states.
     */
    fun fbBrowseFlow(tab: BrowseTabs, pagingConfig: PagingConfig): Flow<PagingData<BrowseLoopState>> =
        Pager(pagingConfig) {
            // Each new source replaces the stored one so it can be invalidated later.
            browsePagingSource = FirestorePagingSource(queryLoops, tab)
            browsePagingSource
        }.flow.map { pagingData ->
            pagingData.map { it.toBrowseLoopState() }
        }

    /**
     * Algolia paging results mapped to browse states.
     */
    fun algoliaBrowseFlow(algoliaLoops: Flow<PagingData<AlgoliaLoop>>): Flow<PagingData<BrowseLoopState>> =
        algoliaLoops.map { pagingData ->
            pagingData.map { it.toBrowseLoopState() }
        }

    /**
     * Makes one fetch on IO and emits the whole list once per collection.
     */
    fun newLoopsFlow(discoverRepository: DiscoverRepository): Flow<List<LoopModel>> = flow {
        val newLoops = withContext(Dispatchers.IO) {
            discoverRepository.getNewestLoopsAwait()
        }
        emit(newLoops)
    }

    fun mostPlayedFlow(discoverRepository: DiscoverRepository): Flow<List<LoopModel>> = flow {
        val newLoops = withContext(Dispatchers.IO) {
            discoverRepository.getMostPlayedLoopsAwait()
        }
        emit(newLoops)
    }

    /**
     * Loops by the artists of the downloaded loops.
     */
    fun otherLoopFlow(discoverRepository: DiscoverRepository): Flow<List<LoopModel>> = flow {
        val downloadedLoops = withContext(Dispatchers.IO) {
            repository.getLoopsByDateSnapshot()
        }
        // Emits one list for each distinct artist among the downloaded loops, in order of first
        // appearance; with no downloaded loops nothing is emitted.
        downloadedLoops.map { it.artist }.distinct().forEach { artist ->
            val artistLoops = withContext(Dispatchers.IO) {
                discoverRepository.getLoopsByArtistAwait(artist)
            }
            emit(artistLoops)
        }
    }
}
