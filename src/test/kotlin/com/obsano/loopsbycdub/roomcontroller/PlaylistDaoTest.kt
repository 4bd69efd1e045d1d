/*
 * Checks that a playlist's list of loop ids comes back from Room unchanged. The test covers order,
 * duplicates and an id holding quotes and a comma, both after an insert and after an update. It
 * also checks that looking up an unknown playlist id returns null.
 */
package com.obsano.loopsbycdub.roomcontroller

import androidx.room.Room
import com.obsano.loopsbycdub.model.RoomPlaylistModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import android.app.Application
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlaylistDaoTest {
    /**
     * Each test instance builds its own in-memory database, so no rows carry over from one test to
     * the next.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
        .allowMainThreadQueries().build()
    private val dao = db.playlistDao()

    @After
    fun close() = db.close()

    @Test
    fun playlistLoopsSurviveTheConverter() = runBlocking {
        dao.insertPlaylist(RoomPlaylistModel("p1", "Sunday", listOf("1", "73", "1")))
        assertEquals(listOf("1", "73", "1"), dao.getAllOrderByTitle().first().single().loops)

        dao.updatePlayListLoops("p1", listOf("310", "a \"quoted\", id"))
        assertEquals(listOf("310", "a \"quoted\", id"), dao.getPlayList("p1")!!.loops)
        assertEquals(null, dao.getPlayList("none"))
    }
}
