/*
 * Draws the player body: a horizontal pager whose pages come from PlayerPagerPage, followed by up
 * to two change popovers for BPM and volume. The class is itself the composable. It holds every
 * state value and callback from its constructor and reads them only when invoked. Only the pager
 * state and the two popover values are used here; everything else is handed unchanged to the page.
 */
package com.obsano.loopsbycdub.ui.player

import android.content.res.Configuration
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.obsano.loopsbycdub.audioengine.AudioEngine.LoopId

class PlayerBodyContent(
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
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The page lambda's receiver is the PagerScope, so this refers to that scope. A fresh
        // PlayerPagerPage is built and invoked for each page, so a page always sees the values
        // captured by this instance. The page count comes from loopsPagerState, not from anything
        // here.
        HorizontalPager(
            loopsPagerState,
            modifier = Modifier,
            pageContent = { page -> PlayerPagerPage(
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
            )(this, page) },
        )

        // A null BPM value means no popover, and a non-null one is shown under the BPM label. It
        // is emitted after the pager, so in a parent that stacks its children it sits above the
        // pages.
        this.bpmState?.let { bpm ->
            ChangePopoverBox("BPM", bpm)
        }

        // This is checked independently of BPM, so when both values are non-null two popovers are
        // composed, BPM first.
        this.volumeChangeState?.let { vol ->
            ChangePopoverBox("Volume", vol)
        }
    }
}
