/*
 * Drives the loop browse screen by choosing between Firestore paging and Algolia search paging,
 * and exposes the result as one browseFlow selected by browseSourceFlow. Typed text goes through
 * pagedSearchDebounced, which waits, checks the text length and then calls pagedSearch to pick the
 * source. setAlgoliaConfig must run before any Algolia search, because setupAlgolia and
 * pagedSearch read its lateinit ID, key and root. The first Algolia search builds the searcher and
 * paginator, and later searches re-point and invalidate them. viewState holds the tab, search
 * text, category and filter-sheet flag, and feeds the discover flows.
 */
package com.obsano.loopsbycdub.ui.browse

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import androidx.paging.insertSeparators
import androidx.paging.map
import com.algolia.instantsearch.android.paging3.Paginator
import com.algolia.instantsearch.android.paging3.filterstate.connectPaginator
import com.algolia.instantsearch.core.connection.ConnectionHandler
import com.algolia.instantsearch.filter.state.FilterGroupID
import com.algolia.instantsearch.filter.state.FilterOperator
import com.algolia.instantsearch.filter.state.FilterState
import com.algolia.instantsearch.searcher.connectFilterState
import com.algolia.instantsearch.searcher.hits.HitsSearcher
import com.algolia.search.model.APIKey
import com.algolia.search.model.ApplicationID
import com.algolia.search.model.Attribute
import com.algolia.search.model.IndexName
import com.algolia.search.model.search.RemoveWordIfNoResults
import com.obsano.loopsbycdub.SignInState
import com.obsano.loopsbycdub.model.AlgoliaLoop
import com.obsano.loopsbycdub.model.FirebaseLoopModel
import com.obsano.loopsbycdub.model.LoopFiltersModel
import com.obsano.loopsbycdub.ui.myloops.MyLoopsRepository
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.firestore
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.Firebase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

