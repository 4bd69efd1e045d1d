/*
 * Holds a fixed set of captured values and forwards all of them, plus the two call arguments, to
 * content34 each time it is invoked as a (Composer?, Int) -> Unit function, the shape Compose uses
 * for composable lambdas. The class keeps no mutable state, so every call passes the same captured
 * values and only the composer and the Int change.
 */
package com.obsano.loopsbycdub.ui.player

import androidx.compose.runtime.Composer
import com.obsano.loopsbycdub.audioengine.AudioEngine

/**
 * All fields are read-only. The function-typed ones are star-projected, so this class only passes
 * them on and never calls them.
 */
class PlayerScreenContentLambda34(
    private val flag: Boolean,
    private val state: PlayerState,
    private val index: Int?,
    private val loopId: AudioEngine.LoopId,
    private val action4: Function0<*>,
    private val action5: Function0<*>,
    private val onValue6: Function1<*, *>,
    private val action7: Function0<*>,
    private val action8: Function0<*>,
    private val action9: Function0<*>,
    private val action10: Function0<*>,
    private val action11: Function0<*>,
    private val onValue12: Function1<*, *>,
    private val action13: Function0<*>,
    private val action14: Function0<*>,
    private val action15: Function0<*>,
    private val action16: Function0<*>,
    private val action17: Function0<*>,
    private val action18: Function0<*>,
    private val action19: Function0<*>,
    private val value20: Int,
    private val value21: Int,
) : Function2<Composer?, Int, Unit> {
    /**
     * Named arguments keep each value tied to its parameter even if content34 reorders them.
     */
    override operator fun invoke(p1: Composer?, p2: Int): Unit =
        content34(
            flag = flag,
            state = state,
            index = index,
            loopId = loopId,
            action4 = action4,
            action5 = action5,
            onValue6 = onValue6,
            action7 = action7,
            action8 = action8,
            action9 = action9,
            action10 = action10,
            action11 = action11,
            onValue12 = onValue12,
            action13 = action13,
            action14 = action14,
            action15 = action15,
            action16 = action16,
            action17 = action17,
            action18 = action18,
            action19 = action19,
            value20 = value20,
            value21 = value21,
            p1 = p1,
            p2 = p2,
        )
}
