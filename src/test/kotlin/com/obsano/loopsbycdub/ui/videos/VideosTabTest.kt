/*
 * Exercises the Videos tab of MainActivity: the catalogue list, going offline, pull to refresh,
 * filtering, playing, favouriting and the settings icon. Each test resets to a fresh install,
 * launches the activity, dismisses the free-trial prompt and waits until the newest title is
 * shown. Checks compare three places that must agree: the Compose nodes on screen, the Room video
 * table read through videoDao, and the user's myVideos documents in Firestore. Subscriber-only
 * actions are unlocked by writing UserViewModel.userState directly after a Google sign-in.
 */
package com.obsano.loopsbycdub.ui.videos

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.obsano.loopsbycdub.MainActivity
import com.obsano.loopsbycdub.R
import com.obsano.loopsbycdub.SignInState
import com.obsano.loopsbycdub.SubscriptionState
import com.obsano.loopsbycdub.UserState
import com.obsano.loopsbycdub.UserViewModel
import com.obsano.loopsbycdub.model.VideoFilterCategory
import com.obsano.loopsbycdub.model.VideoFiltersModel
import com.obsano.loopsbycdub.resetToFreshInstall
import com.obsano.loopsbycdub.roomcontroller.AppDatabase
import com.obsano.loopsbycdub.ui.settings.SettingsFragment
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class VideosTabTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var activity: MainActivity
    /**
     * Its presence is the sign that the catalogue has loaded; the tests treat video 895 as the row
     * behind it.
     */
    private val newest = "Practicing With Loops At Home"
    /**
     * Opened through activity on each access, so it is only usable after openVideosTab.
     */
    private val videos get() = AppDatabase.getInstance(activity).videoDao()

    @Before
    fun freshInstall() {
        resetToFreshInstall()
    }

    /**
     * Advances the main looper in 100 ms steps up to 60 times, about 6 s of looper time, and stops
     * early once done holds; the 20 ms real sleep lets Room and Firebase threads post back.
     */
    private fun settle(done: () -> Boolean = { false }) {
        repeat(60) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /**
     * False while the text is absent, and also when several nodes match, since onNodeWithText then
     * fails.
     */
    private fun shown(text: String) = runCatching { compose.onNodeWithText(text).assertExists() }.isSuccess

    // Opens the app past the free-trial prompt and taps the Videos tab.
    private fun openVideosTab() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        (activity.supportFragmentManager.findFragmentByTag("FreeTrialFragment") as DialogFragment).dismiss()
        activity.findViewById<View>(R.id.navigation_videos)!!.performClick()
        // Waits for the newest title rather than a fixed time.
        settle { shown(newest) }
    }

    // Test-only: the signed-in subscriber that Play Billing never reports on this host.
    private fun becomeSubscriber(): String {
        val uid = FirebaseAuth.getInstance().signInWithGoogleAccount("fan@mail.example").result.user.uid
        // Writing the state directly, with no trial or options, is enough to pass the favourite
        // and full-video checks.
        ViewModelProvider(activity)[UserViewModel::class.java].userState.value =
            UserState(SignInState.SignedIn, SubscriptionState.Yearly)
        settle()
        return uid
    }

    /**
     * getVideo is a suspend call, so runBlocking lets the tests and settle conditions read one row
     * synchronously.
     */
    private fun video(id: String) = runBlocking { videos.getVideo(id) }

    @Test
    fun listShowsTheCatalogueWithPreviewBadgesAndGoesOffline() {
        openVideosTab()
        compose.onNodeWithText(newest).assertExists()
        assertTrue(compose.onAllNodesWithText("Preview").fetchSemanticsNodes().isNotEmpty())
        // Room holds 8 videos once the catalogue has loaded.
        assertEquals(8, runBlocking { videos.getAll().first() }.size)

        val manager = activity.getSystemService(ConnectivityManager::class.java)
        shadowOf(manager).networkCallbacks.forEach { it.onLost(ShadowNetwork.newInstance(1)) }
        settle { shown("Please check your network") }
        compose.onNodeWithText("Please check your network").assertExists()
    }

    @Test
    fun pullToRefreshReloadsTheCatalogue() {
        openVideosTab()
        // Removing the row behind newest from Room drops it from the list, so only the swipe can
        // bring it back.
        runBlocking(Dispatchers.IO) { videos.deleteVideo(video("895")) }
        settle { !shown(newest) }
        // The single scrollable node is the list, and a downward swipe on it triggers the refresh.
        compose.onNode(hasScrollAction()).performTouchInput { swipeDown() }
        settle { shown(newest) }
        compose.onNodeWithText(newest).assertExists()
    }

    @Test
    fun filterSheetKeepsTheChosenCategoryUntilReset() {
        openVideosTab()
        compose.onNodeWithContentDescription("filter videos").performClick()
        // Toggles are picked by enum ordinal, which relies on the sheet listing one toggle per
        // VideoFilterCategory in declaration order.
        compose.onAllNodes(isToggleable())[VideoFilterCategory.ORGAN.ordinal].performClick()
        compose.onNodeWithText("Done").performClick()
        // Waits until an organ title is shown and the newest title has been filtered out.
        settle { shown("Organ Shout Licks") && !shown(newest) }
        assertTrue(VideoFiltersModel.isEnabled(VideoFilterCategory.ORGAN))

        compose.onNodeWithContentDescription("filter videos").performClick()
        compose.onNodeWithText("Reset").performClick()
        settle { shown(newest) }
        // Reset turns the category off and the full list returns.
        assertFalse(VideoFiltersModel.isEnabled(VideoFilterCategory.ORGAN))
    }

    @Test
    fun playingGivesThePreviewOrResumesAFavouriteAndSavesItsPosition() {
        openVideosTab()
        compose.onNodeWithText(newest).performClick()
        val preview = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(FullScreenVideoActivity::class.java.name, preview.component!!.className)
        assertEquals("https://videos.loopsbycdub.example/895/preview.mp4", preview.getStringExtra("url"))
        // A non-subscriber gets the preview URL with no id, so no position will be saved.
        assertFalse(preview.hasExtra("id"))
        shadowOf(activity).receiveResult(preview, Activity.RESULT_CANCELED, null)

        val uid = becomeSubscriber()
        val doc = FirebaseFirestore.getInstance().document("users/$uid/myVideos/895")
        // The Firestore document and the Room flag are both set so the row counts as a favourite;
        // the full video then starts at position 0.
        doc.set(mapOf("id" to "895", "title" to newest))
        runBlocking(Dispatchers.IO) { videos.updateVideoFavorite("895", true) }
        settle()
        compose.onNodeWithText(newest).performClick()
        val full = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("https://videos.loopsbycdub.example/895/full.mp4", full.getStringExtra("url"))
        assertEquals("895" to 0, full.getStringExtra("id") to full.getIntExtra("currentPosition", -1))

        // The result carries position 42, which must reach both the Room row and the Firestore
        // document.
        shadowOf(activity).receiveResult(full, Activity.RESULT_OK, Intent().putExtra("id", "895").putExtra("currentPosition", 42))
        // Firestore may return the number as a Long, so it is cast to Number before comparing.
        settle { video("895").currentPosition == 42 && (doc.get().result.data?.get("currentPosition") as? Number)?.toInt() == 42 }
        assertEquals(42, video("895").currentPosition)
        assertEquals(42, (doc.get().result.data!!["currentPosition"] as Number).toInt())
    }

    @Test
    fun favouriteNeedsASignedInSubscriber() {
        openVideosTab()
        // Index 0 is the icon of the top row, video 895; without a subscription only a toast
        // appears.
        compose.onAllNodesWithContentDescription("favorite")[0].performClick()
        assertEquals("Please subscribe and sign in to favorite a video", ShadowToast.getTextOfLatestToast())
        assertEquals(false, video("895").isFavorite)

        val uid = becomeSubscriber()
        val doc = FirebaseFirestore.getInstance().document("users/$uid/myVideos/895")
        compose.onAllNodesWithContentDescription("favorite")[0].performClick()
        // Favouriting writes the Room flag and creates the Firestore document; the second tap must
        // undo both.
        settle { video("895").isFavorite == true && doc.get().result.exists() }
        settle()
        assertTrue(doc.get().result.exists())

        compose.onAllNodesWithContentDescription("favorite")[0].performClick()
        settle { video("895").isFavorite == false && !doc.get().result.exists() }
        assertFalse(doc.get().result.exists())
    }

    @Test
    fun settingsIconOpensSettings() {
        openVideosTab()
        compose.onNodeWithContentDescription("Settings").performClick()
        settle()
        // The is check confirms the fragment under the tag is a SettingsFragment, not just that
        // something was added.
        assertTrue(activity.supportFragmentManager.findFragmentByTag("SettingsFragment") is SettingsFragment)
    }
}
