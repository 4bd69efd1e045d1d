/*
 * Builds the player's Compose UI from a PlayerState plus separate beat, loop, BPM and volume
 * values, and turns each touch into a call to a lambda it was given. Nothing here changes player
 * state itself. PlayerScreen themes the screen and holds a two-page pager state and a snackbar
 * host, then passes these and the callbacks to the top bar and to PlayerSurfaceContent.
 * PortraitPlayer stacks the loop, BPM and volume cards in one scrolling column, while
 * LandscapePlayer splits them across two scrolling columns. All cards share PlayerCard's frame,
 * and their toggles share the private PlayerActionButton and playerButtonColors.
 */
package com.obsano.loopsbycdub.ui.player

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.keepScreenOn
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obsano.loopsbycdub.audioengine.AudioEngine.LoopId
import com.obsano.loopsbycdub.ui.common.playerCardDropShadow
import com.obsano.loopsbycdub.ui.theme.LoopsTheme
import com.obsano.loopsbycdub.ui.theme.customBrushes
import com.obsano.loopsbycdub.ui.theme.customPalette
import kotlin.math.roundToInt

/**
 * The player: page 0 is the player itself, page 1 the mixer. Arguments keep the order of
 * PlayerActivity's call; every action goes back out through the callbacks.
 */
@Composable
fun PlayerScreen(
    isCompact: Boolean,
    playerState: PlayerState,
    beat: Int?,
    loopId: LoopId,
    bpm: Double?,
    masterVolume: Double?,
    bpmLockClick: () -> Unit,
    linkClick: () -> Unit,
    onLoopIdChange: (LoopId) -> Unit,
    onPrevLoop: () -> Unit,
    onNextLoop: () -> Unit,
    onTogglePlay: () -> Unit,
    onTapClicked: () -> Unit,
    onFadeOutLoop: () -> Unit,
    onLoopPanGesture: (Int) -> Unit,
    onLoopPanComplete: () -> Unit,
    dimToggle: () -> Unit,
    bpmDown: () -> Unit,
    bpmUp: () -> Unit,
    bpmDefault: () -> Unit,
    onClearDialog: () -> Unit,
    onTutorialDialog: () -> Unit,
    onExitDialog: () -> Unit,
    onInfoClick: () -> Unit,
    metronomeToggle: () -> Unit,
    kickToggle: () -> Unit,
    mixerChannelVolume: (MixerChannel, Float) -> Unit,
    mixerChannelPan: (MixerChannel, Double) -> Unit,
    showLowVolumeWarning: Boolean,
) {
    LoopsTheme {
        // remember keeps one SnackbarHostState across recompositions, so a warning that is already
        // showing is not lost when state changes.
        val snackbarHostState = remember { SnackbarHostState() }
        // The lambda gives two pages, 0 and 1. The same state goes to both the top bar and the
        // content, so they agree on the current page.
        val loopsPagerState = rememberPagerState(pageCount = { 2 })
        // The key restarts the effect each time the flag changes, cancelling the previous run. The
        // helper is called for both true and false. The call resolves to the top-level function of
        // that name because the Boolean parameter cannot be invoked.
        LaunchedEffect(showLowVolumeWarning) {
            showLowVolumeWarning(showLowVolumeWarning, snackbarHostState)
        }
        // keepScreenOn holds the display awake while this Scaffold is in the composition.
        Scaffold(
            modifier = Modifier.keepScreenOn(),
            topBar = { PlayerScreenTopBarActions(onExitDialog, loopsPagerState, onInfoClick) },
            snackbarHost = { PlayerScreenSnackbarHost(snackbarHostState) },
            content = { padding -> PlayerSurfaceContent(
                loopsPagerState,
                bpm,
                masterVolume,
                LocalConfiguration.current,
                isCompact,
                playerState,
                beat,
                loopId,
                bpmLockClick,
                linkClick,
                onLoopIdChange,
                onPrevLoop,
                onNextLoop,
                onTogglePlay,
                onTapClicked,
                onFadeOutLoop,
                onLoopPanGesture,
                onLoopPanComplete,
                dimToggle,
                bpmDown,
                bpmUp,
                bpmDefault,
                metronomeToggle,
                kickToggle,
                onClearDialog,
                onTutorialDialog,
                mixerChannelVolume,
                mixerChannelPan,
            )(padding) }
        )
    }
}

