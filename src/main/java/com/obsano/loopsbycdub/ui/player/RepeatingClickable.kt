/*
 * Adds press-and-hold auto-repeat to a modifier. Each gesture launches a coroutine that emits a
 * press interaction, calls the click handler, and keeps calling it with shrinking delays until the
 * pointer lifts or the gesture is cancelled. The press and its matching release go to the supplied
 * interaction source, so any indication tied to it can show the held state.
 */
package com.obsano.loopsbycdub.ui.player

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.pointer.pointerInput
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Calls onClick on press, then again while the press is held: first after 400 ms, each repeat
 * 20% sooner, down to every 40 ms. Downs already consumed by an inner clickable still count.
 */
fun Modifier.repeatingClickable(
    interactionSource: MutableInteractionSource,
    onClick: () -> Unit
): Modifier = composed {
    // The running loop reads this delegate, so a recomposition with a new onClick takes effect
    // without restarting pointerInput, whose only key is the interaction source.
    val currentOnClick by rememberUpdatedState(onClick)
    pointerInput(interactionSource) {
        coroutineScope {
            awaitEachGesture {
                val down = awaitFirstDown(requireUnconsumed = false)
                val press = PressInteraction.Press(down.position)
                val repeating = launch {
                    interactionSource.emit(press)
                    var delayMillis = 400L
                    while (true) {
                        currentOnClick()
                        delay(delayMillis)
                        // The delays run 400, 320, 256, 204, 163, 130, 104, 83, 66, 52, 41 ms,
                        // with toLong dropping the fractions; the next product, 32, is raised to
                        // 40, and every later one stays at 40.
                        delayMillis = (delayMillis * 0.8).toLong().coerceAtLeast(40L)
                    }
                }
                waitForUpOrCancellation()
                // Cancelling ends the loop at its next delay, so no click follows the lift.
                repeating.cancel()
                // The release runs in its own coroutine so the gesture loop does not wait on the
                // emit before awaiting the next down; it wraps the same press object so the source
                // can pair the two.
                launch { interactionSource.emit(PressInteraction.Release(press)) }
            }
        }
    }
}
