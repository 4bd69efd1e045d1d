/*
 * Compose UI for a loop preview page, built from two cards: a play card with loop tabs, title,
 * artist and a play/stop button, and a volume card with minus and plus buttons. Data flows down
 * from a single PreviewState. User actions flow back up through callbacks: onTogglePlay,
 * onLoopSelected with the chosen LoopId, and onVolumeChange with a step of +1 or -1.
 * PortraitPreview stacks the two cards vertically, and LandscapePreview places them side by side.
 * PreviewScreen wraps its content in the theme and a Scaffold that keeps the display awake and
 * shows a low-volume snackbar when its flag is set.
 */
package com.obsano.loopsbycdub.ui.player

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.keepScreenOn
import com.obsano.loopsbycdub.R
import com.obsano.loopsbycdub.audioengine.AudioEngine
import com.obsano.loopsbycdub.ui.common.playerCardDropShadow
import com.obsano.loopsbycdub.ui.theme.LoopsTheme
import com.obsano.loopsbycdub.ui.theme.customBrushes
import com.obsano.loopsbycdub.ui.theme.customPalette

/**
 * Entry screen. It owns the snackbar state and hands viewState and all three callbacks unchanged
 * to PreviewContent, together with the Scaffold's inner padding so content clears the top bar.
 */
@Composable
fun PreviewScreen(
    viewState: PreviewState,
    onTogglePlay: () -> Unit,
    onLoopSelected: (AudioEngine.LoopId) -> Unit,
    onVolumeChange: (Int) -> Unit,
    onBack: () -> Unit,
    showLowVolumeWarning: Boolean = false
) {
    LoopsTheme {
        // Remembered so the same host survives recomposition; both the effect below and the
        // snackbarHost slot must use this one instance for a queued message to appear.
        val snackbarHostState = remember { SnackbarHostState() }
        // Keyed on the Boolean, so the effect runs on first composition and again on every change
        // of the flag, receiving the current value each time; a change while it is still running
        // cancels the running coroutine first.
        LaunchedEffect(showLowVolumeWarning) {
            showLowVolumeWarning(showLowVolumeWarning, snackbarHostState)
        }
        // keepScreenOn stops the display from sleeping for as long as this Scaffold stays in
        // composition.
        Scaffold(
            modifier = Modifier.keepScreenOn(),
            topBar = { PreviewTopBar(onBack) },
            snackbarHost = { PreviewSnackbarHost(snackbarHostState) },
            content = { innerPadding ->
                PreviewContent(
                    viewState,
                    onTogglePlay,
                    onLoopSelected,
                    onVolumeChange,
                    innerPadding
                )
            }
        )
    }
}

@Composable
fun PortraitPreview(viewState: PreviewState,
                    onTogglePlay: () -> Unit,
                    onLoopSelected: (AudioEngine.LoopId) -> Unit,
                    onVolumeChange: (Int) -> Unit) {
    // The background comes before the inset paddings, so the brush is painted under the system
    // bars and cutout while the content is inset inside them plus a further 24dp.
    Column(
        modifier = Modifier
            .background(brush = customBrushes.current.backgroundBrush)
            .navigationBarsPadding()
            .displayCutoutPadding()
            .statusBarsPadding()
            .padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            "Preview Loop",
            modifier = Modifier
                .padding(top = 24.dp),
            color = customPalette.current.textOnBackground,
            fontSize = 30.sp,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(32.dp))
        // The play card comes first and the volume card sits 24dp below it, so portrait order is
        // title, play card, volume card.
        PreviewPlayBox(viewState, onLoopSelected, onTogglePlay)
        Spacer(Modifier.height(24.dp))
        // Only the Double volume is passed for display; the callback receives an integer step, not
        // a new level.
        PreviewVolumeBox(viewState.volume, onVolumeChange)
    }
}

