/*
 * Starts FullScreenVideoActivity with hand-built intents and checks its two modes: resuming a
 * saved video from a stored position, and playing a preview. The position goes in as seconds under
 * currentPosition and comes back as seconds in the result intent, while the VideoView works in
 * milliseconds. A preview carries no id, plays as soon as it is prepared, and finishes with
 * RESULT_CANCELED.
 */
package com.obsano.loopsbycdub.ui.videos

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.media.MediaPlayer
import android.view.View
import android.widget.VideoView
import com.obsano.loopsbycdub.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FullScreenVideoActivityTest {
    private val full = "https://videos.loopsbycdub.example/889/full.mp4"

    /**
     * Returns the resumed activity together with its VideoView, which must exist in the layout.
     */
    private fun launch(intent: Intent): Pair<Activity, VideoView> {
        val activity = Robolectric.buildActivity(FullScreenVideoActivity::class.java, intent).setup().get()
        return activity to activity.findViewById<VideoView>(R.id.videoview)!!
    }

    @Test
    fun aFavouriteResumesAndBackReturnsItsPositionInSeconds() {
        val (activity, video) = launch(
            Intent(RuntimeEnvironment.getApplication(), FullScreenVideoActivity::class.java)
                .putExtra("url", full).putExtra("id", "889").putExtra("currentPosition", 12)
        )
        assertEquals(full, shadowOf(video).videoURIString)
        // Preparation is fired by hand through the shadow's listener; this is when the start
        // position is applied, 12 s becoming 12000 ms.
        shadowOf(video).onPreparedListener.onPrepared(MediaPlayer())
        assertEquals(12000, video.currentPosition)

        // 30500 ms comes back as 30 s, so the half second is dropped.
        video.seekTo(30500)
        activity.findViewById<View>(R.id.back)!!.performClick()

        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("889" to 30, result.getStringExtra("id") to result.getIntExtra("currentPosition", -1))
        assertEquals(true, activity.isFinishing)
    }

    @Test
    fun aPreviewStartsAtOnceAndReturnsNothing() {
        val preview = "https://videos.loopsbycdub.example/889/preview.mp4"
        val (activity, video) = launch(
            Intent(RuntimeEnvironment.getApplication(), FullScreenVideoActivity::class.java).putExtra("url", preview)
        )
        shadowOf(video).onPreparedListener.onPrepared(MediaPlayer())
        // A preview starts at once when prepared.
        assertEquals(true, video.isPlaying)

        activity.findViewById<View>(R.id.back)!!.performClick()
        // Back on a preview sets RESULT_CANCELED and still finishes the activity.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertEquals(true, activity.isFinishing)
    }
}
