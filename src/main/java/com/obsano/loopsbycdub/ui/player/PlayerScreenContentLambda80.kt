/*
 * Binds the player state, an index, a loop id, one value callback, eight actions and two Ints. On
 * each invocation of this (Composer?, Int) -> Unit function it forwards them, with the caller's
 * Composer and Int, to content80.
 */
package com.obsano.loopsbycdub.ui.player

import androidx.compose.runtime.Composer
import com.obsano.loopsbycdub.audioengine.AudioEngine

class PlayerScreenContentLambda80(
    private val state: PlayerState,
    private val index: Int?,
    private val loopId: AudioEngine.LoopId,
    private val onValue3: Function1<*, *>,
    private val action4: Function0<*>,
    private val action5: Function0<*>,
    private val action6: Function0<*>,
    private val action7: Function0<*>,
    private val action8: Function0<*>,
    private val action9: Function0<*>,
    private val action10: Function0<*>,
    private val action11: Function0<*>,
    private val value12: Int,
    private val value13: Int,
) : Function2<Composer?, Int, Unit> {
    /**
     * No work is done here beyond the call, and the captured values never change between
     * invocations.
     */
    override operator fun invoke(p1: Composer?, p2: Int): Unit =
        content80(
            state = state,
            index = index,
            loopId = loopId,
            onValue3 = onValue3,
            action4 = action4,
            action5 = action5,
            action6 = action6,
            action7 = action7,
            action8 = action8,
            action9 = action9,
            action10 = action10,
            action11 = action11,
            value12 = value12,
            value13 = value13,
            p1 = p1,
            p2 = p2,
        )
}