@Composable
fun LandscapePreview(viewState: PreviewState,
                     onTogglePlay: () -> Unit,
                     onLoopSelected: (AudioEngine.LoopId) -> Unit,
                     onVolumeChange: (Int) -> Unit) {
    Row(
        modifier = Modifier
            .background(brush = customBrushes.current.backgroundBrush)
            .navigationBarsPadding()
            .displayCutoutPadding()
            .statusBarsPadding()
            .padding(24.dp),
        horizontalArrangement = Arrangement.spacedBy(20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The left column takes half of the Row's width and holds the title and volume card. Each
        // column scrolls independently, so tall content in one does not push the other.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.5f)
                .fillMaxHeight()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(Modifier.height(32.dp))
            Text(
                "Preview Loop",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 32.dp),
                color = customPalette.current.textOnBackground,
                fontSize = 30.sp,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.weight(1f))
            PreviewVolumeBox(viewState.volume, onVolumeChange)
        }
        // The right column fills whatever width remains after the left column and the 20dp gap;
        // Arrangement.Bottom pushes the play card to the bottom when it is shorter than the
        // column.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(Modifier.height(32.dp))
            PreviewPlayBox(viewState, onLoopSelected, onTogglePlay)
        }
    }
}

@Composable
fun PreviewPlayBox(viewState: PreviewState,
                   onLoopSelected: (AudioEngine.LoopId) -> Unit,
                   onTogglePlay: () -> Unit) {
    // The shadow is applied first, then the background and border with the same 12dp shape, so the
    // fill and outline follow identical rounded corners.
    Box(
        modifier = Modifier
            .playerCardDropShadow(color = customPalette.current.cardShadowColor)
            .fillMaxWidth()
            .wrapContentHeight()
            .background(
                color = customPalette.current.cardBackground,
                shape = RoundedCornerShape(12.dp)
            )
            .border(
                width = 2.dp,
                color = customPalette.current.cardBorderColor,
                shape = RoundedCornerShape(12.dp)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .wrapContentHeight()
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The loop tabs appear only when a second loop exists, but the 24dp spacer below is
            // always kept, so the title's top gap is the same either way.
            if (viewState.hasSecondLoopId) {
                LoopSelectionRow(
                    currentLoop = viewState.currentLoopId,
                    onLoopSelected = onLoopSelected
                )
            }
            Spacer(Modifier.height(24.dp))
            // A null currentLoop shows an empty title and artist instead of failing.
            Text(
                viewState.currentLoop?.title ?: "",
                color = customPalette.current.textOnBackground,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(12.dp))
            Text(
                viewState.currentLoop?.artist ?: "",
                color = customPalette.current.textOnBackground,
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(24.dp))
            // Only the playback state is passed down; the button chooses its icon and label from
            // it.
            PreviewPlayButton(viewState.state, onTogglePlay)
        }
    }
}

