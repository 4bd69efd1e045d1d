/*
 * Drives PlayerActivity through Compose semantics on Robolectric, checking the shared AudioEngine
 * singleton and stored loop rows after each interaction. freshInstall resets the database
 * singleton and starts WorkManager's provider. launch stores the loops, registers a 2000 ms media
 * entry per file path so ShadowMediaPlayer can prepare them, and opens the activity. idle advances
 * the main looper's clock and then waits for Compose. Every timed behaviour here (tap spacing, the
 * queued switch, the fade) runs on that clock, not on real time.
 */
package com.obsano.loopsbycdub.ui.player

import android.app.Application
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import android.os.SystemClock
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.filterToOne
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onSiblings
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import com.obsano.loopsbycdub.audioengine.AudioEngine
import com.obsano.loopsbycdub.filingsystem.FilingSystem
import com.obsano.loopsbycdub.model.LoopModel
import com.obsano.loopsbycdub.model.UserPrefModel
import com.obsano.loopsbycdub.releaseComposeDispatcher
import com.obsano.loopsbycdub.roomcontroller.AppDatabase
import com.obsano.loopsbycdub.ui.videos.FullScreenVideoActivity
import java.io.File
import java.time.Duration
import kotlin.math.roundToInt
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PlayerActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    // A fresh install: no database from an earlier test; the startup provider (WorkManager), which
    // Android starts with the process, started by hand.
    @Before
    fun freshInstall() {
        releaseComposeDispatcher()
        // Clears the private static instance by reflection, so getInstance builds a new database
        // instead of reusing one from an earlier test.
        AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Guarded because initialising WorkManager a second time throws.
        if (!WorkManager.isInitialized()) Robolectric.setupContentProvider(InitializationProvider::class.java)
    }
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * These are getters, not stored values. The test class is built before freshInstall runs, so a
     * stored dao would keep the database from before the reset.
     */
    private val engine get() = AudioEngine.getInstance()
    private val dao get() = AppDatabase.getInstance(app).loopDao()

    private fun loop(id: String, bpm: Double) = LoopModel(
        id, bpm, "Loop $id", "C Dub", "Gospel", null, null, "$id-1.mp3", "$id-2.mp3",
        "https://cdn.example/$id-1.mp3", "https://cdn.example/$id-2.mp3", 0, 4, 4
    )

    /** Stores the loops, registers their files with the media shadow and opens the player on the first. */
    private fun launch(vararg loops: LoopModel, subscribed: Boolean = false): ActivityScenario<PlayerActivity> {
        runBlocking { loops.forEach { dao.insertLoop(it) } }
        for (name in loops.flatMap { listOf(it.primaryLoopFileName!!, it.secondaryLoopFileName!!) }) {
            // dropLast(4) removes the four-character ".mp3" before re-adding it. The registered
            // path must be the one the player sets as its data source, or the shadow has no media
            // info for it.
            val path = File(FilingSystem.pathLoops(), name.dropLast(4) + ".mp3").toString()
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(2000, 0))
        }
        // Index 0 opens the first loop; subscribed goes into the activity's args and decides
        // whether LINK opens its dialog.
        val args = PlayerActivityArgs.Builder(loops.map { it.id }.toTypedArray(), 0, subscribed).build()
        val scenario = ActivityScenario.launch<PlayerActivity>(Intent(app, PlayerActivity::class.java).putExtras(args.toBundle()))
        // 100 ms lets the activity read its loops from Room and prepare the players before a test
        // touches the screen.
        idle(100)
        return scenario
    }

    /**
     * idleFor moves the looper clock forward and runs every task that falls due. waitForIdle then
     * lets Compose finish recomposing.
     */
    private fun idle(millis: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        compose.waitForIdle()
    }

    // Room writes run on the IO dispatcher: waits for the stored value to change.
    private fun <T> stored(read: () -> T): T {
        val first = read()
        repeat(50) { if (read() != first) return read(); Thread.sleep(20) }
        return read()
    }

    private fun click(text: String) = compose.onNodeWithText(text).performScrollTo().performClick()

    /**
     * Finds an icon button with no text by its click action label, then scrolls it into view.
     */
    private fun action(label: String) = compose.onNode(SemanticsMatcher(label) {
        it.config.getOrElseNullable(SemanticsActions.OnClick) { null }?.label == label
    }).performScrollTo()

    @Test
    fun playStopsAndTapSetsTheTempo() {
        launch(loop("1", 90.0), loop("73", 100.0))
        compose.onNodeWithText("Loop 1").assertExists()
        click("PLAY")
        idle(10)
        assertTrue(engine.isPlaying)
        compose.onNodeWithText("STOP").assertExists()
        // Three taps 500 ms apart on the looper clock. SystemClock.uptimeMillis is driven by that
        // same clock, so the recorded times follow idle.
        val taps = (1..3).map {
            click("TAP")
            SystemClock.uptimeMillis().also { idle(500) }
        }
        // The bpm comes from two intervals over the span of three taps: 2 × 60000 / span. With 500
        // ms spacing the span is about 1000 ms, giving 120.
        assertEquals((120_000.0 / (taps[2] - taps[0])).roundToInt(), engine.bpm())
        click("STOP")
        assertFalse(engine.isPlaying)
    }

    @Test
    fun bpmStepsResetLockAndTheCustomBpmIsStored() {
        launch(loop("1", 90.0))
        // Two increments from 90 show "BPM 92"; one decrement then gives 91, which must also reach
        // customBPM once the IO write lands.
        action("Increase BPM").performClick()
        action("Increase BPM").performClick()
        compose.onNodeWithText("BPM 92").assertExists()
        action("Decrease BPM").performClick()
        compose.onNodeWithText("91").assertExists()
        assertEquals(91.0, stored { runBlocking { dao.getLoop("1") }!!.customBPM })
        // Reset returns the engine to the loop's own 90.
        action("Reset BPM").performClick()
        assertEquals(90, engine.bpm())
        click("LOCK")
        assertTrue(engine.bpmLock())
    }

    @Test
    fun loopTwoNextPairQueuedToTheBeatAndFadeOut() {
        launch(loop("1", 120.0), loop("73", 100.0))
        // The loop choice is made before playing and must be reflected by the engine at once.
        click("LOOP 2")
        assertEquals(AudioEngine.LoopId.loop2, engine.loop())
        click("PLAY")
        idle(10)
        // NEXT during playback shows QUEUED instead of switching. At 120 bpm one beat lasts 500
        // ms, the time idled before loop 73 and its 100 bpm are expected.
        click("NEXT")
        idle(100)
        compose.onNodeWithText("QUEUED").assertExists()
        idle(500)
        compose.onNodeWithText("Loop 73").assertExists()
        assertEquals(100, engine.bpm())
        // FADE starts a fade-out. After 4.2 s the button reads PLAY again, meaning playback has
        // stopped.
        click("FADE")
        assertTrue(engine.isFadingOut)
        idle(4200)
        compose.onNodeWithText("PLAY").assertExists()
    }

    @Test
    fun volumeHoldResetDimMetronomeKickAndTheMixer() {
        launch(loop("1", 120.0))
        // Holds Decrease Volume for 1 s of Compose clock. One click lowers the volume by 0.01 (see
        // PreviewActivityTest), so a value below 0.98 means the hold repeated more than twice.
        action("Decrease Volume").performTouchInput { down(center) }
        compose.mainClock.advanceTimeBy(1000)
        action("Decrease Volume").performTouchInput { up() }
        assertTrue(UserPrefModel.sessionVolume < 0.98f)
        action("Reset Volume").performClick()
        assertEquals(1.0f, UserPrefModel.sessionVolume)
        click("DIM")
        compose.onNodeWithText("69").assertExists()
        click("METRONOME")
        click("KICK")
        assertTrue(engine.dim() && engine.metronome() && engine.kick())

        // A left swipe on the LOOP 1 label moves to the mixer page holding the pan and volume
        // controls.
        compose.onNodeWithText("LOOP 1").performTouchInput { swipeLeft() }
        idle(500)
        // The expected effect of activating the first "Pan 0" control is that panLoop ends above
        // 0.5.
        compose.onAllNodesWithContentDescription("Pan 0")[0].performSemanticsAction(SemanticsActions.OnClick)
        idle(100)
        assertTrue(engine.panLoop > 0.5)
        // Sets the first slider to 0.5; the loop volume must follow exactly.
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))[0].performSemanticsAction(SemanticsActions.SetProgress) { it(0.5f) }
        assertEquals(0.5, engine.volumeLoop(), 1e-6)
    }

    @Test
    fun linkIsForSubscribersAndItsDialogFollowsTheEngine() {
        // use closes the unsubscribed scenario, so the subscribed launch below runs alone.
        launch(loop("1", 120.0)).use {
            click("LINK")
            assertEquals("Subscription required for Ableton link", ShadowToast.getTextOfLatestToast())
        }
        launch(loop("1", 120.0), subscribed = true)
        click("LINK")
        compose.onNodeWithText("Connected peers: 0").assertExists()
        // The first toggle enables Link. Link is then switched off on the engine directly, and the
        // switch must show off, so the dialog reads its state from the engine.
        compose.onAllNodes(isToggleable())[0].performClick()
        assertTrue(engine.isAbletonLinkEnabled)
        engine.enableAbletonLink(false)
        idle(10)
        compose.onAllNodes(isToggleable())[0].assertIsOff()
        // The second toggle controls start/stop sync.
        compose.onAllNodes(isToggleable())[1].performClick().assertIsOn()
        assertTrue(engine.isAbletonStartStopSyncEnabled)
    }

    @Test
    fun infoOpensTheTutorialLowVolumeWarnsAndBackUnloads() {
        // The music stream is set to 1 before launch so the low-volume warning shows as the player
        // opens.
        app.getSystemService(AudioManager::class.java)!!.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0)
        val scenario = launch(loop("1", 120.0))
        compose.onNodeWithText("Device volume is low").assertExists()
        // The info button has no label of its own, so it is found as the clickable sibling of
        // Back.
        compose.onNodeWithContentDescription("Back").onSiblings().filterToOne(hasClickAction()).performClick()
        compose.onNodeWithText("Watch tutorial").performClick()
        idle(100)
        // Robolectric records the intent instead of starting the activity; nextStartedActivity
        // reads it back.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(FullScreenVideoActivity::class.java.name, started.component!!.className)
        assertTrue(started.getStringExtra("url")!!.isNotEmpty())

        click("PLAY")
        idle(10)
        // Back during playback must unload the engine's loop (null) and finish the activity.
        compose.onNodeWithContentDescription("Back").performClick()
        assertNull(engine.loop())
        scenario.onActivity { assertTrue(it.isFinishing) }
    }
}
