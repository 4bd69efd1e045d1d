/*
 * Drives the My Loops tab of MainActivity under Robolectric and a Compose test rule. Each test
 * starts from a fresh install, stores the given loops in Room, launches the activity and dismisses
 * the free-trial dialog. The tests then work the list through its sort sheet, search field, Play
 * and Subscribe buttons, swipe gestures and cloud sync button. Results are checked in Room,
 * Firestore documents, the navigation back stack and started intents. becomeUser writes the user
 * state straight into the activity's UserViewModel, so the free, signed-in and subscribed branches
 * can each be reached.
 */
package com.obsano.loopsbycdub.ui.myloops

import android.os.Looper
import android.view.View
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.swipeRight
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.startup.InitializationProvider
import androidx.work.WorkManager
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
import com.obsano.loopsbycdub.model.UserPrefModel
import com.obsano.loopsbycdub.resetToFreshInstall
import com.obsano.loopsbycdub.roomcontroller.AppDatabase
import com.obsano.loopsbycdub.ui.settings.SubscriptionFragment
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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

// A tall screen, so the whole list stays in view whatever its order.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class MyLoopsTabTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var activity: MainActivity
    /**
     * Kept as a getter, so the database is looked up only after resetToFreshInstall has run in the
     * setup.
     */
    private val database get() = AppDatabase.getInstance(RuntimeEnvironment.getApplication())
    /**
     * The default list shows free above paid, matching their dates of 300 and 200 in descending
     * order, while a title sort would put Deep Pocket first.
     */
    private val free = loop("73", "First Light Groove", "Jalen Brooks", 84.0, 300)
    private val paid = loop("12", "Deep Pocket", "Ana Ruiz", 96.0, 200)

    /**
     * Every loop built here has the Swing Feel category, 4/4 time and a file name made from its
     * id, so the subtitle for free reads Swing Feel 84.0 bpm.
     */
    private fun loop(id: String, title: String, artist: String, bpm: Double, date: Long) =
        LoopModel(id, bpm, title, artist, "Swing Feel", null, null, "L${id}a.mp3", null, null, null, date, 4, 4)

    @Before
    fun freshInstall() {
        resetToFreshInstall()
        // Guards against initialising WorkManager a second time in the same process.
        if (!WorkManager.isInitialized()) Robolectric.setupContentProvider(InitializationProvider::class.java)
        UserPrefModel.with(RuntimeEnvironment.getApplication())
        UserPrefModel.firstLaunch = false
    }

    /**
     * Runs a DAO block on the IO dispatcher and blocks until it returns, so its result can be
     * asserted on directly.
     */
    private fun <T> db(block: suspend AppDatabase.() -> T) = runBlocking(Dispatchers.IO) { database.block() }

    // Lets the main looper, the background work and Compose's frame clock run.
    private fun settle(done: () -> Boolean = { false }) {
        // Gives at most 60 rounds of 100 ms on Compose's clock and the main looper, plus 20 ms of
        // real time each. It returns quietly when done never holds.
        repeat(60) {
            compose.mainClock.advanceTimeBy(100)
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /**
     * Gives false instead of throwing when no node, or more than one node, has this text.
     */
    private fun shown(text: String) = runCatching { compose.onNodeWithText(text).assertExists() }.isSuccess

    /**
     * Each access reads the controller of the NavHostFragment, so it reflects the current
     * destination.
     */
    private val navController get() =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment).navController

    // Opens the app past the free-trial prompt, with these loops already downloaded.
    private fun openMyLoops(vararg stored: LoopModel) {
        // With no loops passed, the app opens on Browse, as the first test checks. The settle
        // after dismissing the dialog lets the list redraw.
        db { loopDao().insertAll(stored.toList()) }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        (activity.supportFragmentManager.findFragmentByTag("FreeTrialFragment") as DialogFragment).dismiss()
        settle()
    }

    // Test-only: the user state that Play Billing never reports on this host.
    private fun becomeUser(signedIn: SignInState, subscription: SubscriptionState, email: String = "fan@mail.example") {
        // The email parameter lets the sync test sign in as a separate account from the others.
        if (signedIn == SignInState.SignedIn) FirebaseAuth.getInstance().signInWithGoogleAccount(email)
        ViewModelProvider(activity)[UserViewModel::class.java].userState.value = UserState(signedIn, subscription)
        settle()
    }

    /**
     * Reads the next started intent, checks that it targets PlayerActivity and returns its loop
     * ids, start index and subscription flag. The -1 and false defaults show when an extra is
     * absent.
     */
    private fun startedPlayer(): Triple<List<String>, Int, Boolean> {
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("com.obsano.loopsbycdub.ui.player.PlayerActivity", intent.component!!.className)
        return Triple(intent.getStringArrayExtra("loopIds")!!.toList(), intent.getIntExtra("index", -1), intent.getBooleanExtra("isSubscribed", false))
    }

    private fun top(text: String) = compose.onNodeWithText(text).fetchSemanticsNode().positionInRoot.y

    @Test
    fun listShowsTheDownloadedLoopsAndTheEmptyPageLeadsToBrowse() {
        openMyLoops()
        assertEquals(R.id.navigation_browse, navController.currentDestination?.id)

        // The rename is saved in Room before the tab opens, so the card shows Sunday Groove in
        // place of the title Deep Pocket.
        db { loopDao().insertAll(listOf(free, paid)); loopDao().updateLoopName("12", "Sunday Groove") }
        activity.findViewById<View>(R.id.navigation_my_loops)!!.performClick()
        settle { shown("My loops (2)") }
        compose.onNodeWithText("Sunday Groove").assertExists()
        compose.onNodeWithText("Jalen Brooks").assertExists()
        compose.onNodeWithText("Swing Feel 84.0 bpm").assertExists()

        // Deleting every row while the tab is open swaps the list for the empty page.
        db { loopDao().deleteAll() }
        settle { shown("Your loops page is lonely") }
        compose.onNodeWithText("Browse tracks").performClick()
        settle()
        assertEquals(R.id.navigation_browse, navController.currentDestination?.id)
    }

    @Test
    fun searchAndSortReorderTheList() {
        openMyLoops(free, paid, loop("164", "Dub Shuffle", "Zed", 72.0, 100))
        assertTrue(top("First Light Groove") < top("Deep Pocket"))

        // In the sort sheet New and then Title are tapped. The sheet closes and the list takes
        // title order: Deep Pocket, Dub Shuffle, then First Light Groove.
        compose.onNodeWithContentDescription("filter loops").performClick()
        compose.onNodeWithText("New").performClick()
        compose.onNodeWithText("Title").performClick()
        settle { !shown("My loops sort") && shown("Deep Pocket") }
        assertTrue(top("Deep Pocket") < top("Dub Shuffle") && top("Dub Shuffle") < top("First Light Groove"))
        compose.onNodeWithContentDescription("filter loops").performClick()
        // Reset brings back the default order.
        compose.onNodeWithText("Reset").performClick()
        settle { !shown("My loops sort") }
        assertTrue(top("First Light Groove") < top("Deep Pocket"))

        // Typing dub keeps only Dub Shuffle, and the header count drops to 1.
        compose.onNode(hasSetTextAction()).performTextInput("dub")
        settle { !shown("Deep Pocket") }
        assertEquals(listOf(true, false, false), listOf("Dub Shuffle", "Deep Pocket", "First Light Groove").map(::shown))
        compose.onNodeWithText("My loops (1)").assertExists()
    }

    @Test
    fun playOpensThePlayerForFreeLoopsAndAsksOthersToSubscribe() {
        openMyLoops(free, paid)
        // For an anonymous, unsubscribed user, the single Play belongs to the free loop and starts
        // the player with just its id at index 0.
        compose.onNodeWithText("Play").performClick()
        assertEquals(Triple(listOf("73"), 0, false), startedPlayer())

        // The paid loop shows Subscribe instead.
        compose.onNodeWithText("Subscribe").performClick()
        settle()
        // The My Loops fragment is the only child of the NavHostFragment. The subscription dialog
        // is added to its child manager under its tag.
        val fragment = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.single()
        assertTrue(fragment.childFragmentManager.findFragmentByTag("SubscriptionFragment") is SubscriptionFragment)

        // Once signed in without a subscription, Play passes both loop ids in list order, still
        // marked unsubscribed.
        becomeUser(SignInState.SignedIn, SubscriptionState.Unsubscribed)
        compose.onNodeWithText("Play").performClick()
        assertEquals(Triple(listOf("73", "12"), 0, false), startedPlayer())
    }

    @Test
    fun subscribersSignInThenPlayTheWholeListAndAddToAPlaylist() {
        openMyLoops(free, paid)
        becomeUser(SignInState.Anonymous, SubscriptionState.Yearly)
        // An anonymous subscriber sees Sign in, which starts the Google sign-in activity for a
        // result.
        compose.onNodeWithText("Sign in").performClick()
        assertEquals("com.firebase.ui.auth.GoogleSignInActivity", shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)

        becomeUser(SignInState.SignedIn, SubscriptionState.Yearly)
        // Once signed in, both cards show Play. The second one starts the player at index 1 with
        // the full list and the subscribed flag set.
        compose.onAllNodesWithText("Play")[1].performClick()
        assertEquals(Triple(listOf("73", "12"), 1, true), startedPlayer())

        // The second card's playlist button navigates to addToPlaylistFragment, passing that
        // loop's id and title as arguments.
        compose.onAllNodesWithContentDescription("Add to playlist button")[1].performClick()
        settle()
        assertEquals(R.id.addToPlaylistFragment, navController.currentDestination?.id)
        val args = navController.currentBackStackEntry!!.arguments!!
        assertEquals("12" to "Deep Pocket", args.getString("loopId") to args.getString("loopTitle"))
    }

    @Test
    fun swipesRenameAndDeleteInRoomTheCloudAndPlaylists() {
        // The cloud documents and the playlist exist before the activity starts, so each swipe
        // acts on a loop that is in Room, Firestore and a playlist at once.
        val uid = FirebaseAuth.getInstance().signInWithGoogleAccount("fan@mail.example").result.user.uid
        val cloud = FirebaseFirestore.getInstance()
        listOf(free, paid).forEach { cloud.document("users/$uid/myLoops/${it.id}").set(mapOf("id" to it.id, "title" to it.title)) }
        db { playlistDao().insertPlaylist(RoomPlaylistModel("p1", "Sunday", listOf("73", "12"))) }
        openMyLoops(free, paid)

        // A right swipe on the row opens the rename dialog. The new name goes to Room's
        // customTitle field and to the loop's cloud document.
        compose.onNodeWithText("Deep Pocket").onParent().performTouchInput { swipeRight() }
        compose.onNodeWithText("Rename your loop").assertExists()
        compose.onNodeWithText("New loop name").performTextInput("Sunday Groove")
        compose.onNodeWithText("Rename").performClick()
        settle { shown("Sunday Groove") && !shown("Rename your loop") }
        assertEquals("Sunday Groove", db { loopDao().getLoop("12") }!!.customTitle)
        assertEquals("Sunday Groove", cloud.document("users/$uid/myLoops/12").get().result.data!!["customTitle"])

        // A left swipe asks for confirmation before deleting. Delete then removes the loop from
        // Room, deletes its cloud document and drops its id from the playlist.
        compose.onNodeWithText("First Light Groove").onParent().performTouchInput { swipeLeft() }
        compose.onNodeWithText("Are you sure you want to delete First Light Groove?").assertExists()
        compose.onNodeWithText("Delete").performClick()
        settle { !shown("First Light Groove") }
        assertEquals(listOf("12"), db { loopDao().getAll().first() }.map { it.id })
        assertFalse(cloud.document("users/$uid/myLoops/73").get().result.exists())
        val playlist = { db { playlistDao().getPlayList("p1")!!.loops } }
        // The playlist is polled because its update can land after the row has left the screen.
        settle { playlist() == listOf("12") }
        assertEquals(listOf("12"), playlist())
    }

    @Test
    fun cloudSyncReplacesTheLoopsForSignedInSubscribersOnly() {
        openMyLoops(paid)
        // While signed out and unsubscribed, the sync button shows only a toast.
        compose.onNodeWithContentDescription("Cloud sync").performClick()
        assertEquals("Please subscribe and sign in to sync with the cloud", ShadowToast.getTextOfLatestToast())

        becomeUser(SignInState.SignedIn, SubscriptionState.Yearly, "sync@mail.example")
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val cloud = FirebaseFirestore.getInstance()
        // The catalogue document for 73 is copied into this account's myLoops collection. Sync
        // then replaces Room's loops with it, so the stored paid loop is removed.
        cloud.document("users/$uid/myLoops/73").set(cloud.document("loops/73").get().result.data!!)
        compose.onNodeWithContentDescription("Cloud sync").performClick()
        settle { shown("Cloud Sync Complete") }
        compose.onNodeWithText("Cloud Sync Complete").assertExists()
        settle { shown("First Light Groove") && !shown("Deep Pocket") }
        assertEquals(listOf("73"), db { loopDao().getAll().first() }.map { it.id })
    }
}
