/*
 * Drives the Settings screens of MainActivity from start to finish under Robolectric. Each test
 * begins from resetToFreshInstall and launches the real activity. It then taps Compose nodes or
 * classic views and checks the toasts, started intents, dialogs and stored state that follow.
 * Since the Compose rule is empty, node lookups search whatever the launched activity hosts, and
 * settle pumps the main looper so fragment transactions, coroutines and Firebase callbacks finish
 * between steps. Purchase and sign-in outcomes are injected by writing UserViewModel.userState
 * through setUser, and the billing flow is judged only by its BillingDataSource log line.
 */
package com.obsano.loopsbycdub.ui.settings

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.firebase.ui.auth.GoogleSignInActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.obsano.loopsbycdub.MainActivity
import com.obsano.loopsbycdub.R
import com.obsano.loopsbycdub.SignInState
import com.obsano.loopsbycdub.SubscriptionState
import com.obsano.loopsbycdub.UserState
import com.obsano.loopsbycdub.UserViewModel
import com.obsano.loopsbycdub.billing.BillingDataSource.SubscriptionDisplayOption
import com.obsano.loopsbycdub.model.UserPrefModel
import com.obsano.loopsbycdub.resetToFreshInstall
import com.obsano.loopsbycdub.ui.myloops.SyncViewModel
import com.obsano.loopsbycdub.ui.theme.ThemeMode
import com.obsano.loopsbycdub.ui.theme.ThemeSettingsModel
import com.obsano.loopsbycdub.ui.videos.FullScreenVideoActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowToast

