/*
 * Runs VideosViewModel over an in-memory Room database under Robolectric and checks three things:
 * favourite and category filters narrow the Loaded list, enabling no filter brings back all 8
 * videos, and tutorialUrl receives its value. Every check goes through waitFor, which idles the
 * main looper between reads of viewState or tutorialUrl.
 */
package com.obsano.loopsbycdub.ui.videos

import android.app.Application
import android.os.Looper
import androidx.room.Room
import com.obsano.loopsbycdub.model.VideoFilterCategory
import com.obsano.loopsbycdub.model.VideoFilterCategoryState
import com.obsano.loopsbycdub.roomcontroller.AppDatabase
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideosViewModelTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    /**
     * Tries the condition up to 300 times with a 10 ms sleep after each miss, so it allows about 3
     * seconds before failing. Before each check it runs whatever is queued on the main looper.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * Null unless the state is Loaded; comparing as a set ignores the order of the list.
     */
    private fun VideosViewModel.shownIds() = (viewState.value as? VideosState.Loaded)?.videoList?.map { it.id }?.toSet()

    private fun filter(vm: VideosViewModel, vararg enabled: VideoFilterCategory) =
        vm.filterVideos(VideoFilterCategory.entries.map { VideoFilterCategoryState(it, it in enabled) })

    @Test
    fun filtersShowTheChosenCategoriesAndFavouritesAndAStartRunsTwice() {
        // This view model is built and dropped, so vm is the second to start on this database and
        // must still show the 8 videos.
        VideosViewModel(VideosRepository(db.videoDao()))
        val vm = VideosViewModel(VideosRepository(db.videoDao()))
        waitFor("the catalogue") { vm.shownIds()?.size == 8 }

        filter(vm, VideoFilterCategory.FAVORITE)
        waitFor("no matches") { vm.viewState.value is VideosState.Empty }

        // Set through the DAO, so 890 must appear once favourites are filtered again.
        db.videoDao().updateVideoFavorite("890", true)
        filter(vm, VideoFilterCategory.PIANO, VideoFilterCategory.FAVORITE)
        waitFor("piano and favourites") { vm.shownIds() == setOf("889", "892", "890") }

        filter(vm, VideoFilterCategory.OTHER)
        waitFor("other") { vm.shownIds() == setOf("895") }

        filter(vm)
        waitFor("every video") { vm.shownIds()?.size == 8 }

        vm.getTuturialUrl()
        waitFor("the tutorial url") { vm.tutorialUrl.value == "https://videos.loopsbycdub.example/100/full.mp4" }
    }
}