@HiltViewModel
@OptIn(ExperimentalCoroutinesApi::class)
class BrowseViewModel @Inject constructor(
    myLoopsRepository: MyLoopsRepository,
    private val discoverRepository: DiscoverRepository,
    private val queryLoops: Query
) : ViewModel() {

    /**
     * Exposed so addLoopToMyLoopsAwait can mark, download and unmark loops while the constructor
     * parameter stays unnamed in the class body.
     */
    internal val repository = myLoopsRepository

    /**
     * Shared by the searcher and the paginator once setupAlgolia connects them; applyFilters
     * rebuilds it from LoopFiltersModel on every Algolia search.
     */
    val filterState = FilterState()

    /**
     * Gathers the searcher, filter state and paginator connections so onCleared can disconnect
     * them all with one clear call.
     */
    val connection = ConnectionHandler()

    /**
     * Turns true only at the end of setupAlgolia; pagedSearch uses it to know whether the searcher
     * and paginator already exist, and algoliaBrowseFlow reacts to it.
     */
    val algoliaEnabled: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Until this is true, pagedSearch never routes to Algolia; the second init block reruns the
     * current search when it flips to true.
     */
    var algoliaConfigured: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Used as a one-shot signal: set true for too-short text, then reset to false by the init
     * collector so the next short search changes the value again.
     */
    var shortSearchFlow = MutableStateFlow<Boolean>(false)

    /**
     * The flag is set last, so the collector that reruns the search sees the root, ID and key
     * already filled.
     */
    fun setAlgoliaConfig(id: String, key: String, root: String) {
        indexRoot = root
        algoliaApplicationID = ApplicationID(id)
        algoliaApiKey = APIKey(key)
        algoliaConfigured.value = true
    }

    /**
     * Matched against the lowercased search text, so only lowercase entries can ever match.
     */
    internal val allowedShortSearchStrings = arrayListOf<String>()

    fun setAllowedShortSearchStrings(shortStrings: List<String>) {
        allowedShortSearchStrings.clear() // Avoid duplicates if called multiple times
        allowedShortSearchStrings.addAll(shortStrings)
    }

    lateinit var algoliaApiKey: APIKey
    lateinit var algoliaApplicationID: ApplicationID

    lateinit var searcher: HitsSearcher
    lateinit var indexRoot: String
    // create the paginator
    lateinit var paginator: Paginator<AlgoliaLoop>

    lateinit var browsePagingSource: FirestorePagingSource

    private lateinit var functions: FirebaseFunctions

    /**
     * The query drops words as optional when the full text finds nothing, and pages load six hits
     * each. algoliaEnabled is raised only after filters are applied, so later calls take the reuse
     * path in pagedSearch.
     */
    fun setupAlgolia(root: String, queryStr: String) {
        val query = com.algolia.search.model.search.Query().apply {
            removeWordsIfNoResults = RemoveWordIfNoResults.AllOptional
            this.query = queryStr
        }
        // initialize the HitsSearcher, the core of a search-as-you-type
        searcher = HitsSearcher(
            applicationID =  algoliaApplicationID, // application ID
            apiKey = algoliaApiKey, // api key
            indexName = IndexName(root), // index name
            query = query
        )
        // initialize the paginator
        paginator = Paginator(
            searcher,
            pagingConfig = PagingConfig(6)
        ) {
            // Each raw hit is decoded into an AlgoliaLoop for the paging list.
            it.deserialize(AlgoliaLoop.serializer())
        }
        // connect filterState to hitsSearcher
        connection += searcher.connectFilterState(filterState)
        // Connecting the paginator to filterState lets filter changes reach the paged results as
        // well as the searcher.
        connection += filterState.connectPaginator(paginator)

        val retrievals =
            listOf("title", "artist", "primaryLoopFileName", "secondaryLoopFileName", "primaryLoopURL", "secondLoopURL", "publishDate", "category", "bpm", "timeSignature")
        // Limits each hit to these fields, set on the searcher's query after construction.
        searcher.query.attributesToRetrieve = retrievals.map { Attribute(it) }
        // Filters are applied before algoliaEnabled turns true, so the first search already
        // carries the selected categories and filters.
        applyFilters()

        algoliaEnabled.value = true
    }

    /**
     * Rebuilds filterState from scratch. Categories are ORed inside their group and the other
     * filters ANDed inside theirs, with the groups combined, so categories A and B plus filter X
     * mean (A OR B) AND X. notifyChange pushes the result to the connected searcher.
     */
    fun applyFilters() {
        filterState.clear()
        val categoriesGroup = FilterGroupID("categories", operator = FilterOperator.Or)
        LoopFiltersModel.categoryfilterList().map { category ->
            filterState.add(categoriesGroup, category)
        }

        val filtersGroup = FilterGroupID("filters", operator = FilterOperator.And)
        LoopFiltersModel.filterStateList().map { filter ->
            filterState.add(filtersGroup, filter)
        }
        filterState.notifyChange()
    }
    /**
     * Holds the pending debounced search so each new call can cancel the previous one before its
     * delay ends.
     */
    private var searchJob: Job? = null
    // debounces pagedSearch and validates the search text before calling it
    fun pagedSearchDebounced(searchValue: String) {
        // Cancel any existing search job
        searchJob?.cancel()

        // Launch new debounced coroutine
        searchJob = viewModelScope.launch {
            // Wait 2000ms before searching
            delay(2000)
            // For example, "ab" searches, "a" searches only if "a" is an allowed short string, and
            // "" falls to the next branch so clearing the text still reruns the search.
            val shouldSearch = (searchValue.length >= 2 ||
                allowedShortSearchStrings.contains(searchValue.lowercase()))

            if (shouldSearch) {
                pagedSearch(viewState.value.browseTabs, searchValue)
                // Saving the text lets showFilterBottomSheet, resetFilters and the
                // Algolia-configured collector rerun the same search later.
                viewState.value = viewState.value.copy(searchText = searchValue)
            } else if (searchValue.isEmpty()) {
                // Reset to Firebase for empty search
                pagedSearch(viewState.value.browseTabs, searchValue)
                viewState.value = viewState.value.copy(searchText = searchValue)
            } else {
                // too short to search; reported by the shortSearchFlow collector
                shortSearchFlow.value = true
            }
        }
    }

    /**
     * Firestore is chosen only when no category is selected, the filter list has exactly one entry
     * and the text is blank. Otherwise Algolia is used if configured; if it is not configured,
     * nothing changes.
     */
    fun pagedSearch(tabType: BrowseTabs, searchValue: String) {
        if(
            LoopFiltersModel.categoryfilterList().isEmpty() && LoopFiltersModel.filterStateList().size == 1
            && searchValue.isBlank()) {
            // switch to Firestore paging
            browseTabFlow.value = tabType
            // Invalidating makes the pager request a new source for the new tab; the check is
            // needed because the source exists only after the factory has run.
            if (::browsePagingSource.isInitialized) { browsePagingSource.invalidate() }
            browseSourceFlow.value = BrowseSource.Firebase
        } else if(algoliaConfigured.value) {
            // With root "loops", TITLE maps to "loops_title_asc", ARTIST to "loops_artist_asc" and
            // NEW to "loops" itself.
            val indexCode =  when(tabType) {
                BrowseTabs.NEW -> indexRoot
                BrowseTabs.TITLE -> "${indexRoot}_title_asc"
                BrowseTabs.ARTIST -> "${indexRoot}_artist_asc"
            }
            // use Algolia for search
            if(!algoliaEnabled.value) {
                setupAlgolia(indexCode, searchValue)
            } else {
                // Reuses the existing searcher, swapping the index and text instead of building
                // new connections.
                searcher.indexName = IndexName(indexCode)
                searcher.setQuery(searchValue)
                applyFilters()
                // Forces the paginator to reload from the first page with the new index, text and
                // filters.
                paginator.invalidate()
            }
            browseSourceFlow.value = BrowseSource.Algolia
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The searcher exists only after an Algolia search has been set up, so it is cancelled
        // only then; the connections are cleared afterwards.
        if (::searcher.isInitialized) {
            searcher.cancel()
        }
        connection.clear()
    }

    /**
     * Marks the loop as an active download, calls the "addLoopToMyLoops" callable with the loop
     * id, and downloads it only if that call succeeds. The mark is removed on both paths, and
     * completion reports success or failure.
     */
    fun addLoopToMyLoopsAwait(loopId: String, completion: (Boolean) -> Unit) {
        repository.addActiveDownload(loopId)

        functions = FirebaseFunctions.getInstance()
        val data: HashMap<String, String> = hashMapOf("id" to loopId)

        // This scope is not tied to viewModelScope, so the call and download keep running after
        // the view model is cleared, and completion is invoked on an IO thread.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                functions.getHttpsCallable("addLoopToMyLoops")
                    .call(data).await()
                // call success
                repository.downloadLoopAwait(loopId)
                repository.removeActiveDownload(loopId)
                completion(true)

            } catch (e: Exception) {
                // call failed
                repository.removeActiveDownload(loopId)
                completion(false)
            }
        }
    }

    /**
     * Every change to this state restarts newLoopsFlow, mostPlayedFlow and otherLoopFlow, because
     * each uses transformLatest on it.
     */
    var viewState = MutableStateFlow(BrowseState())

    /**
     * Drives fbBrowseFlow; only the Firestore branch of pagedSearch changes it.
     */
    var browseTabFlow = MutableStateFlow<BrowseTabs>(value = BrowseTabs.TITLE)

    var signInFlow = MutableStateFlow<SignInState>(SignInState.SignedOut)

    /**
     * Restarts the paging stream whenever the sign-in state changes, and caches it in the scope so
     * collectors can resume it.
     */
    var authFbBrowseFlow: Flow<PagingData<BrowseLoopState>> = signInFlow.transformLatest {
        flatMapSignIn(this, it, this@BrowseViewModel)
    }.cachedIn(viewModelScope) // live orientation changes

    /**
     * Each call of the returned lambda builds a new source over the AlgoliaLoops collection. Title
     * and artist are sorted ascending, and every other tab is sorted by publishDate newest first,
     * 33 documents per query. The source is stored so pagedSearch and invalidateFbDatasource can
     * invalidate the live one.
     */
    fun fbBrowseFlowFactory(browseTab: BrowseTabs): () -> PagingSource<QuerySnapshot, FirebaseLoopModel> = {
            FirestorePagingSource(
                when (browseTab) {
                    BrowseTabs.TITLE -> Firebase.firestore
                        .collection("AlgoliaLoops")
                        .orderBy("title")
                        .limit(33)
                    BrowseTabs.ARTIST -> Firebase.firestore
                        .collection("AlgoliaLoops")
                        .orderBy("artist")
                        .limit(33)
                    else -> Firebase.firestore
                        .collection("AlgoliaLoops")
                        .orderBy("publishDate", Query.Direction.DESCENDING)
                        .limit(33)
                },
                browseTab
            ).also {
                browsePagingSource = it
            }
    }

    /**
     * A new tab cancels the previous pager and starts one for the new ordering.
     */
    var fbBrowseFlow: Flow<PagingData<BrowseLoopState>> = PagingDataMapFlow(browseTabFlow.transformLatest { browseTab ->
        flatMapTabsPager(this, browseTab, this@BrowseViewModel)
    }).cachedIn(viewModelScope) // live orientation changes

    var algoliaBrowseFlow: Flow<PagingData<BrowseLoopState>> = algoliaEnabled.transformLatest {
        flatMapAlgoliaEnabled(this, it, this@BrowseViewModel)
    }.cachedIn(viewModelScope) // live orientation changes

    enum class BrowseSource {
        Firebase,
        Algolia
    }

    var browseSourceFlow = MutableStateFlow<BrowseSource>(value = BrowseSource.Firebase)

    /**
     * The stream the screen pages from; switching browseSourceFlow cancels the old source's stream
     * and switches to the other.
     */
    var browseFlow: Flow<PagingData<BrowseLoopState>> = browseSourceFlow.transformLatest { browseType ->
        flatMapBrowseSource(this, browseType, this@BrowseViewModel)
    }.cachedIn(viewModelScope)

    /**
     * Not cached, so each collector triggers its own discover request.
     */
    var newLoopsFlow: Flow<List<BrowseLoopState>> = viewState.transformLatest { current ->
        flatMapDiscoverLoops(this, current, discoverRepository)
    }

    fun onCategoryClicked(browseCategory: BrowseCategory) {
        viewState.value = viewState.value.copy(
            browseCategory = browseCategory
        )
    }

    var mostPlayedFlow: Flow<List<BrowseLoopState>> = viewState.transformLatest { current ->
        flatMapMostPlayedLoops(this, current, discoverRepository)
    }

    var otherLoopFlow: Flow<Pair<String, List<BrowseLoopState>>> = viewState.transformLatest { current ->
        otherLoopFlowTransform(this, current, discoverRepository)
    }

    init {
        // report searches that are too short to run
        viewModelScope.launch {
            // Queues the snackbar, then clears the flag so a repeated too-short search sets it
            // again and is reported again.
            shortSearchFlow.collectLatest { isShortSearch ->
                if (isShortSearch) {
                    showSnackbar("Search text is too short")
                    shortSearchFlow.value = false
                }
            }
        }
    }

    init {
        // rerun the current search once Algolia gets configured
        viewModelScope.launch {
            // drop(1) skips the initial false, so the search reruns only when setAlgoliaConfig
            // actually sets the flag.
            algoliaConfigured.drop(1).distinctUntilChanged().collect { configured ->
                if (configured) {
                    pagedSearch(viewState.value.browseTabs, viewState.value.searchText)
                }
            }
        }
    }

    // helpers for UI to check if loop is downloaded
    val downloadedLoopIds = myLoopsRepository.getLoopsIds().asLiveData()
    val activeDownloads = myLoopsRepository.activeDownloadIds.asLiveData()
    val activeDownloadFlow = myLoopsRepository.activeDownloadIds
    val mutableActiveDownloads = myLoopsRepository.mutableActiveDownloadIds

    // Snackbar flow for UI to observe
    private val _snackbarMessages = MutableStateFlow<List<String>>(emptyList())
    val snackbarMessages: StateFlow<List<String>> = _snackbarMessages.asStateFlow()

    /**
     * Reads the current LiveData value, so the result is false while the downloaded ids have not
     * loaded yet.
     */
    fun AlgoliaLoop.isDownloaded(): Boolean =
        downloadedLoopIds.value?.contains(objectID.raw) == true

    fun FirebaseLoopModel.isDownloaded(): Boolean =
        downloadedLoopIds.value?.contains(this.id) == true

    fun FirebaseLoopModel.isPreparing(): Boolean =
        activeDownloads.value?.contains(this.id) == true

    /**
     * A null list of active downloads counts as none.
     */
    fun hasActiveDownloads(): Boolean =
        activeDownloads.value?.size?.let { it > 0 } ?: false

    /**
     * Requires that the Firestore factory has already created a source, since the property is
     * lateinit.
     */
    fun invalidateFbDatasource() = browsePagingSource.invalidate()

    fun showSnackbar(message: String) {
        // Appends without checking, so the same message can be queued twice.
        _snackbarMessages.value = _snackbarMessages.value + message
    }
    
    // remove shown snackbars
    fun snackbarShown(messageId: String) {
        // Removes every entry with this text, so duplicate messages disappear together.
        _snackbarMessages.value = _snackbarMessages.value.filterNot { it == messageId }
    }

    fun showFilterBottomSheet(show: Boolean = true) {
        viewState.value = viewState.value.copy(showFilters = show)
        // When showFilters changes to false, trigger a search
        if (!show) {
            // Closing the sheet reruns the saved search so newly chosen filters take effect.
            pagedSearchDebounced(viewState.value.searchText)
        }
    }

    fun resetFilters() {
        // Resets the sort to TITLE and clears all filters before rerunning the saved search text.
        viewState.value = viewState.value.copy(browseTabs = BrowseTabs.TITLE)
        LoopFiltersModel.clearAll()
        pagedSearchDebounced(viewState.value.searchText)
    }

    fun onSortChanged(browseTabs: BrowseTabs) {
        // Only records the tab; pagedSearch picks it up on the next search.
        viewState.value = viewState.value.copy(browseTabs = browseTabs)
    }
}
