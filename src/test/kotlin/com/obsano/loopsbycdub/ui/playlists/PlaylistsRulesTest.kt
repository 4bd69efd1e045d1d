/*
 * Checks the playlist view models against an in-memory Room database and the signed-in user's
 * Firestore playlist documents. Each test signs in with its own address, so the tests' myPlaylists
 * documents do not collide. seedPlaylist writes the same playlist to Room and Firestore, and
 * remote reads a document back. waitFor pumps the main looper until the view state or storage
 * reaches the expected value, failing after 5 s. The last test shows that the playlists list drops
 * ids with no stored loop row and picks them up once the row appears.
 */
package com.obsano.loopsbycdub.ui.playlists

import android.app.Application
import android.os.Looper
import androidx.room.Room
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.obsano.loopsbycdub.model.FirebasePlaylistModel
import com.obsano.loopsbycdub.model.LoopModel
import com.obsano.loopsbycdub.model.RoomPlaylistModel
import com.obsano.loopsbycdub.roomcontroller.AppDatabase
import com.obsano.loopsbycdub.ui.myloops.MyLoopsRepository
import com.obsano.loopsbycdub.ui.player.PlayListsRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlaylistsRulesTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
        .allowMainThreadQueries().build()
    private val dao = db.playlistDao()
    /**
     * The repository and the test assertions share one playlist DAO, so direct reads see the view
     * model's writes.
     */
    private val repository = PlayListsRepository(dao, db.loopDao())
    /**
     * Built on the same loop DAO, so the filter on stored loops sees rows the tests insert.
     */
    private val loopsRepository = MyLoopsRepository(db.loopDao())

    @After
    fun close() = db.close()

    @Test
    fun createRenameAndDeleteWriteRoomAndTheUsersPlaylists() {
        val uid = signIn("owner@example.com")
        val viewModel = PlaylistsViewModel(repository, loopsRepository)
        // With no playlists the state settles to Empty, not to a Loaded state with an empty list.
        waitFor { viewModel.viewState.value == PlaylistsState.Empty }

        viewModel.onShowCreatePlaylistDialog()
        viewModel.createNewPlayList(title = "Sunday")
        waitFor { viewModel.viewState.value.loadedOrNull()?.playlists?.size == 1 }
        val created = dao.getPlayLists().single()
        // The Firestore document must hold exactly id, title and an empty loops list.
        assertEquals(mapOf("id" to created.id, "title" to "Sunday", "loops" to emptyList<String>()), remote(uid, created.id))

        viewModel.renamePlaylist(created, "Monday") {}
        waitFor { viewModel.viewState.value.loadedOrNull()?.playlists?.single()?.title == "Monday" }
        assertEquals("Monday", remote(uid, created.id)!!["title"])

        // The click handler is called before deletePlayList, in that order.
        viewModel.onDeletePlaylistlicked(created)
        viewModel.deletePlayList(created) {}
        waitFor { viewModel.viewState.value == PlaylistsState.Empty }
        assertNull(remote(uid, created.id))
    }

    @Test
    fun addingALoopAppendsItInRoomAndTheUsersPlaylist() {
        val uid = signIn("adder@example.com")
        // Only loop "1" is seeded. Loop 73 has no stored row, yet adding it must still append to
        // both copies.
        seedPlaylist(uid, RoomPlaylistModel("add", "Warmups", listOf("1")))
        val viewModel = PlaylistsViewModel(repository, loopsRepository)
        waitFor { viewModel.viewState.value is PlaylistsState.Loaded }

        var added = false
        viewModel.addToPlayList("73", dao.getPlayList("add")!!) { added = true }
        // Waits for the callback and for updating to turn false again before reading storage.
        waitFor { added && viewModel.viewState.value.loadedOrNull()?.updating == false }
        assertEquals(listOf("1", "73"), dao.getPlayList("add")!!.loops)
        assertEquals(listOf("1", "73"), remote(uid, "add")!!["loops"])
    }

    @Test
    fun reorderIsSavedOnLeavingEditModeAndRemovingALoopSavesAtOnce() {
        val uid = signIn("editor@example.com")
        runBlocking { listOf("1", "73", "164").forEach { db.loopDao().insertLoop(loop(it)) } }
        seedPlaylist(uid, RoomPlaylistModel("edit", "Gig", listOf("1", "73", "164")))
        val viewModel = PlaylistLoopsViewModel(repository, loopsRepository)
        runBlocking { viewModel.getPlaylistLoops("edit") }
        waitFor { viewModel.viewState.value is PlaylistLoopsState.Loaded }

        viewModel.toggleEditMode()
        // Moving index 0 to 2 is not saved while in edit mode: storage still reads 1, 73, 164.
        viewModel.reorderPlaylistLoops(0, 2)
        assertEquals(listOf("1", "73", "164"), dao.getPlayList("edit")!!.loops)
        // Leaving edit mode saves the new order. The first and third entries have traded places:
        // 1, 73, 164 becomes 164, 73, 1.
        viewModel.toggleEditMode()
        waitFor { viewModel.viewState.value.loadedOrNull()?.editMode == false }
        assertEquals(listOf("164", "73", "1"), dao.getPlayList("edit")!!.loops)
        assertEquals(listOf("164", "73", "1"), remote(uid, "edit")!!["loops"])

        // Removes index 1 (loop 73), which is saved at once without leaving edit mode.
        viewModel.onDeletePlaylistLoopClicked(1, viewModel.viewState.value.loadedOrNull()!!.loops[1])
        viewModel.deletePlaylistLoop(1) {}
        waitFor { viewModel.viewState.value.loadedOrNull()?.loops?.map { it.loop.id } == listOf("164", "1") }
        assertEquals(listOf("164", "1"), dao.getPlayList("edit")!!.loops)
        assertEquals(listOf("164", "1"), remote(uid, "edit")!!["loops"])
        // The pending removal is cleared from the state once it completes.
        assertNull(viewModel.viewState.value.loadedOrNull()!!.deletePlaylistLoop)
    }

    @Test
    fun thePlaylistsListKeepsOnlyLoopsThatAreStored() {
        runBlocking { db.loopDao().insertLoop(loop("1")) }
        // The playlist names 73, which has no stored row yet, so the list shows only "1" until
        // that row is inserted.
        runBlocking { dao.insertPlaylist(RoomPlaylistModel("stale", "Old", listOf("1", "73"))) }
        val viewModel = PlaylistsViewModel(repository, loopsRepository)
        waitFor { viewModel.viewState.value.loadedOrNull()?.playlists?.single()?.loops == listOf("1") }
        runBlocking { db.loopDao().insertLoop(loop("73")) }
        waitFor { viewModel.viewState.value.loadedOrNull()?.playlists?.single()?.loops == listOf("1", "73") }
    }

    private fun signIn(email: String): String =
        FirebaseAuth.getInstance().signInWithGoogleAccount(email).result.user!!.uid

    private fun seedPlaylist(uid: String, playlist: RoomPlaylistModel) {
        runBlocking { dao.insertPlaylist(playlist) }
        // Writes the Firestore copy at the same path remote reads from.
        FirebaseFirestore.getInstance().document("users/$uid/myPlaylists/${playlist.id}")
            .set(FirebasePlaylistModel(playlist.id, playlist.title, playlist.loops))
    }

    private fun remote(uid: String, id: String): Map<String, Any>? =
        FirebaseFirestore.getInstance().document("users/$uid/myPlaylists/$id").get().result.data

    private fun loop(id: String) = LoopModel(
        id, 90.0, "Loop $id", "Artist", "Gospel", null, null, "p$id", "s$id", null, null, null, 4, 4
    )

    /**
     * Each round drains the main looper and sleeps 10 ms. After 5 s, check throws
     * IllegalStateException with the message given.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "condition not met in time" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
