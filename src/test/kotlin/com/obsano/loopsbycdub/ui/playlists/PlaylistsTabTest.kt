/*
 * Runs MainActivity on Robolectric and drives the Playlists and My Loops tabs through Compose,
 * reading the results from Room and Firestore. Each test starts from resetToFreshInstall. open
 * builds the activity, dismisses the free-trial dialog, stores three loops and any seed playlists,
 * then taps a bottom navigation item. Storage writes finish off the test thread, so each
 * interaction goes through settle, which pumps the main looper until a condition holds. tap and
 * tapIcon wait for their target to appear before clicking. becomeSubscriber signs in and sets the
 * activity's UserViewModel state, which the create, rename, delete and edit tests need to pass
 * their gates.
 */
package com.obsano.loopsbycdub.ui.playlists

import android.os.Looper
import android.view.View
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.swipeRight
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.obsano.loopsbycdub.MainActivity
import com.obsano.loopsbycdub.R
import com.obsano.loopsbycdub.SignInState
import com.obsano.loopsbycdub.SubscriptionState
import com.obsano.loopsbycdub.UserState
import com.obsano.loopsbycdub.UserViewModel
import com.obsano.loopsbycdub.model.LoopModel
import com.obsano.loopsbycdub.model.RoomPlaylistModel
import com.obsano.loopsbycdub.resetToFreshInstall
import com.obsano.loopsbycdub.roomcontroller.AppDatabase
import com.obsano.loopsbycdub.ui.settings.SettingsFragment
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PlaylistsTabTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Set by open, so playlists and the other helpers may only be used after open has run.
     */
    private lateinit var activity: MainActivity
    /**
     * A getter, so each use fetches the DAO of the database for the current activity.
     */
    private val playlists get() = AppDatabase.getInstance(activity).playlistDao()

    @Before
    fun freshInstall() {
        resetToFreshInstall()
    }

    // Lets the main looper run: until done (for up to 10 s), or a few rounds when there is nothing
    // to wait for.
    private fun settle(done: (() -> Boolean)? = null) {
        val end = System.currentTimeMillis() + 10_000
        var rounds = 0
        // With no condition it runs exactly five rounds. With one, it runs until the condition is
        // true or 10 s pass, and it returns quietly on timeout, so the following assertion reports
        // the failure. Each round moves the looper clock 100 ms and sleeps 20 ms.
        while (if (done == null) rounds++ < 5 else !done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /**
     * runCatching turns a missing node into false instead of a thrown assertion.
     */
    private fun shown(text: String) = runCatching { compose.onNodeWithText(text).assertExists() }.isSuccess

    private fun tap(text: String) {
        settle { shown(text) }
        compose.onNodeWithText(text).performClick()
        // The settle after the click gives any dialog or navigation it opens time to appear.
        settle()
    }

    private fun tapIcon(description: String) {
        settle { runCatching { compose.onNodeWithContentDescription(description).assertExists() }.isSuccess }
        compose.onNodeWithContentDescription(description).performClick()
        settle()
    }

    // Three of the catalogue's free loops, as My Loops stores them.
    private val loops = listOf(
        LoopModel("1", 92.0, "Sunday Morning Pocket", "Marcus Reed", "Straight Feel", null, null, null, null, null, null, null, 4, 4),
        LoopModel("73", 84.0, "First Light Groove", "Jalen Brooks", "Loops w/ Music", null, null, null, null, null, null, null, 4, 4),
        LoopModel("164", 98.0, "Midweek Service", "Marcus Reed", "Swing Feel", null, null, null, null, null, null, null, 3, 4),
    )

    // Opens the app past the free-trial prompt, with those loops and the given playlists stored,
    // and taps a tab.
    private fun open(tab: Int = R.id.navigation_playlists, vararg seed: RoomPlaylistModel) {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        (activity.supportFragmentManager.findFragmentByTag("FreeTrialFragment") as DialogFragment).dismiss()
        runBlocking {
            AppDatabase.getInstance(activity).loopDao().insertAll(loops)
            seed.forEach { playlists.insertPlaylist(it) }
        }
        // Tabs are selected through their bottom navigation views by id.
        activity.findViewById<View>(tab)!!.performClick()
        settle()
    }

    // Test-only: the signed-in subscriber that Play Billing never reports on this host.
    private fun becomeSubscriber(): String {
        val uid = FirebaseAuth.getInstance().signInWithGoogleAccount("lead@mail.example").result.user.uid
        // Written into the activity's UserViewModel, so the screens read it as a monthly
        // subscriber who is signed in.
        ViewModelProvider(activity)[UserViewModel::class.java].userState.value =
            UserState(SignInState.SignedIn, SubscriptionState.Monthly)
        settle()
        return uid
    }

    private fun remote(uid: String, id: String) =
        FirebaseFirestore.getInstance().document("users/$uid/myPlaylists/$id").get().result.data

    /**
     * Matches the editable node showing "Name", used by both the create and rename dialogs.
     */
    private val nameField = hasSetTextAction() and hasText("Name")

    /**
     * Reads on the IO dispatcher and blocks until the row, or null, comes back.
     */
    private fun stored(id: String) = runBlocking(Dispatchers.IO) { playlists.getPlayList(id) }

    @Test
    fun tabListsPlaylistsAToZWithCountsOrOffersToCreateOne() {
        open()
        compose.onNodeWithText("No Playlists Yet? Let\u2019s Fix That.").assertExists()
        compose.onNodeWithText("Create Playlist").assertExists()

        runBlocking {
            playlists.insertPlaylist(RoomPlaylistModel("w", "Warmups", listOf("1", "73")))
            playlists.insertPlaylist(RoomPlaylistModel("g", "Gig", listOf("164")))
        }
        settle { shown("Gig (1)") }
        // Rows are found by " (", which only the "Title (count)" labels contain. Gig comes before
        // Warmups although it was inserted second, and each count is the number of loops.
        val rows = compose.onAllNodes(hasText(" (", substring = true)).fetchSemanticsNodes()
            .map { it.config[SemanticsProperties.Text].single().text }
        assertEquals(listOf("Gig (1)", "Warmups (2)"), rows)

        tapIcon("Settings")
        assertTrue(activity.supportFragmentManager.fragments.any { it is SettingsFragment })
    }

    @Test
    fun createRenameAndDeleteNeedASignedInSubscriber() {
        open(seed = arrayOf(RoomPlaylistModel("w", "Warmups", emptyList())))
        // Without a subscription, each gesture only shows a toast: the create icon, a right swipe
        // (rename) and a left swipe (delete).
        tapIcon("Create playlist")
        assertEquals("Please subscribe and sign in to create a playlist", ShadowToast.getTextOfLatestToast())
        compose.onNodeWithText("Warmups (0)").performTouchInput { swipeRight() }
        settle()
        assertEquals("Please subscribe and sign in to rename a playlist", ShadowToast.getTextOfLatestToast())
        compose.onNodeWithText("Warmups (0)").performTouchInput { swipeLeft() }
        settle()
        assertEquals("Please subscribe and sign in to delete a playlist", ShadowToast.getTextOfLatestToast())
        // None of the three dialogs opened.
        assertTrue(!shown("Create") && !shown("Rename") && !shown("Delete"))

        val uid = becomeSubscriber()
        tapIcon("Create playlist")
        compose.onNode(nameField).performTextInput("Gig")
        tap("Create")
        settle { shown("Gig (0)") }
        // The app picks the id itself, so it is looked up by title.
        val id = runBlocking(Dispatchers.IO) { playlists.getPlayLists() }.single { it.title == "Gig" }.id
        assertEquals("Gig", remote(uid, id)!!["title"])

        compose.onNodeWithText("Gig (0)").performTouchInput { swipeRight() }
        settle { shown("Rename your playlist") }
        compose.onNode(nameField).performTextInput("Sunday Gig")
        tap("Rename")
        settle { shown("Sunday Gig (0)") }
        assertEquals("Sunday Gig", stored(id)!!.title)
        assertEquals("Sunday Gig", remote(uid, id)!!["title"])

        compose.onNodeWithText("Sunday Gig (0)").performTouchInput { swipeLeft() }
        tap("Delete")
        // Waits until the row has gone before checking both stores.
        settle { !shown("Sunday Gig (0)") }
        assertNull(stored(id))
        assertNull(remote(uid, id))
    }

    @Test
    fun aPlaylistShowsItsLoopsAndPlaysFromTheTappedOne() {
        // Gig stores 73 before 1, and the list and the player intent must keep that order.
        open(seed = arrayOf(RoomPlaylistModel("g", "Gig", listOf("73", "1")), RoomPlaylistModel("e", "Empty", emptyList())))
        tap("Gig (2)")
        settle { shown("Sunday Morning Pocket") }
        compose.onNodeWithText("First Light Groove").assertExists()
        // Only loop 1 in this playlist has Marcus Reed as artist, so the node is unique.
        compose.onNodeWithText("Marcus Reed").assertExists()
        // Loop 1's subtitle joins its genre and bpm.
        compose.onNodeWithText("Straight Feel 92.0 bpm").assertExists()

        tap("Sunday Morning Pocket")
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("com.obsano.loopsbycdub.ui.player.PlayerActivity", started.component!!.className)
        // Index 1 because Sunday Morning Pocket is loop 1, second in the playlist.
        assertEquals(listOf("73", "1"), started.getStringArrayExtra("loopIds")!!.toList())
        assertEquals(1, started.getIntExtra("index", -1))

        tapIcon("Back")
        tap("Empty (0)")
        tap("Browse loops")
        // From an empty playlist, "Browse loops" switches the bottom navigation to My Loops.
        assertEquals(R.id.navigation_my_loops, activity.findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId)
    }

    @Test
    fun editModeReordersAndRemovesLoopsForSubscribers() {
        open(seed = arrayOf(RoomPlaylistModel("g", "Gig", listOf("73", "1", "164"))))
        tap("Gig (3)")
        tapIcon("Edit playlist")
        assertEquals("Please subscribe and sign in to edit a playlist", ShadowToast.getTextOfLatestToast())

        becomeSubscriber()
        tapIcon("Edit playlist")
        // Long press for 1 s, then drag upward in 20 steps of a tenth of the row height each
        // (twice the row height in all), then release.
        compose.onNodeWithText("Midweek Service").performTouchInput {
            down(center)
            advanceEventTime(1_000)
            repeat(20) { moveBy(Offset(0f, -height / 10f)); advanceEventTime(50) }
            up()
        }
        settle()
        tapIcon("Done")
        // The order is saved only on Done, so this waits for the stored list to change.
        settle { stored("g")!!.loops != listOf("73", "1", "164") }
        assertEquals(listOf("73", "164", "1"), stored("g")!!.loops)

        tapIcon("Edit playlist")
        // The first Delete icon belongs to loop 73, the first row, and opens a confirmation before
        // removing it.
        compose.onAllNodes(hasContentDescription("Delete"))[0].performClick()
        settle { shown("Are you sure you want to remove this loop from the playlist?") }
        tap("Delete")
        settle { stored("g")!!.loops.size == 2 }
        assertEquals(listOf("164", "1"), stored("g")!!.loops)
    }

    @Test
    fun myLoopsAddsALoopToAPlaylistOrCreatesOneThroughTheDialog() {
        // Opens on My Loops with Gig seeded, so the add dialog has an existing playlist to offer.
        open(R.id.navigation_my_loops, RoomPlaylistModel("g", "Gig", listOf("1")))
        val uid = becomeSubscriber()
        val addButtons = hasContentDescription("Add to playlist button")
        settle { compose.onAllNodes(addButtons).fetchSemanticsNodes().isNotEmpty() }
        // The first add button opens the picker listing playlists with their counts.
        compose.onAllNodes(addButtons)[0].performClick()
        settle { shown("Gig (1)") }

        // A playlist can be created from inside the picker; it then shows with a count of 0.
        tapIcon("Create playlist")
        compose.onNode(nameField).performTextInput("Practice")
        tap("Create")
        settle { shown("Practice (0)") }
        val created = runBlocking(Dispatchers.IO) { playlists.getPlayLists() }.single { it.title == "Practice" }
        assertEquals("Practice", remote(uid, created.id)!!["title"])

        // Tapping Gig adds the loop (two stored loops afterwards) and closes the picker, so
        // Practice is no longer shown.
        tap("Gig (1)")
        settle { stored("g")!!.loops.size == 2 }
        assertEquals(2, stored("g")!!.loops.size)
        assertTrue(!shown("Practice (0)"))
    }
}
