/*
 * Exercises BrowseViewModel directly against an in-memory Room database, the Firestore catalogue
 * query and fixed Algolia settings, reading its paged output through an AsyncPagingDataDiffer.
 * setUp clears the persisted loop filters and signs in anonymously before the view model is built,
 * so each test starts unfiltered as an anonymous user. All progress comes from the main looper:
 * debounced searches and filter changes are advanced with idleFor, and idleUntil polls until a
 * flow or a paging load reaches the wanted state.
 */
package com.obsano.loopsbycdub.ui.browse

import android.os.Looper
import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.room.Room
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.obsano.loopsbycdub.SignInState
import com.obsano.loopsbycdub.filingsystem.FilingSystem
import com.obsano.loopsbycdub.model.LoopFilterCategory
import com.obsano.loopsbycdub.model.LoopFilterTimeSignature
import com.obsano.loopsbycdub.model.LoopFiltersModel
import com.obsano.loopsbycdub.roomcontroller.AppDatabase
import com.obsano.loopsbycdub.ui.myloops.MyLoopsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BrowseViewModelTest {
    private val context = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val repository = MyLoopsRepository(db.loopDao())
    /**
     * Collectors run on Dispatchers.Main, which is backed by the main looper, so they make
     * progress only while a helper idles that looper.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private lateinit var vm: BrowseViewModel

    @Before
    fun setUp() {
        FilingSystem.init(context)
        LoopFiltersModel.with(context)
        LoopFiltersModel.clearAll()
        FirebaseAuth.getInstance().signInAnonymously()
        vm = BrowseViewModel(repository, DiscoverRepository(), FirebaseFirestore.getInstance().collection("AlgoliaLoops").limit(33))
        vm.signInFlow.value = SignInState.Anonymous
        vm.setAlgoliaConfig("app", "key", "loops")
    }

    @After
    fun tearDown() {
        // Cancelling the scope stops any collectors still running. Idling the looper then lets
        // that cancellation finish before the database closes.
        scope.cancel()
        shadowOf(Looper.getMainLooper()).idle()
        db.close()
    }

    private fun idleUntil(condition: () -> Boolean) {
        // Polls at most 500 times. Each time it idles the main looper, then sleeps 10 ms of real
        // time so background threads can deliver. It throws after about 5 s if the condition never
        // holds.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not reached")
    }

    /**
     * Collects on the main scope until the first value arrives, then cancels the job. The T : Any
     * bound keeps values non-null, so a null-check can serve as the arrival signal.
     */
    private fun <T : Any> firstValue(flow: Flow<T>): T {
        var value: T? = null
        val job = scope.launch { flow.collect { value = it } }
        idleUntil { value != null }
        job.cancel()
        return value!!
    }

    /**
     * Set by the load-state listener in shownIds and read by theCatalogueListEndsAfterItsLastPage.
     * It keeps the append state of the most recently built differ.
     */
    private var append: LoadState? = null

    /**
     * Builds a fresh differ on each call and feeds it the latest PagingData from browseFlow. It
     * waits until the refresh has finished with at least one item, so an empty result makes
     * idleUntil throw. The extra 100 ms lets appended pages arrive before the snapshot gives the
     * ids in display order.
     */
    private fun shownIds(): List<String> {
        val differ = AsyncPagingDataDiffer(object : DiffUtil.ItemCallback<BrowseLoopState>() {
            override fun areItemsTheSame(a: BrowseLoopState, b: BrowseLoopState) = a.id == b.id
            override fun areContentsTheSame(a: BrowseLoopState, b: BrowseLoopState) = a == b
        }, object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) {}
            override fun onRemoved(position: Int, count: Int) {}
            override fun onMoved(fromPosition: Int, toPosition: Int) {}
            override fun onChanged(position: Int, count: Int, payload: Any?) {}
        }, Dispatchers.Main, Dispatchers.Main)
        var refresh: LoadState? = null
        differ.addLoadStateListener { refresh = it.refresh; append = it.append }
        val job = scope.launch { vm.browseFlow.collectLatest { differ.submitData(it) } }
        idleUntil { refresh is LoadState.NotLoading && differ.itemCount > 0 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        job.cancel()
        return differ.snapshot().items.map { it.id }
    }

    @Test
    fun shortSearchesWaitForTheAllowListAndClearingReturnsToFirestore() {
        vm.pagedSearchDebounced("g")
        // By 2100 ms after the call the debounced search has handled g. With no allow list it
        // stays on Firebase and only posts the too-short message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900))
        assertEquals(BrowseViewModel.BrowseSource.Firebase, vm.browseSourceFlow.value)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(listOf("Search text is too short"), vm.snackbarMessages.value)

        // Once g is allowed, typing gr and then G within the debounce leaves only G as the search
        // text. The allow list still matches it despite the capital letter, so Algolia serves the
        // search.
        vm.setAllowedShortSearchStrings(listOf("g"))
        vm.pagedSearchDebounced("gr")
        vm.pagedSearchDebounced("G")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        assertEquals(BrowseViewModel.BrowseSource.Algolia, vm.browseSourceFlow.value)
        assertEquals("G", vm.viewState.value.searchText)
        assertEquals(listOf("73", "335", "937"), shownIds())

        // An empty query switches back to the Firestore catalogue, which yields 30 loops.
        vm.pagedSearchDebounced("")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        assertEquals(BrowseViewModel.BrowseSource.Firebase, vm.browseSourceFlow.value)
        assertEquals(30, shownIds().size)
    }

    @Test
    fun theCatalogueListEndsAfterItsLastPage() {
        assertEquals(30, shownIds().size)
        // Appends continue after the refresh until Firestore has no more pages, and the append
        // state then reports the end of pagination.
        assertEquals(LoadState.NotLoading(endOfPaginationReached = true), append)
    }

    @Test
    fun filtersNarrowTheInstantSearchResultsInTheChosenSort() {
        // A category and a BPM range are set in the persisted filter model, and the NEW sort is
        // chosen. Closing the sheet with false is the step after which the filtered results are
        // expected.
        LoopFiltersModel.setEnabled(LoopFilterCategory.PRAISEBREAK, true)
        LoopFiltersModel.setBpmRange(130..140)
        vm.onSortChanged(BrowseTabs.NEW)
        vm.showFilterBottomSheet(false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        assertEquals(listOf("802", "512", "298", "25"), shownIds())

        // resetFilters also returns the sort to TITLE. A time signature set straight on the model
        // afterwards is still picked up without the sheet.
        vm.resetFilters()
        LoopFiltersModel.timeSignature = LoopFilterTimeSignature.SIXEIGHT
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        assertEquals(BrowseTabs.TITLE, vm.viewState.value.browseTabs)
        assertEquals(listOf("118", "335"), shownIds())
    }

    @Test
    fun discoverRowsLeaveOutFreeAndDownloadedLoopsAndFollowTheFavouriteArtist() {
        vm.onCategoryClicked(BrowseCategory.Discover)
        // The newest row leaves out the free and downloaded ids listed below. The most-played row
        // is compared after sorting, so only its members are checked.
        val newest = firstValue(vm.newLoopsFlow).map { it.id }
        assertEquals(listOf("955", "901", "866", "802"), newest.take(4))
        assertTrue(newest.none { it in listOf("1", "73", "164", "310", "937") })
        assertEquals(listOf("203", "25", "298", "401", "48", "512", "734", "866", "955"), firstValue(vm.mostPlayedFlow).map { it.id }.sorted())

        var added = 0
        // Adding three loops, 1 and 164 among them, changes which artist's loops the Discover row
        // follows once Discover is opened again.
        listOf("1", "164", "12").forEach { id -> vm.addLoopToMyLoopsAwait(id) { if (it) added++ } }
        idleUntil { added == 3 }
        vm.onCategoryClicked(BrowseCategory.Discover)
        val (artist, loops) = firstValue(vm.otherLoopFlow)
        assertEquals("Marcus Reed", artist)
        assertEquals(listOf("335", "734"), loops.map { it.id }.sorted())
    }

    @Test
    fun addingALoopCopiesItToMyLoopsThenDownloadsItIntoRoom() {
        var result: Boolean? = null
        // One add writes users/<uid>/myLoops/142 in Firestore and stores the loop in Room. It also
        // writes L142a.mp3 under the loops folder and leaves no active download behind.
        vm.addLoopToMyLoopsAwait("142") { result = it }
        idleUntil { result != null }
        assertEquals(true, result)
        val uid = FirebaseAuth.getInstance().uid
        assertTrue(FirebaseFirestore.getInstance().document("users/$uid/myLoops/142").get().result.exists())
        val loop = runBlocking { repository.getLoop("142") }!!
        assertEquals("Quick Step Shout", loop.title)
        assertTrue(File(FilingSystem.folderLoops(), "L142a.mp3").length() > 0)
        assertTrue(vm.mutableActiveDownloads.isEmpty())
    }
}