/**
 * Always passes true as isCompact to both cards, where LandscapePlayer forwards the caller's
 * value.
 */
@Composable
fun PortraitPlayer(
    viewState: PlayerState,
    beatState: Int?,
    loopState: LoopId,
    onLockBpmClicked: () -> Unit,
    onLinkClicked: () -> Unit,
    onLoopIdSelected: (LoopId) -> Unit,
    onPrevLoopClicked: () -> Unit,
    onNextLoopClicked: () -> Unit,
    onTogglePlay: () -> Unit,
    onTapClicked: () -> Unit,
    onFadeClicked: () -> Unit,
    onVolumeChange: (Int) -> Unit,
    onVolumeReset: () -> Unit,
    onDimClicked: () -> Unit,
    onBpmDownClicked: () -> Unit,
    onBpmUpClicked: () -> Unit,
    onBpmResetClicked: () -> Unit,
    onMetronomeClicked: () -> Unit,
    onKickClicked: () -> Unit,
) {
    // padding comes before verticalScroll, so the insets and margins stay fixed and only the cards
    // inside scroll. This keeps all three cards reachable on short screens.
    Column(
        modifier = Modifier
            .background(brush = customBrushes.current.backgroundBrush)
            .navigationBarsPadding()
            .displayCutoutPadding()
            .statusBarsPadding()
            .padding(start = 24.dp, end = 24.dp, top = 36.dp, bottom = 10.dp)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Positional arguments follow PlayerLoopBox's order, which takes onLinkClicked before
        // onLockBpmClicked, the reverse of this function's own parameter order.
        PlayerLoopBox(
            true, viewState, beatState, loopState, onLoopIdSelected, onPrevLoopClicked,
            onNextLoopClicked, onTogglePlay, onTapClicked, onFadeClicked, onLinkClicked, onLockBpmClicked
        )
        Spacer(Modifier.height(18.dp))
        PlayerBpmBox(true, viewState.bpm, onBpmDownClicked, onBpmUpClicked, onBpmResetClicked)
        Spacer(Modifier.height(18.dp))
        PlayerVolumeRow(
            Modifier, viewState.isDim, onDimClicked, viewState.volume, onVolumeChange, onVolumeReset,
            viewState.metronomeEnabled, onMetronomeClicked, viewState.kickEnabled, onKickClicked
        )
    }
}

@Composable
fun LandscapePlayer(
    isCompact: Boolean,
    viewState: PlayerState,
    beatState: Int?,
    loopState: LoopId,
    onLockBpmClicked: () -> Unit,
    onLinkClicked: () -> Unit,
    onLoopIdSelected: (LoopId) -> Unit,
    onPrevLoopClicked: () -> Unit,
    onNextLoopClicked: () -> Unit,
    onTogglePlay: () -> Unit,
    onTapClicked: () -> Unit,
    onFadeClicked: () -> Unit,
    onVolumeChange: (Int) -> Unit,
    onVolumeReset: () -> Unit,
    onDimClicked: () -> Unit,
    onBpmDownClicked: () -> Unit,
    onBpmUpClicked: () -> Unit,
    onBpmResetClicked: () -> Unit,
    onMetronomeClicked: () -> Unit,
    onKickClicked: () -> Unit,
) {
    // Only navigation-bar and cutout insets apply here. There is no status-bar padding and no
    // bottom padding, unlike the portrait column.
    Row(
        modifier = Modifier
            .background(brush = customBrushes.current.backgroundBrush)
            .navigationBarsPadding()
            .displayCutoutPadding()
            .padding(start = 24.dp, end = 24.dp, top = 36.dp),
        horizontalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        // fillMaxWidth(.5f) takes half of the row's content width. On an 800dp row, the 24dp side
        // paddings leave 752dp, so this column gets 376dp. After the 20dp gap, the right column's
        // fillMaxWidth fills the remaining 356dp.
        Column(
            modifier = Modifier
                .fillMaxWidth(.5f)
                .fillMaxHeight()
                .verticalScroll(rememberScrollState())
        ) {
            PlayerLoopBox(
                isCompact, viewState, beatState, loopState, onLoopIdSelected, onPrevLoopClicked,
                onNextLoopClicked, onTogglePlay, onTapClicked, onFadeClicked, onLinkClicked, onLockBpmClicked
            )
        }
        // Each column has its own scroll state, so the two halves scroll independently.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .verticalScroll(rememberScrollState())
        ) {
            PlayerBpmBox(isCompact, viewState.bpm, onBpmDownClicked, onBpmUpClicked, onBpmResetClicked)
            Spacer(Modifier.height(18.dp))
            PlayerVolumeRow(
                Modifier, viewState.isDim, onDimClicked, viewState.volume, onVolumeChange, onVolumeReset,
                viewState.metronomeEnabled, onMetronomeClicked, viewState.kickEnabled, onKickClicked
            )
        }
    }
}