@Composable
fun LoopSelectionRow(
    isCompact: Boolean = true,
    currentLoop: AudioEngine.LoopId,
    beatState: Int? = null,
    highlightedLoop: AudioEngine.LoopId? = null,
    onLoopSelected: (AudioEngine.LoopId) -> Unit
) {
    // Holds the beatState value recorded when the last colour animation finished; it starts as
    // null and is only written by finishedListener.
    val rowBeatState = remember { mutableStateOf<Int?>(null) }
    // The active tab colour is used when highlightedLoop equals currentLoop, when the beat has not
    // changed since the last finished animation, or when no beat is given. For example, with
    // beatState 3, rowBeatState still 2 and no highlight match, the target becomes inactive. After
    // 240ms the listener stores 3, the target flips back to active, and the tab fades out and back
    // on each new beat. PreviewPlayBox passes no beatState, so the colour there is always
    // tabButtonColor.
    val color1 =
        if (highlightedLoop == currentLoop ||
            rowBeatState.value == beatState ||
            beatState == null) customPalette.current.tabButtonColor
        else customPalette.current.inactiveTabButtonColor
    // Both buttons receive the same animated colour, but LoopButton uses it only as the disabled
    // colour, so it shows only on the selected tab.
    val animatedBg1 by animateColorAsState(
        targetValue = color1,
        animationSpec = tween(durationMillis = 240),
        // once the animation settles, remember the beat it was started for
        finishedListener = {
            rowBeatState.value = beatState
        }
    )
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        val shadowHeight = 6.dp
        // Weights of .5f split the row width equally after the 12dp spacer; isCompact switches
        // between 40dp and 80dp heights and 14sp and 20sp text.
        LoopButton(
            modifier = Modifier
                .shadow(
                    elevation = shadowHeight,
                    shape = RoundedCornerShape(12.dp),
                    ambientColor = Color.Black
                )
                .weight(.5f)
                .height(if (isCompact) 40.dp else 80.dp),
            color = animatedBg1,
            text = "LOOP 1",
            isSelected = currentLoop == AudioEngine.LoopId.loop1,
            fontSize = if (isCompact) 14.sp else 20.sp,
            onClick = {onLoopSelected(AudioEngine.LoopId.loop1)}
        )
        Spacer(Modifier.width(12.dp))
        LoopButton(
            modifier = Modifier
                .shadow(
                    elevation = shadowHeight,
                    shape = RoundedCornerShape(12.dp),
                    ambientColor = Color.Black
                )
                .weight(.5f)
                .height(if (isCompact) 40.dp else 80.dp),
            color = animatedBg1,
            text = "LOOP 2",
            isSelected = currentLoop == AudioEngine.LoopId.loop2,
            fontSize = if (isCompact) 14.sp else 20.sp,
            onClick = {onLoopSelected(AudioEngine.LoopId.loop2)}
        )
    }
}

@Composable
fun LoopButton(
    modifier: Modifier,
    color: Color,
    text: String,
    isSelected: Boolean,
    fontSize: TextUnit = 14.sp,
    onClick: () -> Unit
) {
    val shape = RoundedCornerShape(12.dp)
    // The selected loop's button is disabled, so tapping the current loop sends nothing. It is
    // drawn with the passed colour through disabledContainerColor, while enabled buttons always
    // use inactiveTabButtonColor.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = !isSelected,
        shape = shape,
        colors = ButtonDefaults.buttonColors().copy(
            containerColor = customPalette.current.inactiveTabButtonColor,
            disabledContainerColor = color,
        )
    ) {
        // Text colour follows selection rather than the enabled state, and maxLines = 1 keeps a
        // narrow tab at one line.
        Text(
            text = text,
            color = if (isSelected) customPalette.current.tabButtonTextColor
            else customPalette.current.inactiveTabButtonTextColor,
            fontSize = fontSize,
            maxLines = 1
        )
    }
}

@Composable
fun PreviewPlayButton(
    state: AudioEngine.PlaybackState,
    onTogglePlay: () -> Unit
) {
    val buttonModifier = Modifier
        .height(150.dp)
        .fillMaxWidth()
    val color = when (state) {
        AudioEngine.PlaybackState.playing -> customPalette.current.playButtonColor
        else -> customPalette.current.playButtonColor
    }
    Button(
        modifier = buttonModifier,
        onClick = onTogglePlay,
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors().copy(containerColor = color),
        border = BorderStroke(1.dp, customBrushes.current.playButtonBorderBrush),
    )  {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // Only the playing state shows the stop icon and the STOP label; every other
            // PlaybackState shows play, so the same tap handler serves as both start and stop.
            val icon = when (state) {
                AudioEngine.PlaybackState.playing -> R.drawable.baseline_stop_24
                else -> R.drawable.icon_play_circle
            }
            // contentDescription is null because the PLAY/STOP text inside the same button already
            // names the action.
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier
                    .size(48.dp),
                tint = customPalette.current.playButtonIconColor
            )
            Spacer(Modifier.height(4.dp))
            Text(
                when (state) { AudioEngine.PlaybackState.playing -> "STOP"; else -> "PLAY" },
                color = customPalette.current.textOnBackground,
                fontSize = 16.sp
            )
        }
    }
}

