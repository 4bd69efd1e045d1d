/*
 * Acts as a (Composer?, Int) -> Unit function, the shape Compose uses for composable lambdas. It
 * calls content98 with its captured player state, nullable index, loop id, two value callbacks,
 * fourteen actions and two Ints. Unlike the similar classes that take a leading flag, it holds no
 * Boolean.
 */
package com.obsano.loopsbycdub.ui.player

import androidx.compose.runtime.Composer
import com.obsano.loopsbycdub.audioengine.AudioEngine

/**
 * Fields are immutable, and the function-typed ones are star-projected, so the class only stores
 * them and hands them on. The nullable index reaches content98 unchanged, null included.
 */
class PlayerScreenContentLambda98(
    private val state: PlayerState,
    private val index: Int?,
    private val loopId: AudioEngine.LoopId,
    private val action3: Function0<*>,
    private val action4: Function0<*>,
    private val onValue5: Function1<*, *>,
    private val action6: Function0<*>,
    private val action7: Function0<*>,
    private val action8: Function0<*>,
    private val action9: Function0<*>,
    private val action10: Function0<*>,
    private val onValue11: Function1<*, *>,
    private val action12: Function0<*>,
    private val action13: Function0<*>,
    private val action14: Function0<*>,
    private val action15: Function0<*>,
    private val action16: Function0<*>,
    private val action17: Function0<*>,
    private val action18: Function0<*>,
    private val value19: Int,
    private val value20: Int,
) : Function2<Composer?, Int, Unit> {
    /**
     * Only p1 and p2 vary from call to call.
     */
    override operator fun invoke(p1: Composer?, p2: Int): Unit =
        content98(
            state = state,
            index = index,
            loopId = loopId,
            action3 = action3,
            action4 = action4,
            onValue5 = onValue5,
            action6 = action6,
            action7 = action7,
            action8 = action8,
            action9 = action9,
            action10 = action10,
            onValue11 = onValue11,
            action12 = action12,
            action13 = action13,
            action14 = action14,
            action15 = action15,
            action16 = action16,
            action17 = action17,
            action18 = action18,
            value19 = value19,
            value20 = value20,
            p1 = p1,
            p2 = p2,
        )
}