/**
 * The loop card: Loop 1/2, previous/next pair, play, progress and beat, then tap, fade, link and
 * BPM lock.
 */
@Composable
fun PlayerLoopBox(
    isCompact: Boolean,
    viewState: PlayerState,
    beatState: Int?,
    loopState: LoopId,
    onLoopIdSelected: (LoopId) -> Unit,
    onPrevLoopClicked: () -> Unit,
    onNextLoopClicked: () -> Unit,
    onTogglePlay: () -> Unit,
    onTapClicked: () -> Unit,
    onFadeClicked: () -> Unit,
    onLinkClicked: () -> Unit,
    onLockBpmClicked: () -> Unit,
) {
    PlayerCard {
        // The loop selector and its spacer appear only when the state has a second loop id.
        // Otherwise the card starts with the previous/next row.
        if (viewState.hasSecondLoopId) {
            LoopSelectionRow(
                isCompact = isCompact,
                currentLoop = loopState,
                beatState = beatState,
                onLoopSelected = onLoopIdSelected
            )
            Spacer(Modifier.height(18.dp))
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // selected is false, so PREV keeps the inactive colours. When hasPrev is false the
            // button is disabled and shows disabledContainerColor.
            PlayerActionButton("PREV", false, viewState.hasPrev, onPrevLoopClicked)
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // customTitle wins over title when it is set. With no current loop the line is an
                // empty string.
                Text(
                    viewState.currentLoop?.let { it.customTitle ?: it.title } ?: "",
                    color = customPalette.current.cardTextColor,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                // The else branch is the whole elvis expression, so a queued loop shows "QUEUED".
                // Otherwise the artist shows, or an empty string when there is no loop.
                Text(
                    if (viewState.isQueued) "QUEUED" else viewState.currentLoop?.artist ?: "",
                    color = customPalette.current.cardTextColor,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center
                )
            }
            PlayerActionButton("NEXT", false, viewState.hasNext, onNextLoopClicked)
        }
        Spacer(Modifier.height(18.dp))
        PreviewPlayButton(viewState.state, onTogglePlay)
        Spacer(Modifier.height(12.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            // progress is a lambda, so playProgress is read when the indicator draws, and
            // LinearProgressIndicator clamps it to 0..1.
            LinearProgressIndicator(
                progress = { viewState.playProgress },
                modifier = Modifier.weight(1f),
                color = customPalette.current.playProgressColor,
                trackColor = customPalette.current.playProgressTrackColor
            )
            // A null beat shows as "Beat -". A beat of 3 shows as "Beat 3".
            Text(
                "Beat ${beatState ?: "-"}",
                modifier = Modifier.padding(start = 12.dp),
                color = customPalette.current.cardTextColor,
                fontSize = 14.sp
            )
        }
        Spacer(Modifier.height(12.dp))
        // Each button takes weight(1f) in this Row, so the four share the width equally. TAP is
        // never shown as selected, and none of the four is ever disabled.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            PlayerActionButton("TAP", false, true, onTapClicked)
            PlayerActionButton("FADE", viewState.isFading, true, onFadeClicked)
            PlayerActionButton("LINK", viewState.isAbletonLinkEnabled, true, onLinkClicked)
            PlayerActionButton("LOCK", viewState.isBpmLocked, true, onLockBpmClicked)
        }
    }
}

