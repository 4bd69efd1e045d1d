/*
 * Fills the available space with the themed background brush and places the player body on it. It
 * is shaped as a function of PaddingValues, so it fits a content slot that supplies padding. Each
 * time the Surface content is composed, it constructs a PlayerBodyContent from the captured values
 * and invokes it, and that body in turn builds a PlayerPagerPage for each page. Nothing is kept
 * between compositions; the whole chain is rebuilt from the constructor values on each pass.
 */
package com.obsano.loopsbycdub.ui.player

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.obsano.loopsbycdub.audioengine.AudioEngine.LoopId
import com.obsano.loopsbycdub.ui.theme.customBrushes

/**
 * Outermost of the three wrappers. An instance is invoked from a composable lambda: the Compose
 * compiler does not make a class callable through a composable function supertype. Every argument is forwarded positionally to PlayerBodyContent and
 * then to PlayerPagerPage, so a new callback must be added to all three constructors in matching
 * order.
 */
class PlayerSurfaceContent(
    private val loopsPagerState: PagerState,
    private val bpmState: Double?,
    private val volumeChangeState: Double?,
    private val configuration: Configuration,
    private val isCompact: Boolean,
    private val viewState: PlayerState,
    private val beatState: Int?,
    private val loopState: LoopId,
    private val onLockBpmClicked: () -> Unit,
    private val onLinkClicked: () -> Unit,
    private val onLoopIdSelected: (LoopId) -> Unit,
    private val onPrevLoopClicked: () -> Unit,
    private val onNextLoopClicked: () -> Unit,
    private val onTogglePlay: () -> Unit,
    private val onTapClicked: () -> Unit,
    private val onFadeClicked: () -> Unit,
    private val onVolumeChange: (Int) -> Unit,
    private val onVolumeReset: () -> Unit,
    private val onDimClicked: () -> Unit,
    private val onBpmDownClicked: () -> Unit,
    private val onBpmUpClicked: () -> Unit,
    private val onBpmResetClicked: () -> Unit,
    private val onMetronomeClicked: () -> Unit,
    private val onKickClicked: () -> Unit,
    private val onClearDialog: () -> Unit,
    private val onWatchTutorial: () -> Unit,
    private val onChannelVolumeChanged: (MixerChannel, Float) -> Unit,
    private val onChannelPanChange: (MixerChannel, Double) -> Unit,
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        // The brush is read through customBrushes.current during composition, so it follows the
        // theme in effect at this point. The Surface color is transparent so that the surface
        // paints nothing over the brush drawn by the background modifier; an opaque color would
        // hide the brush. Because background comes before fillMaxSize, the brush covers the full
        // expanded size. The trailing () invokes the freshly built body immediately inside the
        // Surface content.
        Surface(
            modifier = Modifier
                .background(brush = customBrushes.current.backgroundBrush)
                .fillMaxSize(),
            color = Color.Transparent,
            content = { PlayerBodyContent(
                loopsPagerState,
                bpmState,
                volumeChangeState,
                configuration,
                isCompact,
                viewState,
                beatState,
                loopState,
                onLockBpmClicked,
                onLinkClicked,
                onLoopIdSelected,
                onPrevLoopClicked,
                onNextLoopClicked,
                onTogglePlay,
                onTapClicked,
                onFadeClicked,
                onVolumeChange,
                onVolumeReset,
                onDimClicked,
                onBpmDownClicked,
                onBpmUpClicked,
                onBpmResetClicked,
                onMetronomeClicked,
                onKickClicked,
                onClearDialog,
                onWatchTutorial,
                onChannelVolumeChanged,
                onChannelPanChange,
            )() }
        )
    }
}
