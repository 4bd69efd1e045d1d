/*
 * Picks what one pager page shows: page 0 gets the player controls plus an optional info dialog,
 * and every other index gets the mixer. Within each branch the device orientation chooses between
 * a landscape and a portrait layout. Each layout receives only the subset of state and callbacks
 * it needs. The class is invoked per page by the pager's content lambda and changes no state
 * itself; every user action leaves through the supplied callbacks.
 */
package com.obsano.loopsbycdub.ui.player

import android.content.res.Configuration
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import com.obsano.loopsbycdub.audioengine.AudioEngine.LoopId
import unnamed.Mixer
import unnamed.MixerLandscape

/**
 * Has the shape of the pager's page content; HorizontalPager's pageContent lambda invokes an
 * instance with its scope and page. All state is fixed when the instance is built, so new state or a
 * new configuration needs a new instance.
 */
class PlayerPagerPage(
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
) : @Composable (PagerScope, Int) -> Unit {
    @Composable
    override fun invoke(pagerScope: PagerScope, page: Int) {
        // Page 0 is the player, every other page is the mixer
        when (page) {
            0 -> {
                // Only ORIENTATION_LANDSCAPE selects the landscape layout; portrait, square or
                // undefined orientation all fall to the portrait branch. The configuration is the
                // one captured at construction, so a rotation takes effect only once a new
                // instance is built.
                if (configuration.orientation == ORIENTATION_LANDSCAPE) {
                    // The landscape player is the only layout in this branch that receives
                    // isCompact; the portrait player is built without it.
                    LandscapePlayer(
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
                    )
                } else {
                    PortraitPlayer(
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
                    )
                }
                // The dialog is composed after the player layout and only inside the page 0
                // branch. It therefore appears only when showInfoDialog is true and the pager is
                // composing page 0.
                if (viewState.showInfoDialog) {
                    // onClearDialog and onWatchTutorial are passed nowhere else, so this dialog is
                    // their only route to the caller.
                    InfoDialog(onClearDialog, onWatchTutorial)
                }
            }

            else -> {
                // This applies the same orientation rule as page 0. The mixer layouts take no
                // beat, loop or BPM inputs. They are the only users of the channel volume and pan
                // callbacks, which report a Float level and a Double pan per MixerChannel. Any
                // index other than 0 lands here, so pages 1 and 5 both render the mixer.
                if (configuration.orientation == ORIENTATION_LANDSCAPE) {
                    MixerLandscape(
                        viewState,
                        onVolumeChange,
                        onVolumeReset,
                        onDimClicked,
                        onMetronomeClicked,
                        onKickClicked,
                        onChannelVolumeChanged,
                        onChannelPanChange,
                    )
                } else {
                    Mixer(
                        viewState,
                        onVolumeChange,
                        onVolumeReset,
                        onDimClicked,
                        onMetronomeClicked,
                        onKickClicked,
                        onChannelVolumeChanged,
                        onChannelPanChange,
                    )
                }
            }
        }
    }
}