@Composable
fun PlayerBpmBox(
    isCompact: Boolean,
    bpm: Int,
    onBpmDownClicked: () -> Unit,
    onBpmUpClicked: () -> Unit,
    onBpmResetClicked: () -> Unit,
) {
    PlayerCard {
        Box(Modifier.fillMaxWidth()) {
            // The lambda ignores whatever IncDecButton passes to onPress. The BPM callbacks take
            // no arguments, so the direction comes only from which button was pressed.
            IncDecButton(
                isCompact = isCompact,
                label = "BPM",
                modifier = Modifier.align(Alignment.CenterStart),
                direction = IncDecDirection.DOWN,
                onPress = { onBpmDownClicked() }
            )
            // The Int BPM is shown as is. Tapping the value calls onBpmResetClicked, with "Reset
            // BPM" as its accessibility click label.
            ValueLabel("BPM", bpm.toString(), Modifier.align(Alignment.Center), onBpmResetClicked)
            IncDecButton(
                isCompact = isCompact,
                label = "BPM",
                modifier = Modifier.align(Alignment.CenterEnd),
                direction = IncDecDirection.UP,
                onPress = { onBpmUpClicked() }
            )
        }
    }
}

/**
 * Master volume steps (press and hold repeats), reset on the value, then dim, metronome and kick.
 */
@Composable
fun PlayerVolumeRow(
    loop: Modifier,
    dim: Boolean,
    onDimToggleClicked: () -> Unit,
    volume: Double,
    onVolumeChange: (Int) -> Unit,
    onVolumeReset: () -> Unit,
    metronomeStart: Boolean,
    onMetronomeToggleClicked: () -> Unit,
    kickStart: Boolean,
    onKickToggleClicked: () -> Unit,
) {
    // The caller's modifier is applied to the card's outer column, ahead of its shadow, width,
    // background and border.
    PlayerCard(loop) {
        VolumeStepper(volume, onVolumeChange, onVolumeReset)
        Spacer(Modifier.height(18.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            PlayerActionButton("DIM", dim, true, onDimToggleClicked)
            PlayerActionButton("METRONOME", metronomeStart, true, onMetronomeToggleClicked)
            PlayerActionButton("KICK", kickStart, true, onKickToggleClicked)
        }
    }
}

/**
 * The same controls as PlayerVolumeRow, but the three toggles are stacked in a 200dp column.
 */
@Composable
fun PlayerVolumeColumn(
    loop: Modifier,
    dim: Boolean,
    onDimToggleClicked: () -> Unit,
    volume: Double,
    onVolumeChange: (Int) -> Unit,
    onVolumeReset: () -> Unit,
    metronomeStart: Boolean,
    onMetronomeToggleClicked: () -> Unit,
    kickStart: Boolean,
    onKickToggleClicked: () -> Unit,
) {
    PlayerCard(loop) {
        VolumeStepper(volume, onVolumeChange, onVolumeReset)
        Spacer(Modifier.height(18.dp))
        Column(
            modifier = Modifier.width(200.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Each toggle gets its own Row because PlayerActionButton's weight needs a RowScope.
            // As the only child, weight(1f) stretches it across the full 200dp.
            Row { PlayerActionButton("DIM", dim, true, onDimToggleClicked) }
            Row { PlayerActionButton("METRONOME", metronomeStart, true, onMetronomeToggleClicked) }
            Row { PlayerActionButton("KICK", kickStart, true, onKickToggleClicked) }
        }
    }
}

@Composable
fun InfoDialog(onClearDialog: () -> Unit, onWatchTutorial: () -> Unit) {
    // Tapping outside, pressing back and Close all call onClearDialog. The dialog stays shown
    // until the caller stops composing it.
    AlertDialog(
        onDismissRequest = onClearDialog,
        containerColor = customPalette.current.cardBackground,
        title = { Text("Player", color = customPalette.current.cardTextColor) },
        text = {
            Text(
                "Swipe left for the mixer. Hold the + and - buttons to change BPM or volume " +
                    "quickly; tap the value to reset it. Loop changes wait for the next beat.",
                color = customPalette.current.cardTextColor
            )
        },
        confirmButton = {
            Button(onClick = onWatchTutorial, colors = playerButtonColors(true)) {
                // playerButtonColors(true) gives both dialog buttons the selected tab colours.
                Text("Watch tutorial", color = customPalette.current.buttonTextColor)
            }
        },
        dismissButton = {
            Button(onClick = onClearDialog, colors = playerButtonColors(true)) {
                Text("Close", color = customPalette.current.buttonTextColor)
            }
        }
    )
}

/**
 * Centred over the pager, e.g. "BPM 121" or "Volume 69"; the value is rounded to a whole number.
 */
@Composable
fun ChangePopoverBox(label: String, value: Double) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // roundToInt rounds halves up, so 120.5 shows as "BPM 121". A NaN value would make it
        // throw.
        Text(
            "$label ${value.roundToInt()}",
            modifier = Modifier
                .background(customPalette.current.tabButtonColor, RoundedCornerShape(12.dp))
                .padding(horizontal = 24.dp, vertical = 12.dp),
            color = customPalette.current.tabButtonTextColor,
            fontSize = 32.sp
        )
    }
}

