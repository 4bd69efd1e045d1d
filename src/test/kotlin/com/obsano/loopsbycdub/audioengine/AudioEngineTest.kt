/*
 * Tests the AudioEngine singleton on Robolectric's MediaPlayer shadows, moving the main looper
 * clock by hand with idle. The tests cover tempo, queued pair and loop changes, fade-out, gains
 * and the Ableton Link start. setUp collects every created player shadow in order and installs a
 * delegate that logs each callback. A callback is prefixed "off-main" when it runs outside the
 * main thread. loop registers media info for a model's two file paths so the players can prepare.
 * load wraps the loops in a playlist and runs the tasks that are due at once.
 */
package com.obsano.loopsbycdub.audioengine

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.obsano.loopsbycdub.audioengine.AudioEngine.LoopId
import com.obsano.loopsbycdub.audioengine.AudioEngine.PlaybackState
import com.obsano.loopsbycdub.filingsystem.FilingSystem
import com.obsano.loopsbycdub.model.LoopModel
import com.obsano.loopsbycdub.model.PlaylistModel
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AudioEngineTest {
    private val events = mutableListOf<String>()
    /**
     * Filled in creation order, so the first two entries are the players of the first loaded pair.
     */
    private val players = mutableListOf<ShadowMediaPlayer>()
    private lateinit var engine: AudioEngine

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        FilingSystem.init(app)
        AudioEngine.init(app)
        engine = AudioEngine.getInstance()
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        engine.delegate = object : AudioEngineDelegate {
            fun record(event: String) {
                // The thread check is what lets the last test prove that every callback came on
                // the main looper.
                events += if (Looper.myLooper() == Looper.getMainLooper()) event else "off-main $event"
            }
            override fun audioEngineBeatDidOccur(beat: Int) = record("beat $beat")
            override fun audioEngineLoopSelectionDidChange(loopId: LoopId) = record("loop $loopId")
            override fun audioEngineBpmDidChange(bpm: Double) = record("bpm $bpm")
            override fun audioEnginePlaybackStateDidChange(state: PlaybackState) = record("state $state")
            override fun audioEngineAbletonLinkStateUpdated() = record("link")
        }
    }

    private fun loop(id: String, bpm: Double): LoopModel {
        val model = LoopModel(id, bpm, "Loop $id", "C Dub", null, null, null, "$id-1", "$id-2", null, null, 0, 4, 4)
        for (path in listOf(model.pathPrimaryLoop(), model.pathSecondaryLoop())) {
            // MediaInfo(2000, 0) gives each file a 2000 ms duration and no preparation delay, so
            // prepare completes as soon as the looper runs.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(2000, 0))
        }
        return model
    }

    private fun load(vararg loops: LoopModel) {
        engine.load(PlaylistModel("99", "Playlist", loops.toList()), 0)
        idle(0)
    }

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun tempoStaysInBoundsFollowsTapsAndTheLockKeepsItAcrossPairs() {
        load(loop("a", 90.0), loop("b", 140.0))
        assertEquals(90, engine.bpm())

        // Out-of-range tempos are clamped to bpmMinimum and bpmMaximum rather than rejected.
        engine.setBpm(10)
        assertEquals(engine.bpmMinimum, engine.bpm())
        engine.setBpm(999)
        assertEquals(engine.bpmMaximum, engine.bpm())

        // Taps 500 ms apart give 60000 / 500 = 120 bpm.
        repeat(3) {
            engine.tapTempoHandler()
            idle(500)
        }
        assertEquals(120, engine.bpm())

        // With the lock on, switching to the 140 bpm pair keeps 120. Unlocked, returning to pair 0
        // restores its own 90.
        engine.setBpmLock(true)
        engine.setLoopPair(1)
        assertEquals(120, engine.bpm())
        engine.setBpmLock(false)
        engine.setLoopPair(0)
        assertEquals(90, engine.bpm())
        assertTrue(events.contains("bpm 120.0"))
    }

    @Test
    fun whilePlayingPairAndLoopChangesWaitForTheBeatAndFadeEndsInStop() {
        load(loop("a", 120.0), loop("b", 100.0))
        assertTrue(engine.togglePlay())
        idle(0)
        assertTrue(engine.isPlaying)
        assertTrue(events.contains("beat 1"))

        // At 120 bpm a beat is 500 ms. After 100 ms the change is still queued and the tempo is
        // unchanged. By 500 ms pair b's 100 bpm applies.
        engine.setLoopPair(1)
        idle(100)
        assertTrue(engine.isLoopPairQueued)
        assertEquals(120, engine.bpm())
        idle(400)
        assertFalse(engine.isLoopPairQueued)
        assertEquals(100, engine.bpm())

        // The loop switch also waits for a beat, which is 600 ms at 100 bpm, so loop1 stays
        // selected until then.
        engine.setLoop(LoopId.loop2)
        assertEquals(LoopId.loop1, engine.loop())
        idle(600)
        assertEquals(LoopId.loop2, engine.loop())

        // Playback is still running 3000 ms into the fade and has stopped by 4100 ms, with
        // "stopped" as the last state event.
        engine.setFadeOut(true)
        assertTrue(engine.isFadingOut)
        idle(3000)
        assertTrue(engine.isPlaying)
        idle(1100)
        assertFalse(engine.isPlaying)
        assertFalse(engine.isFadingOut)
        assertEquals("state stopped", events.last { it.startsWith("state") })
    }

    @Test
    fun dimVolumeAndPanSetTheGainsOfTheSelectedLoop() {
        load(loop("a", 120.0))
        engine.setVolume(2.0)
        assertEquals(1.0, engine.volume(), 0.0)
        engine.setVolume(0.5)
        // Dimming scales the output gain: 0.5 becomes 0.345, a factor of 0.69. toggleDim returns
        // the new state, false, and the gain returns to 0.5.
        engine.setDim(true)
        assertEquals(0.345, engine.volumeDSP(), 1e-9)
        assertFalse(engine.toggleDim())
        assertEquals(0.5, engine.volumeDSP(), 1e-9)

        val (loop1, loop2) = players
        // At pan 0.0 the selected loop's player plays 0.5 left and 0 right, and the other loop is
        // silent. At pan 0.5 with loop volume 0.5, each side gets 0.5 × 0.5 = 0.25, so the centre
        // is not halved.
        engine.panLoop = 0.0
        assertEquals(0.5f, loop1.leftVolume, 1e-6f)
        assertEquals(0f, loop1.rightVolume, 1e-6f)
        assertEquals(0f, loop2.leftVolume + loop2.rightVolume, 1e-6f)
        engine.setVolumeLoop(0.5f)
        engine.panLoop = 0.5
        assertEquals(0.25f, loop1.leftVolume, 1e-6f)
        assertEquals(0.25f, loop1.rightVolume, 1e-6f)
    }

    @Test
    fun callbacksComeOnTheMainThreadAndLinkStartsOnTheNextBar() {
        load(loop("a", 120.0))
        // Link is enabled from another thread. Its callback only appears once the main looper
        // runs, which shows it is posted there.
        val thread = Thread { engine.enableAbletonLink(true) }
        thread.start()
        thread.join()
        assertFalse(events.any { it.endsWith("link") })
        idle(300)
        assertEquals("link", events.last())
        assertEquals(0, engine.abletonConnectedPeersNum)

        // With Link on, starting is queued. Playback begins between 1600 ms and 1700 ms after the
        // toggle, which the test name ties to the next bar.
        assertTrue(engine.togglePlay())
        assertEquals("state queuing", events.last())
        idle(1600)
        assertFalse(engine.isPlaying)
        idle(100)
        assertTrue(engine.isPlaying)
        assertTrue(events.none { it.startsWith("off-main") })
    }
}
