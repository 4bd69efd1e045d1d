/*
 * Compose screens for a player's mixer, with one layout for portrait and one for landscape. Each
 * draws one ChannelStrip per entry in PlayerState.mixerChannelState, plus the master volume and
 * toggle controls. They keep no player state of their own: every value comes from PlayerState, and
 * every user change goes up through a callback, so a control moves only after the caller feeds
 * back a new state. ChannelStrip tags each volume or pan change with its MixerChannel.
 * VerticalSlider turns a horizontal Material Slider upright by rotating it and swapping its
 * measured width and height.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.layout
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.setProgress
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

import com.obsano.loopsbycdub.ui.common.playerCardDropShadow
import com.obsano.loopsbycdub.ui.player.ChannelState
import com.obsano.loopsbycdub.ui.player.MixerChannel
import com.obsano.loopsbycdub.ui.player.PlayerState
import com.obsano.loopsbycdub.ui.player.PlayerVolumeColumn
import com.obsano.loopsbycdub.ui.player.PlayerVolumeRow
import com.obsano.loopsbycdub.ui.theme.LoopsTheme
import com.obsano.loopsbycdub.ui.theme.customBrushes
import com.obsano.loopsbycdub.ui.theme.customPalette

/**
 * Portrait layout. Background comes before the inset paddings in the modifier chain, so the brush
 * fills the area behind the system bars while the content is inset from them.
 */
@Composable
fun Mixer(
    viewState: PlayerState,
    onVolumeChange: (Int) -> Unit,
    onVolumeReset: () -> Unit,
    onDimClicked: () -> Unit,
    onMetronomeClicked: () -> Unit,
    onKickClicked: () -> Unit,
    onChannelVolumeChanged: (MixerChannel, Float) -> Unit,
    onChannelPanChange: (MixerChannel, Double) -> Unit
) {
    Column(
        modifier = Modifier
            .background(brush = customBrushes.current.backgroundBrush)
            .navigationBarsPadding()
            .displayCutoutPadding()
            .statusBarsPadding()
            .padding(
                start = 24.dp,
                end = 24.dp,
                bottom = 10.dp,
                top = 2.dp
            )
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Channel strips sit side by side in a row that scrolls sideways, so a wide set of
        // channels can extend past the screen width.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(
                    rememberScrollState()
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Emits one strip per channel, in list order, and every strip gets the same two parent
            // callbacks. An empty channel list leaves the row empty.
            viewState.mixerChannelState.map { channel ->
                ChannelStrip(
                    channelState = channel,
                    onChannelVolumeChanged = onChannelVolumeChanged,
                    onChannelPanChange = onChannelPanChange,
                    modifier = Modifier
                        .weight(1.0f)
                )
            }
        }
        Spacer(modifier = Modifier.height(18.dp))
        // Master controls: dim, volume, reset, metronome and kick. The current flags and volume
        // are read from viewState, and each toggle or change is forwarded to the matching
        // callback.
        PlayerVolumeRow(
            loop = Modifier,
            dim = viewState.isDim,
            onDimToggleClicked = onDimClicked,
            volume = viewState.volume,
            onVolumeChange = onVolumeChange,
            onVolumeReset = onVolumeReset,
            metronomeStart = viewState.metronomeEnabled,
            onMetronomeToggleClicked = onMetronomeClicked,
            kickStart = viewState.kickEnabled,
            onKickToggleClicked = onKickClicked
        )
        Spacer(modifier = Modifier.height(10.dp))
    }
}

/**
 * One channel's card: its name, a volume slider and a pan control. The small lambdas close over
 * channelState.channel, so the parent callbacks learn which channel changed without the sliders
 * knowing about channels.
 */
