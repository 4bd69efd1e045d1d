/*
 * Opens PreviewActivity with an AlgoliaLoop passed as JSON in its args, after the same
 * fresh-install reset as the player test. Both loop URLs get media info so ShadowMediaPlayer can
 * prepare them. The test then switches to the second loop and steps the volume down once. Finally
 * it idles 10 s of looper time and checks the activity has finished on its own.
 */
package com.obsano.loopsbycdub.ui.player

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import com.algolia.search.model.ObjectID
import com.obsano.loopsbycdub.audioengine.AudioEngine
import com.obsano.loopsbycdub.model.AlgoliaLoop
import com.obsano.loopsbycdub.model.TimeSignature
import com.obsano.loopsbycdub.model.UserPrefModel
import com.obsano.loopsbycdub.releaseComposeDispatcher
import com.obsano.loopsbycdub.roomcontroller.AppDatabase
import java.time.Duration
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PreviewActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    // A fresh install: no database from an earlier test; the startup provider (WorkManager), which
    // Android starts with the process, started by hand.
    @Before
    fun freshInstall() {
        releaseComposeDispatcher()
        // Reflection clears the database singleton so this test does not reuse one built by an
        // earlier test.
        AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Only set up when WorkManager is not yet initialised, since a second initialisation
        // throws.
        if (!WorkManager.isInitialized()) Robolectric.setupContentProvider(InitializationProvider::class.java)
    }

    private fun idle(millis: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        compose.waitForIdle()
    }

    @Test
    fun previewStreamsTenSecondsWithLoopAndVolumeControlsThenCloses() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The URLs must match the entries registered below, because the preview plays from them
        // rather than from local files.
        val loop = AlgoliaLoop(
            "Dub Shuffle", "C Dub", "500-1.mp3", "500-2.mp3", "https://cdn.example/500-1.mp3",
            "https://cdn.example/500-2.mp3", 0, "Gospel", 96.0, TimeSignature(4, 4), ObjectID("500")
        )
        // secondLoopURL is nullable in AlgoliaLoop, hence the !!.
        for (url in listOf(loop.primaryLoopURL, loop.secondLoopURL!!)) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(2000, 0))
        }
        // Encoded with the class's own serializer; the args builder takes the JSON string.
        val json = Json.encodeToString(AlgoliaLoop.serializer(), loop)
        val intent = Intent(app, PreviewActivity::class.java).putExtras(PreviewActivityArgs.Builder(json).build().toBundle())
        val scenario = ActivityScenario.launch<PreviewActivity>(intent)
        idle(100)
        compose.onNodeWithText("Dub Shuffle").assertExists()
        // Playback starts by itself: STOP is already shown 100 ms after launch, with no press of
        // PLAY.
        compose.onNodeWithText("STOP").assertExists()

        compose.onNodeWithText("LOOP 2").performClick()
        idle(700)
        assertEquals(AudioEngine.LoopId.loop2, AudioEngine.getInstance().loop())
        compose.onNode(SemanticsMatcher("Decrease Volume") {
            it.config.getOrElseNullable(SemanticsActions.OnClick) { null }?.label == "Decrease Volume"
        }).performClick()
        compose.onNodeWithText("99").assertExists()
        // sessionVolume is a global on UserPrefModel, so 0.99 holds only if it starts this test at
        // 1.0; one step takes 1.0 to 0.99, shown as "99".
        assertEquals(0.99f, UserPrefModel.sessionVolume, 1e-6f)

        // After 10 s of looper time the preview must have closed itself.
        idle(10_000)
        scenario.onActivity { assertTrue(it.isFinishing) }
    }
}