@Composable
fun PreviewVolumeBox(volume: Double, onVolumeChange: (Int) -> Unit) {
    Column(
        modifier = Modifier
            .playerCardDropShadow(color = customPalette.current.cardShadowColor)
            .fillMaxWidth()
            .wrapContentHeight()
            .background(
                color = customPalette.current.cardBackground,
                shape = RoundedCornerShape(12.dp)
            )
            .border(
                width = 2.dp,
                color = customPalette.current.cardBorderColor,
                shape = RoundedCornerShape(12.dp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .padding(24.dp)
                .fillMaxWidth()
        ) {
            // The minus button sits at the left and the plus button at the right; both call the
            // same onVolumeChange, and only the sign of the step differs.
            IncDecButton(
                modifier = Modifier.align(Alignment.CenterStart),
                direction = IncDecDirection.DOWN,
                onPress = onVolumeChange
            )
            Row(
                modifier = Modifier
                    .padding(8.dp)
                    .align(Alignment.Center),
                verticalAlignment = Alignment.Bottom
            ) {
                Text(
                    "Volume",
                    color = customPalette.current.textOnBackground,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
                // Volume is displayed as a percentage truncated toward zero, so 0.756 shows as 75
                // and 1.0 shows as 100.
                Text(
                    (100*volume).toInt().toString(),
                    modifier = Modifier
                        .padding(start = 6.dp),
                    color = customPalette.current.textOnBackground,
                    fontSize = 20.sp,
                    textAlign = TextAlign.Center
                )
            }
            IncDecButton(
                modifier = Modifier.align(Alignment.CenterEnd),
                direction = IncDecDirection.UP,
                onPress = onVolumeChange
            )
        }
    }
}

@Composable
fun IncDecButton(isCompact: Boolean = true,
                 label: String = "Volume",
                 modifier: Modifier = Modifier,
                 direction: IncDecDirection,
                 onPress: (Int) -> Unit) {
    // The size is set first and aspectRatio(1f) keeps the button square. Presses are handled by
    // repeatingClickable, which sends +1 for UP and -1 otherwise, so the Button's own onClick
    // below is left empty.
    val buttonModifier = modifier
        .size(if (isCompact) 64.dp else 88.dp)
        .aspectRatio(1f)
        .repeatingClickable(
            interactionSource = remember { MutableInteractionSource() },
            onClick = { onPress(if (direction == IncDecDirection.UP) { 1 } else { -1 }) }
        )
        .semantics {
            // The semantics action gives accessibility services a labelled click such as "Increase
            // Volume". It sends the same step as a press and returns true to report the action as
            // handled.
            val action = if (direction == IncDecDirection.UP) "Increase" else "Decrease"
            onClick(label = "$action $label") {
                onPress(if (direction == IncDecDirection.UP) { 1 } else { -1 })
                true
            }
        }
    Button(
        modifier = buttonModifier,
        onClick = { },
        shape = CircleShape,
        border = BorderStroke(2.dp, customBrushes.current.playButtonBorderBrush),
        colors = ButtonDefaults.buttonColors().copy(
            containerColor = customPalette.current.buttonColor,
        ),
    )  {
        Icon(
            painter = painterResource(
                when (direction) {
                    // UP shows the plus icon, and any other direction shows a horizontal rule,
                    // used as the minus sign.
                    IncDecDirection.UP -> R.drawable.baseline_add_24
                    else -> R.drawable.baseline_horizontal_rule_24
                }
            ),
            contentDescription = null,
            modifier = Modifier
                .size(if (isCompact) 34.dp else 68.dp),
            tint = customPalette.current.buttonTextColor
        )
    }
}

/**
 * Design-time preview that renders only the theme with empty content.
 */
@Preview(showBackground = true)
@Composable
fun PreviewPreview() {
    LoopsTheme {
    }
}