@Composable
fun ChannelStrip(
    channelState: ChannelState,
    enabled: Boolean = true,
    modifier: Modifier = Modifier,
    onChannelVolumeChanged: (MixerChannel, Float) -> Unit,
    onChannelPanChange: (MixerChannel, Double) -> Unit
) {
    // The caller's modifier comes first, so a weight from the parent Row applies to the whole
    // card. Padding is applied outside the shadow, background and border, which spaces
    // neighbouring cards apart. All three of those use the same 12dp corner.
    Column(
        modifier = modifier
            .padding(
                start = 4.dp,
                end = 4.dp,
                top = 10.dp
            )
            .playerCardDropShadow(customPalette.current.cardShadowColor)
            .background(
                color = customPalette.current.cardBackground,
                shape = RoundedCornerShape(12.dp)
            )
            .border(
                width = 2.dp,
                color = customPalette.current.cardBorderColor,
                shape = RoundedCornerShape(12.dp)
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            text = channelState.channel.name,
            modifier = Modifier.padding(
                horizontal = 4.dp,
            ),
            color = customPalette.current.textOnBackground,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(10.dp))
        // The 210dp width and 60dp height are applied inside VerticalSlider's rotation, so on
        // screen the slider is 60dp wide and 210dp tall. The volume is passed as a Float in
        // ChannelSlider's 0 to 1 range, so a volume of 0.75 puts the thumb three quarters of the
        // way up.
        ChannelSlider(
            modifier = Modifier
                .height(60.dp)
                .width(210.dp),
            value = channelState.volume.toFloat(),
            onVolumeChange = {
                onChannelVolumeChanged(channelState.channel, it)
            })
        Spacer(modifier = Modifier.height(12.dp))
        CircularSlider(
            Modifier.size(70.dp),
            pan = channelState.pan.toFloat(),
            onChange = {
                onChannelPanChange(channelState.channel, it.toDouble())
            },
        )
        Spacer(modifier = Modifier.height(10.dp))
    }
}

/**
 * Landscape layout. The channel strips take the left half and the master controls sit in a column
 * on the right, and each side scrolls vertically on its own. Unlike the portrait layout, it has no
 * status bar or bottom padding.
 */
@Composable
fun MixerLandscape(
    viewState: PlayerState,
    onVolumeChange: (Int) -> Unit,
    onVolumeReset: () -> Unit,
    onDimClicked: () -> Unit,
    onMetronomeClicked: () -> Unit,
    onKickClicked: () -> Unit,
    onChannelVolumeChanged: (MixerChannel, Float) -> Unit,
    onChannelPanChange: (MixerChannel, Double) -> Unit
) {
    Column(
        modifier = Modifier
            .background(brush = customBrushes.current.backgroundBrush)
            .navigationBarsPadding()
            .displayCutoutPadding()
            .padding(
                start = 24.dp,
                end = 24.dp,
                top = 12.dp,
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,

            ) {
            // The padding is outside fillMaxWidth, so the fraction applies to the width left after
            // it. In an 800dp row, the column gets (800 - 24) * 0.5 = 388dp of content width.
            Column(
                modifier = Modifier
                    .padding(
                        start = 24.dp,
                        bottom = 4.dp
                    )
                    .fillMaxWidth(.5f)
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The same per-channel strips as the portrait layout, each given weight 1
                    // inside this half-width row, and each passed enabled = false.
                    viewState.mixerChannelState.map {
                        ChannelStrip(
                            channelState = it,
                            onChannelVolumeChanged = onChannelVolumeChanged,
                            onChannelPanChange = onChannelPanChange,
                            modifier = Modifier
                                .weight(1.0f),
                            enabled = false
                        )
                    }
                }
                Spacer(modifier = Modifier.height(6.dp))
            }
                // This column takes the rest of the row's width, and its controls are aligned to
                // the start.
                Column(
                    modifier = Modifier
                        .padding(
                            start = 24.dp,
                            end = 24.dp
                        )
                        .verticalScroll(rememberScrollState()),
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(modifier = Modifier.height(10.dp))
                    PlayerVolumeColumn(
                        loop = Modifier,
                        dim = viewState.isDim,
                        onDimToggleClicked = onDimClicked,
                        volume = viewState.volume,
                        onVolumeChange = onVolumeChange,
                        onVolumeReset = onVolumeReset,
                        metronomeStart = viewState.metronomeEnabled,
                        onMetronomeToggleClicked = onMetronomeClicked,
                        kickStart = viewState.kickEnabled,
                        onKickToggleClicked = onKickClicked
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                }

        }
    }
}

