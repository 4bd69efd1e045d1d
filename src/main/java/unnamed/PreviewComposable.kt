package unnamed

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Preview
import com.obsano.loopsbycdub.ui.player.ChannelState
import com.obsano.loopsbycdub.ui.player.MixerChannel
import com.obsano.loopsbycdub.ui.player.PlayerState

/**
 * Light and dark previews of one composable.
 */
@Preview(showBackground = true)
@Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class PreviewComposable

/**
 * Sample player state for the mixer previews: three channels, dimmed, metronome on.
 */
fun playerState(): PlayerState = PlayerState(
    volume = 0.69,
    bpm = 120,
    isDim = true,
    metronomeEnabled = true,
    mixerChannelState = listOf(
        ChannelState(MixerChannel.Loop, 1.0, 0.0),
        ChannelState(MixerChannel.Metronome, 0.8, -0.5),
        ChannelState(MixerChannel.Kick, 0.6, 0.5)
    )
)
