/*
 * Tests the My Loops view model and repository against an in-memory Room database on Robolectric,
 * along with the cloud sync path and the legacy migration check. The view model and repository
 * share the test's loop DAO, so the tests write rows straight into it and then poll the view
 * state. await does the polling: it pumps the main looper until a read returns non-null. The cloud
 * test writes Firestore documents, then calls the repository in a fixed order: fetch, wipe local,
 * insert, download. It then checks both Room and the loops folder.
 */
package com.obsano.loopsbycdub.ui.myloops

import android.app.Application
import android.os.Looper
import androidx.room.Room
import com.google.firebase.Firebase
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.firestore
import com.obsano.loopsbycdub.filingsystem.FilingSystem
import com.obsano.loopsbycdub.model.LoopModel
import com.obsano.loopsbycdub.roomcontroller.AppDatabase
import com.obsano.loopsbycdub.ui.browse.BrowseTabs
import com.obsano.loopsbycdub.ui.player.PlayListsRepository
import com.obsano.loopsbycdub.ui.videos.VideosRepository
import com.obsano.loopsbycdub.utilities.upgrade.LoopsEntity
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyLoopsViewModelTest {
    /**
     * allowMainThreadQueries lets DAO calls made straight from the test thread run past Room's
     * main-thread check.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
        .allowMainThreadQueries().build()
    private val repository = MyLoopsRepository(db.loopDao())
    /**
     * Both repositories share this database, so rows the test inserts through db.loopDao() reach
     * the view model's state.
     */
    private val viewModel = MyLoopsViewModel(repository, PlayListsRepository(db.playlistDao(), db.loopDao()))

    /**
     * Only id, title, artist, bpm and date vary between loops. The date is what the default sort
     * orders by, as the first assertion in sortAndSearchShowRoomsRows shows.
     */
    private fun loop(id: String, title: String, artist: String, bpm: Double, date: Long) =
        LoopModel(id, bpm, title, artist, "Swing Feel", null, null, "L${id}a.mp3", null, null, null, date, 4, 4)

    /**
     * Each of up to 300 rounds drains the main looper, reads, and sleeps 10 ms, so the wait is
     * roughly 3 s of sleep plus looper time. A null read means "not yet". A timeout throws
     * AssertionError.
     */
    private fun <T> await(read: () -> T?): T {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /**
     * Waits until the shown ids equal the given list in this exact order; the same ids in another
     * order keep waiting and end in a timeout.
     */
    private fun shownIds(vararg ids: String) =
        await { viewModel.viewState.value.myLoopIds()?.takeIf { it == ids.toList() } }

    @After
    fun close() = db.close()

    @Test
    fun sortAndSearchShowRoomsRows() = runBlocking<Unit> {
        db.loopDao().insertAll(listOf(
            loop("1", "Gospel Chops", "C Dub", 120.0, 300),
            loop("73", "Ballad", "Anna", 72.0, 100),
            loop("164", "Dub Shuffle", "Zed", 96.0, 200),
        ))
        // The default sort is newest date first: dates 300, 200 and 100 give 1, 164, 73.
        shownIds("1", "164", "73")
        viewModel.onSortChanged(BrowseTabs.TITLE)
        // Sorting by title A to Z gives Ballad, Dub Shuffle, Gospel Chops.
        shownIds("73", "164", "1")
        viewModel.onSearchChange("dub")
        // "dub" matches the title "Dub Shuffle" and the artist "C Dub", so 73 (Ballad by Anna)
        // drops out and the title order is kept.
        shownIds("164", "1")
        viewModel.onSortChanged(BrowseTabs.ARTIST)
        // Sorting by artist puts "C Dub" before "Zed".
        shownIds("1", "164")
        viewModel.resetSort()
        // resetSort restores newest-first (300 before 200) but leaves the search text in place, as
        // the next assertion checks.
        shownIds("1", "164")
        assertEquals(BrowseTabs.NEW to "dub", viewModel.viewState.value.loadedOrNull()!!.let { it.browseTabs to it.searchText })
        // The search also matches the bpm: only loop 73 has 72.0.
        viewModel.onSearchChange("72")
        shownIds("73")
    }

    @Test
    fun cloudLoopsReplaceTheLocalRowsAndTheirAudioIsDownloaded() = runBlocking<Unit> {
        // FilingSystem must be initialised before folderLoops is used below.
        FilingSystem.init(RuntimeEnvironment.getApplication())
        val uid = FirebaseAuth.getInstance().signInWithGoogleAccount("drummer@example.com").result.user.uid
        // The stale row has its own file on disk and is not in the cloud. deleteAllLocal is
        // expected to remove both the row and the file.
        val stale = loop("999", "Old", "Gone", 90.0, 1).copy(primaryLoopFileName = "stale.mp3")
        File(FilingSystem.folderLoops(), "stale.mp3").writeText("x")
        db.loopDao().insertLoop(stale)
        // Copies the catalogue document for loop 73 into the user's myLoops with an extra
        // customTitle, which the fetched loop must carry into Room.
        val catalogue = Firebase.firestore.document("loops/73").get().result.data!!
        Firebase.firestore.document("users/$uid/myLoops/73").set(catalogue + ("customTitle" to "Mine"))

        var cloud: List<LoopModel?>? = null
        // getMyLoops reports through a callback, so cloud stays null until it fires; await polls
        // for it.
        repository.getMyLoops { cloud = it }
        // The local wipe comes before the inserts, so only the cloud rows remain.
        repository.deleteAllLocal()
        await { cloud }.filterNotNull().forEach {
            repository.insertLoop(it)
            // Both files of loop 73 are asserted below, so the download must fetch the primary and
            // the secondary file.
            repository.downloadLoopFiles(it) {}
        }

        // getAll returns a Flow; first() takes the current snapshot.
        assertEquals(listOf("73" to "Mine"), db.loopDao().getAll().first().map { it.id to it.customTitle })
        assertFalse(File(FilingSystem.folderLoops(), "stale.mp3").exists())
        assertTrue(File(FilingSystem.folderLoops(), "L73a.mp3").length() > 0)
        assertTrue(File(FilingSystem.folderLoops(), "L73b.mp3").length() > 0)
    }

    @Test
    fun aLegacyLoopMissingFromTheCatalogueStopsTheMigration() {
        // The sync view model uses repositories on the same in-memory database.
        val sync = SyncViewModel(repository, PlayListsRepository(db.playlistDao(), db.loopDao()), VideosRepository(db.videoDao()))
        // Legacy rows carry the bpm as the string "90" and a file name of "<id>.mp3".
        fun legacy(id: String) = LoopsEntity(id, "Loop $id", "C Dub", "90", null, null, false, "$id.mp3", null, null, null, null, null, null, null)
        val results = mutableListOf<List<LoopModel>?>()
        // "nope" comes first and is not in the catalogue. The expected result is a single null
        // callback, not a partial list with 73.
        sync.validateLegacyLoops(RuntimeEnvironment.getApplication(), listOf(legacy("nope"), legacy("73"))) { results += it }
        await { results.takeIf { it.isNotEmpty() } }
        // The extra 300 ms lets a second callback arrive if one were sent; the equality check
        // below would then fail.
        Thread.sleep(300)
        assertEquals(listOf<List<LoopModel>?>(null), results)
    }
}