/**
 * Fixes the value range at 0 to 1 and applies the palette's slider colours. It has no container of
 * its own, so the two spacers become siblings in the caller's Column and add 10dp above and below
 * the slider.
 */
@Composable
fun ChannelSlider(modifier: Modifier, value: Float, onVolumeChange: (Float) -> Unit) {
    Spacer(modifier = Modifier.height(10.dp))
    VerticalSlider(
        value = value,
        onValueChange = onVolumeChange,
        modifier = modifier,
        valueRange = 0f..1.0f,
        colors = SliderDefaults.colors(
            thumbColor = customPalette.current.sliderBackground,
            activeTrackColor = customPalette.current.sliderTrack,
            inactiveTrackColor = customPalette.current.sliderBackground
        )
    )
    Spacer(modifier = Modifier.height(10.dp))
}

/**
 * Vertical wrapper around Material's Slider. The caller's modifier is chained after the rotation
 * and layout steps, so any size it sets is measured in the slider's unrotated frame, with width
 * meaning track length.
 */
@Composable
fun VerticalSlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    steps: Int = 100,
    onValueChangeFinished: (() -> Unit)? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: SliderColors = SliderDefaults.colors()
) {
    Slider(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier
            .semantics(mergeDescendants = false) {
                // Accessibility progress action: a request for the current value returns false and
                // makes no callback, and any other value is passed to onValueChange unchanged.
                // With the 0 to 1 range used by ChannelSlider, that value is also the fraction of
                // the track.
                setProgress { fraction ->
                    if (fraction == value) {
                        false
                    } else {
                        onValueChange(fraction)
                        true
                    }
                }
                // Spoken state is the value times 100, truncated. For example, 0.456 becomes 45.6
                // and is read as "45".
                stateDescription = (value * 100).toInt().toString()
            }
            // Rotate the horizontal slider upright and swap its measured width and height
            .graphicsLayer {
                // The layer rotates the output of the layout step below it about that output's
                // top-left corner, so a point at (x, y) moves to (y, -x). A 210 by 60 slider
                // placed at x from -210 to 0 and y from 0 to 60 lands at x from 0 to 60 and y from
                // 0 to 210. The track's start ends up at the bottom and its end at the top.
                rotationZ = 270f
                transformOrigin = TransformOrigin(0f, 0f)
            }
            .layout { measurable, constraints ->
                val placeable = measurable.measure(
                    Constraints(
                        minWidth = constraints.minHeight,
                        maxWidth = constraints.maxHeight,
                        minHeight = constraints.minWidth,
                        maxHeight = constraints.maxWidth,
                    )
                )
                // Reports a box with width and height swapped, so the parent reserves the upright
                // footprint. The slider is placed one width to the left so that the rotation above
                // brings it back into that box.
                layout(placeable.height, placeable.width) {
                    placeable.place(-placeable.width, 0)
                }
            }
            .then(modifier),
        enabled = enabled,
        valueRange = valueRange,
        steps = steps,
        onValueChangeFinished = onValueChangeFinished,
        colors = colors,
        interactionSource = interactionSource
    )
}

/**
 * Renders the landscape mixer in LoopsTheme with playerState() and no-op callbacks, so dragging a
 * control in the preview does not change the value it shows.
 */
@PreviewComposable
@Composable
fun PreviewMixerLandscape() {
   LoopsTheme {
       MixerLandscape(
           viewState = playerState(),
           onVolumeChange = {},
           onVolumeReset = { },
           onDimClicked = { },
           onMetronomeClicked = { },
           onKickClicked = { },
           onChannelVolumeChanged = { _, _ -> },
           onChannelPanChange = {_, _ ->},
       )
   }
}



/**
 * Same preview setup as the landscape one, for the portrait layout.
 */
@PreviewComposable
@Composable
fun PreviewMixer() {
    LoopsTheme {
        Mixer(
            viewState = playerState(),
            onVolumeChange = {},
            onVolumeReset = { },
            onDimClicked = { },
            onMetronomeClicked = { },
            onKickClicked = { },
            onChannelVolumeChanged = { _, _ -> },
            onChannelPanChange = { _, _  ->},
        )
    }
}
