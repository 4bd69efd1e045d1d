/*
 * Checks LoopDao against an in-memory AppDatabase that is built for each test instance and closed
 * after each test. The second insert of id "1" leaves the first row in place: "1" keeps date 300,
 * sorts first by date and the count stays 3. Search is expected to ignore case and to match title,
 * artist or bpm. For example, "72" finds the Ballad loop only through its bpm.
 */
package com.obsano.loopsbycdub.roomcontroller

import androidx.room.Room
import com.obsano.loopsbycdub.model.LoopModel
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
class LoopDaoTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
        .allowMainThreadQueries().build()
    private val dao = db.loopDao()

    private fun loop(id: String, title: String, artist: String, bpm: Double, date: Long) =
        LoopModel(id, bpm, title, artist, "Swing Feel", null, null, "$id.mp3", null, null, null, date, 4, 4)

    @After
    fun close() = db.close()

    @Test
    fun myLoopsSearchAndSortFindTheStoredLoops() = runBlocking {
        dao.insertLoop(loop("1", "Gospel Chops", "C Dub", 120.0, 300))
        dao.insertLoop(loop("73", "Ballad", "Anna", 72.0, 100))
        dao.insertAll(listOf(loop("164", "Dub Shuffle", "Zed", 96.0, 200), loop("1", "Other", "Other", 1.0, 1)))

        assertEquals(listOf("1", "164", "73"), dao.getAllOrderByDate().first().map { it.id })
        assertEquals(listOf("73", "164", "1"), dao.getAllOrderByTitle().first().map { it.id })
        assertEquals(listOf("73", "1", "164"), dao.getAllOrderByArtist().first().map { it.id })
        assertEquals(listOf("1", "164"), dao.searchOrderByDate("dub").first().map { it.id })
        assertEquals(listOf("164", "1"), dao.searchOrderByTitle("DUB").first().map { it.id })
        assertEquals(listOf("73"), dao.searchOrderByArtist("72").first().map { it.id })

        // The rename fills customTitle and keeps title. Search then matches "slow" through
        // customTitle.
        dao.updateLoopName("73", "Slow Jam")
        dao.updateLoopBPM("73", 70.0)
        val renamed = dao.searchOrderByDate("slow").first().single()
        assertEquals("Ballad" to "Slow Jam", renamed.title to renamed.customTitle)
        assertEquals(70.0, dao.getLoop("73")!!.customBPM)
        assertEquals(3, dao.getLoopCount())
    }
}