@Composable
private fun PlayerCard(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // The caller's modifier comes first. The shadow is drawn before the background and border, so
    // it sits behind the rounded card. The padding comes last, so the 20dp inset lies inside the
    // border.
    Column(
        modifier = modifier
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
            )
            .padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        content()
    }
}

@Composable
private fun VolumeStepper(volume: Double, onVolumeChange: (Int) -> Unit, onVolumeReset: () -> Unit) {
    Box(Modifier.fillMaxWidth()) {
        // Both buttons forward onVolumeChange unchanged, so the Int from IncDecButton reaches the
        // caller as it is. No isCompact is passed here, so IncDecButton's default applies.
        IncDecButton(
            modifier = Modifier.align(Alignment.CenterStart),
            direction = IncDecDirection.DOWN,
            onPress = onVolumeChange
        )
        // The volume is a fraction scaled to a whole percent: 0.5 shows as 50 and 0.684 as 68.
        ValueLabel("Volume", (100 * volume).roundToInt().toString(), Modifier.align(Alignment.Center), onVolumeReset)
        IncDecButton(
            modifier = Modifier.align(Alignment.CenterEnd),
            direction = IncDecDirection.UP,
            onPress = onVolumeChange
        )
    }
}

@Composable
private fun ValueLabel(label: String, value: String, modifier: Modifier, onReset: () -> Unit) {
    // onClickLabel names the accessibility action, for example "Reset Volume". A tap anywhere on
    // the label or the value calls onReset.
    Column(
        modifier = modifier.clickable(onClickLabel = "Reset $label") { onReset() },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(label, color = customPalette.current.cardTextColor, fontSize = 16.sp)
        Text(value, color = customPalette.current.cardTextColor, fontSize = 28.sp)
    }
}

@Composable
private fun RowScope.PlayerActionButton(text: String, selected: Boolean, enabled: Boolean, onClick: () -> Unit) {
    // weight(1f) needs a RowScope, which is why this overload is a RowScope extension. It takes no
    // modifier from the caller.
    Button(
        onClick = onClick,
        modifier = Modifier.weight(1f),
        enabled = enabled,
        shape = RoundedCornerShape(12.dp),
        contentPadding = PaddingValues(4.dp),
        colors = playerButtonColors(selected)
    ) {
        Text(
            text,
            color = if (selected) customPalette.current.tabButtonTextColor
            else customPalette.current.inactiveTabButtonTextColor,
            fontSize = 12.sp,
            maxLines = 1
        )
    }
}

@Composable
private fun playerButtonColors(selected: Boolean) = ButtonDefaults.buttonColors().copy(
    containerColor = if (selected) customPalette.current.tabButtonColor
    else customPalette.current.inactiveTabButtonColor,
    disabledContainerColor = customPalette.current.disabledButtonColor,
)
