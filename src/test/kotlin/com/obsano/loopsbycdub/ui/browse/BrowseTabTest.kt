/*
 * Drives the Browse tab of MainActivity end to end under Robolectric and a Compose test rule. Each
 * test starts from a fresh install with cached config rows in Room. It then stores two loops,
 * launches the activity, dismisses the free-trial dialog and switches to Browse before it works
 * the cards, search, the filter sheet, Discover and the offline screen. The helpers share one
 * activity field, so openBrowse must run before any helper that reads it. The settle helper
 * advances Compose's clock and the main looper together. becomeUser writes the user state straight
 * into the UserViewModel, so each sign-in and subscription branch can be reached. Results are
 * checked through started intents, toasts, fragment managers and Room rows.
 */
package com.obsano.loopsbycdub.ui.browse

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.startup.InitializationProvider
import androidx.work.WorkManager
import com.google.firebase.auth.FirebaseAuth
import com.obsano.loopsbycdub.MainActivity
import com.obsano.loopsbycdub.R
import com.obsano.loopsbycdub.SignInState
import com.obsano.loopsbycdub.SubscriptionState
import com.obsano.loopsbycdub.UserState
import com.obsano.loopsbycdub.UserViewModel
import com.obsano.loopsbycdub.model.ConfigModel
import com.obsano.loopsbycdub.model.LoopFiltersModel
import com.obsano.loopsbycdub.model.LoopModel
import com.obsano.loopsbycdub.model.UserPrefModel
import com.obsano.loopsbycdub.resetToFreshInstall
import com.obsano.loopsbycdub.roomcontroller.AppDatabase
import com.obsano.loopsbycdub.ui.myloops.SyncViewModel
import com.obsano.loopsbycdub.ui.playlists.AddToPlaylistFragment
import com.obsano.loopsbycdub.ui.settings.SubscriptionFragment
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The fixed 360 by 640 dp screen keeps the layout, and so the vertical positions compared by top,
 * the same on every run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class BrowseTabTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var activity: MainActivity
    /**
     * Kept as a getter, so the instance is looked up only when first used, which comes after
     * resetToFreshInstall in the setup.
     */
    private val database get() = AppDatabase.getInstance(RuntimeEnvironment.getApplication())

    // Two of the catalogue's free loops, downloaded.
    private val stored = listOf(
        LoopModel("1", 92.0, "Sunday Morning Pocket", "Marcus Reed", "Straight Feel", null, null, "L1a.mp3", null, null, null, 0, 4, 4),
        LoopModel("310", 96.0, "Back Pew Bounce", "Curtis Lane", "Straight Feel", null, null, "L310a.mp3", null, null, null, 0, 4, 4),
    )

    // A fresh install that has the Remote Config values cached from an earlier online start.
    @Before
    fun freshInstall() {
        resetToFreshInstall()
        // WorkManager is initialised once per process through the androidx.startup provider, and
        // this check keeps a later test from setting it up a second time.
        if (!WorkManager.isInitialized()) Robolectric.setupContentProvider(InitializationProvider::class.java)
        UserPrefModel.with(RuntimeEnvironment.getApplication())
        UserPrefModel.firstLaunch = false
        val config = JSONObject(javaClass.getResource("/stubs/remoteconfig.json")!!.readText())
        // Every key of the stub JSON that does not start with an underscore becomes one
        // ConfigModel row, with its value stored as a string.
        db { config.keys().asSequence().filterNot { it.startsWith("_") }.forEach { configDao().insertValue(ConfigModel(it, config.getString(it))) } }
    }

    /**
     * Runs a DAO block on the IO dispatcher and blocks the test thread until it returns, so its
     * result can be used directly in an assertion.
     */
    private fun <T> db(block: suspend AppDatabase.() -> T) = runBlocking(Dispatchers.IO) { database.block() }

    // Lets the main looper, the background work and Compose's frame clock run.
    private fun settle(done: () -> Boolean = { false }) {
        // Each of at most 60 rounds does four things in order. It advances Compose's clock by 100
        // ms and checks done. It then idles the main looper for 100 ms and sleeps 20 ms of real
        // time so work on other threads can finish. With the default done it always runs all 60
        // rounds, about 6 s of simulated time. It returns quietly when done never holds, leaving
        // the next assertion to fail.
        repeat(60) {
            compose.mainClock.advanceTimeBy(100)
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /**
     * Turns a failed lookup into false, so it can serve as a settle condition. It is also false
     * when more than one node has this text, because onNodeWithText needs a single match.
     */
    private fun shown(text: String) = runCatching { compose.onNodeWithText(text).assertExists() }.isSuccess

    /**
     * Waits for the text to appear before clicking, since performClick fails on a node that is not
     * yet composed. It then gives the click's effects a full settle.
     */
    private fun tap(text: String) {
        settle { shown(text) }
        compose.onNodeWithText(text).performClick()
        settle()
    }

    // A button of the card with this title.
    private fun card(title: String, button: SemanticsMatcher) = compose.onNode(button and hasAnyAncestor(hasAnyChild(hasText(title))))

    // Opens the app past the free-trial prompt on the Browse tab, with the stored loops downloaded.
    private fun openBrowse() {
        // The loops are stored before the activity is built, so the first screen already sees them
        // as downloaded.
        db { loopDao().insertAll(stored) }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        (activity.supportFragmentManager.findFragmentByTag("FreeTrialFragment") as DialogFragment).dismiss()
        // Clicking the bottom navigation item switches to Browse, and the wait for a catalogue
        // title shows that the list has loaded.
        activity.findViewById<View>(R.id.navigation_browse)!!.performClick()
        settle { shown("Altar Call Sway") }
    }

    // Test-only: the user state that Play Billing never reports on this host.
    private fun becomeUser(signedIn: SignInState, subscription: SubscriptionState) {
        // Only the signed-in state performs a Firebase sign-in. ViewModelProvider(activity)
        // returns the instance the activity already holds, so the new UserState reaches the
        // screens observing it.
        if (signedIn == SignInState.SignedIn) FirebaseAuth.getInstance().signInWithGoogleAccount("fan@mail.example")
        ViewModelProvider(activity)[UserViewModel::class.java].userState.value = UserState(signedIn, subscription)
        settle()
    }

    /**
     * Browse is the primary navigation fragment in the NavHostFragment's child manager, so the
     * cast fails if another destination is on top.
     */
    private val browseFragment get() =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as BrowseFragment

    /**
     * Robolectric's shadow hands back the next recorded start and removes it from the queue, so
     * each call sees a different intent. The result is null when nothing was started.
     */
    private fun started(): Intent = shadowOf(activity).nextStartedActivity

    /**
     * Gives the Y position of the single node with this text in root coordinates, where a smaller
     * value means higher on screen.
     */
    private fun top(text: String) = compose.onNodeWithText(text).fetchSemanticsNode().positionInRoot.y

    /**
     * Clears the field before typing, so each call replaces the query instead of adding to it.
     * onNode fails unless exactly one node accepts text input.
     */
    private fun search(text: String) {
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNode(hasSetTextAction()).performTextInput(text)
    }

    @Test
    fun listShowsTheCatalogueByTitleAndTheSheetsSortReordersIt() {
        openBrowse()
        // The list starts in title order, so Altar Call Sway sits above Back Pew Bounce.
        assertTrue(top("Altar Call Sway") < top("Back Pew Bounce"))
        compose.onNodeWithContentDescription("filter").performClick()
        // The sort options are tapped in turn, and New, the last one, is the order checked after
        // Done applies it.
        tap("Title")
        tap("New")
        tap("Done")
        settle { shown("Closing Hymn Kick") }
        assertTrue(top("Closing Hymn Kick") < top("Open Door Groove"))
        assertFalse(shown("Altar Call Sway"))
    }

    @Test
    fun searchRunsAfterAPauseShortTextWarnsUnlessAllowedAndClearingReturnsToTheList() {
        openBrowse()
        search("groove")
        // The search runs only after a pause, so the test waits for the unfiltered list to go away
        // rather than checking at once.
        settle { !shown("Altar Call Sway") }
        assertTrue(shown("First Light Groove") && shown("Open Door Groove"))
        // A one-letter query brings the too-short warning and leaves the previous results on
        // screen.
        search("g")
        settle { shown("Search text is too short") }
        assertTrue(shown("First Light Groove"))
        // The query 4 is also one character, yet it returns results instead of the warning, so the
        // length rule does not reject every single character.
        search("4")
        settle { shown("Dance Floor Hymn") }
        assertFalse(shown("First Light Groove"))
        compose.onNodeWithContentDescription("Clear search").performClick()
        settle { shown("Altar Call Sway") }
    }

    @Test
    fun filterSheetNarrowsTheListUntilReset() {
        openBrowse()
        compose.onNodeWithContentDescription("filter").performClick()
        settle { shown("Browse filter") }
        // Reset is not offered while no filter is set.
        assertFalse(shown("Reset"))
        // The category switches follow LoopFilterCategory's order: the second is Swing Feel.
        compose.onAllNodes(isToggleable())[1].performClick()
        // The 3/4 time signature is added on top of the category switch, and Done applies both.
        tap("3/4")
        tap("Done")
        settle { !shown("Altar Call Sway") }
        assertTrue(shown("Midweek Service") && shown("Waltz For The Choir"))
        // The chosen filters live in LoopFiltersModel outside the screen, so its state is checked
        // directly as well as the list.
        assertFalse(LoopFiltersModel.isEmpty())

        compose.onNodeWithContentDescription("filter").performClick()
        tap("Reset")
        settle { shown("Altar Call Sway") }
        assertTrue(LoopFiltersModel.isEmpty())
    }

    @Test
    fun actionButtonPlaysOrAddsFreeLoopsAndOffersTheSubscriptionForTheRest() {
        openBrowse()
        // Back Pew Bounce is stored and free, so its action is Play, and the player intent carries
        // only its id.
        card("Back Pew Bounce", hasText("Play")).performClick()
        val player = started()
        assertEquals("com.obsano.loopsbycdub.ui.player.PlayerActivity", player.component!!.className)
        assertEquals(listOf("310"), player.getStringArrayExtra("loopIds")!!.toList())

        // For an unsubscribed user Altar Call Sway offers the trial instead, which adds
        // SubscriptionFragment as a child dialog of Browse.
        card("Altar Call Sway", hasText("Start free trial")).performClick()
        settle()
        assertTrue(browseFragment.childFragmentManager.fragments.any { it is SubscriptionFragment })
        (browseFragment.childFragmentManager.fragments.first { it is SubscriptionFragment } as DialogFragment).dismiss()

        search("first light")
        // First Light Groove is free but not stored, so its action cues a download. The wait
        // covers the search result, which appears only after the pause.
        card("First Light Groove", hasText("Cue loop")).also { settle { shown("Cue loop") } }.performClick()
        settle { ShadowToast.getTextOfLatestToast() == "Loop added" }
        assertEquals("Loop added", ShadowToast.getTextOfLatestToast())
        // The added loop is saved in Room under id 73, and its card then switches to Play.
        assertEquals("First Light Groove", db { loopDao().getLoop("73") }!!.title)
        settle { shown("Play") }
    }

    @Test
    fun subscribersSignInThenAddAnyLoopAndPlayIt() {
        openBrowse()
        becomeUser(SignInState.Anonymous, SubscriptionState.Monthly)
        // An anonymous subscriber is first sent to the Google sign-in activity.
        card("Altar Call Sway", hasText("Sign in")).performClick()
        assertEquals("com.firebase.ui.auth.GoogleSignInActivity", started().component!!.className)

        becomeUser(SignInState.SignedIn, SubscriptionState.Monthly)
        // Once signed in, a subscriber can cue a loop that is neither free nor stored. After it is
        // saved, the same card shows Play and the player intent marks the user as subscribed.
        card("Altar Call Sway", hasText("Cue loop")).performClick()
        settle { ShadowToast.getTextOfLatestToast() == "Loop added" }
        assertEquals("Altar Call Sway", db { loopDao().getLoop("118") }!!.title)
        settle { runCatching { card("Altar Call Sway", hasText("Play")).assertExists() }.isSuccess }
        card("Altar Call Sway", hasText("Play")).performClick()
        val player = started()
        assertEquals(listOf("118"), player.getStringArrayExtra("loopIds")!!.toList())
        assertTrue(player.getBooleanExtra("isSubscribed", false))
    }

    @Test
    fun roundButtonPreviewsLoopsNotDownloadedAndAddsDownloadedOnesToAPlaylist() {
        openBrowse()
        // For a loop that is not downloaded, the round button starts PreviewActivity with the loop
        // serialised as JSON.
        card("Altar Call Sway", hasContentDescription("Preview")).performClick()
        val preview = started()
        assertEquals("com.obsano.loopsbycdub.ui.player.PreviewActivity", preview.component!!.className)
        assertTrue(preview.getStringExtra("loopJson")!!.contains("\"title\":\"Altar Call Sway\""))

        // For a stored loop the round button adds to a playlist, but only after sign-in. An
        // anonymous user is sent to Google sign-in, and a signed-in one gets AddToPlaylistFragment
        // in Browse's parent manager.
        card("Back Pew Bounce", hasContentDescription("Add to playlist")).performClick()
        assertEquals("com.firebase.ui.auth.GoogleSignInActivity", started().component!!.className)
        becomeUser(SignInState.SignedIn, SubscriptionState.Unsubscribed)
        card("Back Pew Bounce", hasContentDescription("Add to playlist")).performClick()
        settle()
        assertTrue(browseFragment.parentFragmentManager.fragments.any { it is AddToPlaylistFragment })
    }

    @Test
    fun discoverShowsTheRowsAndAppCardsAndLeadsBackToTheList() {
        openBrowse()
        // Discover shows its rows, including one titled after an artist, along with app cards
        // whose button starts a store intent.
        tap("Discover")
        settle { shown("What's Hot") }
        assertTrue(shown("What's New") && shown("More from Marcus Reed "))
        tap("Download app")
        assertEquals("http://play.google.com/store/apps/details?id=com.example.scalejunkie", started().dataString)

        // Once every stored loop is deleted, Discover shows a prompt whose Browse loops button
        // returns to the search list.
        db { stored.forEach { loopDao().deleteLoop(it) } }
        settle { shown("Looking for tailored picks?") }
        compose.onNode(hasText("Browse loops") and hasClickAction()).performClick()
        settle { shown("Search Loops, Categories") }
        tap("Discover")
        tap("List")
        assertTrue(shown("Search Loops, Categories"))
    }

    @Test
    fun offlineScreenReplacesTheListAndTheSyncDialogShowsProgress() {
        openBrowse()
        // Losing the network is simulated by calling onLost on every callback registered with the
        // shadow ConnectivityManager, and the offline message then replaces the list.
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)!!
        val network = connectivity.activeNetwork!!
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network) }
        settle { shown("Please check your network") }
        assertFalse(shown("Altar Call Sway"))

        // onAvailable brings the list back. The sync text is set directly on the activity-scoped
        // SyncViewModel so its progress dialog shows.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(network) }
        ViewModelProvider(activity)[SyncViewModel::class.java].syncState.value = "Syncing Loops"
        settle { shown("Syncing Loops") }
        assertTrue(shown("Altar Call Sway"))
    }
}
