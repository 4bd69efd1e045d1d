/*
 * Robolectric tests of MainActivity from a fresh install. They cover the bottom tabs, the free
 * loops stored on the first anonymous launch, the free-trial dialog, and the update prompt driven
 * by a cached minimum version. freshInstall resets shared state before each test. launch builds
 * the activity and settles the main looper, and the tests then read the DAO or the activity's
 * fragments. The Play update service is replaced by a shadow factory that records the
 * FakeAppUpdateManager it hands out. A null recorded manager after a launch therefore means the
 * app never asked for one.
 */
package com.obsano.loopsbycdub

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.firebase.auth.FirebaseAuth
import com.obsano.loopsbycdub.model.ConfigModel
import com.obsano.loopsbycdub.model.UserPrefModel
import com.obsano.loopsbycdub.model.idsFreeLoops
import com.obsano.loopsbycdub.roomcontroller.AppDatabase
import com.obsano.loopsbycdub.ui.browse.ConfigViewModel
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowChoreographer

/**
 * instrumentedPackages makes Robolectric instrument the Play Core appupdate classes, so the shadow
 * below can replace AppUpdateManagerFactory.create.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], shadows = [MainActivityTest.ShadowAppUpdateManagerFactory::class],
    instrumentedPackages = ["com.google.android.play.core.appupdate"])
class MainActivityTest {

    // The Play Store's update service, which this host lacks: it offers version 111.
    @Implements(AppUpdateManagerFactory::class)
    class ShadowAppUpdateManagerFactory {
        companion object {
            /**
             * Set by create and cleared in freshInstall, so each test sees only the manager made
             * during its own launches.
             */
            var manager: FakeAppUpdateManager? = null

            @JvmStatic
            @Implementation
            fun create(context: Context): AppUpdateManager =
                FakeAppUpdateManager(context).apply { setUpdateAvailable(111) }.also { manager = it }
        }
    }

    /**
     * A getter rather than a stored value, so each use fetches the current AppDatabase singleton
     * after resetToFreshInstall has cleared the old one.
     */
    private val dao get() = AppDatabase.getInstance(ApplicationProvider.getApplicationContext()).loopDao()

    // A fresh install: no signed-in user and no open database from an earlier test. Android starts
    // the app's startup provider (WorkManager) with the process; Robolectric only on first use. Frames are
    // drawn every 16 ms of the clock.
    @Before
    fun freshInstall() {
        resetToFreshInstall()
        if (!WorkManager.isInitialized()) Robolectric.setupContentProvider(InitializationProvider::class.java)
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        ShadowAppUpdateManagerFactory.manager = null
    }

    /**
     * setup() takes the activity through creation to resumed and visible, then settle lets the
     * startup work run.
     */
    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { settle() }

    /**
     * Runs up to 40 rounds, each advancing the main looper 50 ms and sleeping 20 ms of real time
     * for background threads. It returns as soon as done() is true. With the default condition it
     * always runs all 40 rounds, which is 2 s of looper clock.
     */
    private fun settle(done: () -> Boolean = { false }) {
        repeat(40) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /**
     * Takes the first emission of the DAO flow and sorts the ids, so comparisons ignore storage
     * order.
     */
    private fun storedLoopIds() = runBlocking { dao.getAll().first().map { it.id }.sorted() }

    @Test
    fun appStartsWithFourTabsAndEachOpens() {
        val activity = launch()
        val menu = activity.findViewById<BottomNavigationView>(R.id.nav_view)!!.menu
        assertEquals(listOf("My Loops", "Browse", "Playlists", "Videos"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment
        assertEquals(R.id.navigation_my_loops, host.navController.currentDestination?.id)
        // The list ends on My Loops, so returning to the start tab is also checked. A resumed
        // primary fragment shows that each transition finished.
        for (tab in listOf(R.id.navigation_browse, R.id.navigation_playlists, R.id.navigation_videos, R.id.navigation_my_loops)) {
            activity.findViewById<View>(tab)!!.performClick()
            settle()
            assertEquals(tab, host.navController.currentDestination?.id)
            assertTrue(host.childFragmentManager.primaryNavigationFragment!!.isResumed)
        }
        // changeTab is the in-code path to a tab, checked apart from clicks.
        activity.changeTab(R.id.navigation_videos)
        settle()
        assertEquals(R.id.navigation_videos, host.navController.currentDestination?.id)
    }

    @Test
    fun anonymousFirstLaunchStoresTheFreeLoopsOnce() {
        launch()
        // The free loops are written in the background, so this waits until the stored count
        // reaches idsFreeLoops.size.
        settle { storedLoopIds().size == idsFreeLoops.size }
        assertTrue(FirebaseAuth.getInstance().currentUser!!.isAnonymous)
        assertEquals(idsFreeLoops.sorted(), storedLoopIds())

        // Deletes loop "1" and relaunches. The free loops must not be stored again, so "1" stays
        // missing.
        runBlocking { dao.deleteLoop(dao.getLoop("1")!!) }
        launch()
        assertEquals(idsFreeLoops.sorted() - "1", storedLoopIds())
    }

    @Test
    fun freeTrialDialogShowsUntilSubscribedAndSignedInOnce() {
        val dialog = launch().supportFragmentManager.findFragmentByTag("FreeTrialFragment") as DialogFragment
        assertTrue(dialog.dialog!!.isShowing)

        // Once this flag is set, a new launch must not add the dialog at all.
        UserPrefModel.hasSubscribedAndSignedInOnce = true
        assertNull(launch().supportFragmentManager.findFragmentByTag("FreeTrialFragment"))
    }

    // Remote config cannot be fetched offline, so the values cached in Room are published.
    private fun launchWithCachedMinimumVersion(version: String) {
        val configDao = AppDatabase.getInstance(ApplicationProvider.getApplicationContext()).configDao()
        runBlocking { configDao.insertValue(ConfigModel("minimumVersionAndroid", version)) }
        val configs = ViewModelProvider(launch())[ConfigViewModel::class.java].configs
        // Waits until ConfigViewModel has published the cached value. The extra full settle then
        // lets the app act on it.
        settle { configs.value?.get("minimumVersionAndroid") == version }
        settle()
    }

    @Test
    fun cachedMinimumVersionAboveTheAppsAsksForAnUpdate() {
        // The expectations put "108" at or below the app's version, so no manager is created.
        // "110" is above it, so the immediate update flow is shown.
        launchWithCachedMinimumVersion("108")
        assertNull(ShadowAppUpdateManagerFactory.manager)

        launchWithCachedMinimumVersion("110")
        assertTrue(ShadowAppUpdateManagerFactory.manager!!.isImmediateFlowVisible)
    }
}