/**
 * Order of calls matters: activity is lateinit, so every test must call launch or openSettings
 * before anything that reads activity, user or Compose nodes.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsDialogsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var activity: MainActivity
    /**
     * A getter rather than a stored value: each access asks ViewModelProvider for the
     * UserViewModel scoped to the current activity, so it only works after launch.
     */
    private val user get() = ViewModelProvider(activity)[UserViewModel::class.java]
    /**
     * The two plans handed to every UserState built here; the yearly price is the one the
     * subscription screens are checked to display.
     */
    private val options = listOf(
        SubscriptionDisplayOption(SubscriptionState.Monthly, "$4.99"),
        SubscriptionDisplayOption(SubscriptionState.Yearly, "$49.99")
    )

    @Before
    fun freshInstall() {
        // Runs before every test, so each one starts from the state resetToFreshInstall sets up
        // rather than what an earlier test left behind.
        resetToFreshInstall()
    }

    /**
     * Advances the main looper in 100 ms steps up to 60 times, which is about 6 s of looper time,
     * and returns early once done holds. The 20 ms real sleep each round gives work on other
     * threads time to post back. With the default condition it always runs all 60 rounds.
     */
    private fun settle(done: () -> Boolean = { false }) {
        repeat(60) {
            // Checked before idling, so a condition that is already true costs no looper time.
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /**
     * Turns assertExists into a Boolean for settle conditions; it is false while the text is
     * absent and also when more than one node matches, since onNodeWithText then fails.
     */
    private fun shown(text: String) = runCatching { compose.onNodeWithText(text).assertExists() }.isSuccess

    private fun launch() {
        // setup takes the activity through create, start and resume, then settle lets first-launch
        // work, including the free-trial dialog, finish.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
    }

    /**
     * The nullable cast returns null when no fragment has that tag, which the prompt test asserts
     * at its end.
     */
    private fun freeTrial() = activity.supportFragmentManager.findFragmentByTag("FreeTrialFragment") as DialogFragment?

    // Past the free-trial prompt, on the Videos tab, with the Settings dialog open.
    private fun openSettings() {
        launch()
        // The !! fails the test at once if launch did not put up the prompt.
        freeTrial()!!.dismiss()
        activity.findViewById<View>(R.id.navigation_videos)!!.performClick()
        settle()
        compose.onNodeWithContentDescription("Settings").performClick()
        // The Dub-Sync row serves as the sign that the dialog has rendered, rather than waiting a
        // fixed time.
        settle { shown("Dub-Sync") }
    }

    // Test-only: the user states that Play Billing never reports on this host.
    private fun setUser(state: UserState) {
        // Writing the state directly bypasses billing and sign-in; settle lets observers react,
        // and waitForIdle lets Compose recompose before the next lookup.
        user.userState.value = state
        settle()
        compose.waitForIdle()
    }

    // The billing stand-in answered the purchase sheet: closed, nothing bought.
    private fun purchaseSheetClosedUnbought() = ShadowLog.getLogsForTag("BillingDataSource")
        .any { it.msg == "onPurchasesUpdated: User canceled the purchase" }

    /**
     * Signs Firebase Auth in with a Google account, then sets a signed-in yearly subscriber with
     * no trial so actions gated on both are unlocked. Returns the uid so tests can address that
     * user's Firestore documents.
     */
    private fun signedInSubscriber(): String {
        // Reading result straight away needs the task to be complete already, because getResult on
        // an unfinished task throws.
        val uid = FirebaseAuth.getInstance().signInWithGoogleAccount("fan@mail.example").result.user.uid
        setUser(UserState(SignInState.SignedIn, SubscriptionState.Yearly, false, options))
        return uid
    }

    /**
     * Looks in the newest bottom sheet for the row whose title is text. Titles equal to a
     * ContactOption value are sought in contact_list and all others in support_list. first throws
     * when no row matches.
     */
    private fun latestSheetRow(text: String): View {
        val list = (ShadowDialog.getLatestDialog() as BottomSheetDialog).findViewById<RecyclerView>(
            if (text in ContactOption.entries.map { it.value }) R.id.contact_list else R.id.support_list
        )!!
        // childCount covers only the rows the RecyclerView has laid out, so the row must be on
        // screen.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.title)?.text == text }
    }

    @Test
    fun themeIsPreviewedSavedAndAppliedAndBackCloses() {
        openSettings()
        compose.onNodeWithContentDescription("theme").performClick()
        compose.onNodeWithContentDescription("DARK").performClick()
        // Picking DARK is only a preview: the stored mode stays AUTO until Save is tapped, after
        // which both darkMode and themeMode read DARK.
        assertEquals(ThemeMode.AUTO, ThemeSettingsModel.darkMode)
        compose.onNodeWithText("Save").performClick()
        settle()
        assertEquals(ThemeMode.DARK, ThemeSettingsModel.darkMode)
        assertEquals(ThemeMode.DARK, ThemeSettingsModel.themeMode.value)

        compose.onNodeWithContentDescription("back").performClick()
        settle()
        // Back removes the settings fragment, so the lookup by tag returns null.
        assertNull(activity.supportFragmentManager.findFragmentByTag("SettingsFragment"))
    }

    @Test
    fun dubSyncTellsItIsComingAndImportNeedsASignedInSubscriber() {
        openSettings()
        compose.onNodeWithText("Dub-Sync").performClick()
        compose.onNodeWithText("DubSync is in active development.\nEarly access coming soon.").assertExists()
        compose.onNodeWithText("OK").performClick()

        compose.onNodeWithText("Import").performClick()
        // A fresh install is unsubscribed and not signed in, so Import only shows this toast.
        assertEquals("Please subscribe and sign in to import loops", ShadowToast.getTextOfLatestToast())

        signedInSubscriber()
        compose.onNodeWithText("Import").performClick()
        // nextStartedActivity takes the newest intent off the application's queue, so each started
        // intent can be read only once.
        val tab = shadowOf(activity.application).nextStartedActivity
        // Comparing pairs checks the action and the URL in one assertion.
        assertEquals(Intent.ACTION_VIEW to "https://import.example", tab.action to tab.dataString)
    }

    @Test
    fun subscriptionOffersTheCatalogueTermsAndTheBillingFlowBuysNothing() {
        openSettings()
        compose.onNodeWithText("Subscription").performClick()
        // Waits for the trial line before checking that the yearly price is on screen.
        settle { shown("7 days free trial") }
        compose.onNodeWithText("$49.99").assertExists()
        compose.onNodeWithText("Start free trial!").performScrollTo().performClick()
        settle()
        // The purchase ends as canceled in the log and the state stays Unsubscribed, so the flow
        // is shown to buy nothing.
        assertTrue(purchaseSheetClosedUnbought())
        assertEquals(SubscriptionState.Unsubscribed, user.userState.value.subscriptionState)
        compose.onNodeWithText("Terms & Privacy policy").performScrollTo().performClick()
        assertEquals(privacyUrl, shadowOf(activity.application).nextStartedActivity.dataString)

        // A monthly subscriber gets Manage subscription instead, which opens the store's
        // subscriptions page.
        setUser(UserState(SignInState.SignedIn, SubscriptionState.Monthly, false, options))
        compose.onNodeWithText("Manage subscription").performScrollTo().performClick()
        assertEquals("http://play.google.com/store/account/subscriptions",
            shadowOf(activity.application).nextStartedActivity.dataString)
    }

    @Test
    fun freeTrialDialogOffersTheCatalogueTrialAndStartingItBuysNothing() {
        // Works on the prompt shown at launch, without opening Settings.
        launch()
        settle { shown("Start free trial!") }
        compose.onNodeWithText("7 days free trial").assertExists()
        compose.onNodeWithText("$4.99").assertExists()
        compose.onNodeWithText("$49.99").assertExists()
        compose.onNodeWithText("Start free trial!").performScrollTo().performClick()
        settle()
        assertTrue(purchaseSheetClosedUnbought())
        assertEquals(SubscriptionState.Unsubscribed, user.userState.value.subscriptionState)
        // The canceled purchase leaves the prompt open rather than dismissing it.
        assertTrue(freeTrial()!!.dialog!!.isShowing)
    }

    @Test
    fun freeTrialPromptFollowsConnectionAndSubscriptionUntilSubscribedAndSignedIn() {
        launch()
        settle { shown("Start free trial!") }
        // copy keeps sign-in, plan and options and only drops the trial, which turns the button
        // into Subscribe.
        setUser(user.userState.value.copy(isFreeTrialAvailable = false))
        compose.onNodeWithText("Subscribe").assertExists()

        val manager = activity.getSystemService(ConnectivityManager::class.java)
        // Each registered network callback is told the network was lost, as on a disconnect; all
        // are told it is back afterwards so the later steps run online.
        shadowOf(manager).networkCallbacks.forEach { it.onLost(ShadowNetwork.newInstance(1)) }
        settle { shown("Please check your network") }
        shadowOf(manager).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }

        // An anonymous yearly subscriber is asked to sign in; once signed in, the preference flag
        // is set and the prompt is removed.
        setUser(UserState(SignInState.Anonymous, SubscriptionState.Yearly))
        compose.onNodeWithText("Sign in to access your loops").assertExists()
        setUser(UserState(SignInState.SignedIn, SubscriptionState.Yearly))
        assertTrue(UserPrefModel.hasSubscribedAndSignedInOnce)
        assertNull(freeTrial())
    }

    @Test
    fun googleSignInSignsInAndACancelFallsBackToAnonymous() {
        launch()
        setUser(UserState(SignInState.Anonymous, SubscriptionState.Yearly))
        compose.onNodeWithText("Sign in with Google").performScrollTo().performClick()
        // The sign-in request is started for result. The test builds the activity named in that
        // intent itself, taps its button and passes its result back, as the system would.
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        val picker = Robolectric.buildActivity(GoogleSignInActivity::class.java, request).setup().get()
        val buttons = (picker.window.decorView as android.view.ViewGroup).touchables
        // touchables lists every touchable view under the decor view; the one with this text
        // starts the Google flow.
        buttons.first { (it as? android.widget.Button)?.text == "Sign in with Google" }.performClick()
        shadowOf(activity).receiveResult(request, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        settle { user.userState.value.isSignedIn }
        assertEquals(SignInState.SignedIn, user.userState.value.signedIn)
        assertFalse(FirebaseAuth.getInstance().currentUser!!.isAnonymous)

        // signIn is called directly and answered with a canceled result and no data, which must
        // leave the user Anonymous.
        activity.signIn()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        settle { user.userState.value.signedIn == SignInState.Anonymous }
        assertEquals(SignInState.Anonymous, user.userState.value.signedIn)
    }

    @Test
    fun supportSheetLeadsToFaqAndAContactEmail() {
        openSettings()
        compose.onNodeWithText("Support").performClick()
        settle()
        // FAQ opens a link straight away; Contact the team opens a further sheet, which becomes
        // the latest dialog searched for the next row.
        latestSheetRow("FAQ").performClick()
        assertEquals(faqUrl, shadowOf(activity.application).nextStartedActivity.dataString)

        latestSheetRow("Contact the team").performClick()
        settle()
        latestSheetRow("Suggest a loop").performClick()
        val mail = shadowOf(activity.application).nextStartedActivity
        // ACTION_SENDTO with a bare mailto: URI, plus the address in EXTRA_EMAIL, targets mail
        // apps only.
        assertEquals(Intent.ACTION_SENDTO to "mailto:", mail.action to mail.dataString)
        assertEquals(listOf(emailAddress), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT)!!.endsWith(" - Loop Suggestion"))
        val body = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        // The body must carry the question heading together with device name and support ID lines.
        assertTrue(body.contains("WHAT SONG LOOP WOULD YOU LIKE ADDED") && body.contains("\nDevice Name: ") && body.contains("\nSupport ID: "))
    }

    @Test
    fun aboutShowsTheAccountSignsOutAndALongPressClearsTheUserData() {
        openSettings()
        val uid = signedInSubscriber()
        // Seeds one saved video for this user, so the clear step has a document to delete.
        FirebaseFirestore.getInstance().document("users/$uid/myVideos/889").set(mapOf("id" to "889", "title" to "Gospel"))
        compose.onNodeWithText("About").performClick()
        settle { shown("fan@mail.example") }
        // The version text must match what getAppVersion reports for this activity.
        assertTrue(shown("Version " + getAppVersion(activity)))

        compose.onNodeWithText("Sign out").performClick()
        settle { FirebaseAuth.getInstance().currentUser?.isAnonymous == true }
        assertEquals("Signed out", ShadowToast.getTextOfLatestToast())
        assertEquals(SignInState.Anonymous, user.userState.value.signedIn)

        // Signs in again, so the clear step acts on an account rather than the anonymous user left
        // by sign-out.
        FirebaseAuth.getInstance().signInWithGoogleAccount("fan@mail.example")
        // Long-presses the last root node, the newest window, at its horizontal center and 20
        // percent of its height from the top; for a root 1000 px tall that is y = 200.
        compose.onAllNodes(isRoot()).onLast().performTouchInput { longClick(center.copy(y = height * 0.2f)) }
        settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // idle runs only tasks already due, without moving the clock, which is enough for the sync
        // state to be set.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(ViewModelProvider(activity)[SyncViewModel::class.java].syncState.value)
        // The delete finishes on Firebase's own threads, so settle retries the check before the
        // final assert.
        settle { !FirebaseFirestore.getInstance().document("users/$uid/myVideos/889").get().result.exists() }
        assertFalse(FirebaseFirestore.getInstance().document("users/$uid/myVideos/889").get().result.exists())
    }

    @Test
    fun tutorialNeedsASignInThenPlaysTheTutorialVideo() {
        openSettings()
        compose.onNodeWithText("Tutorial").performClick()
        // Before sign-in, Tutorial only shows this toast.
        assertEquals("Please sign in to view tutorial", ShadowToast.getTextOfLatestToast())

        signedInSubscriber()
        compose.onNodeWithText("Tutorial").performClick()
        // peek waits without consuming the intent, which the next line then takes.
        settle { shadowOf(activity.application).peekNextStartedActivity() != null }
        val video = shadowOf(activity.application).nextStartedActivity
        assertEquals(FullScreenVideoActivity::class.java.name, video.component!!.className)
        assertEquals("https://videos.loopsbycdub.example/100/full.mp4", video.getStringExtra("url"))
    }
}
