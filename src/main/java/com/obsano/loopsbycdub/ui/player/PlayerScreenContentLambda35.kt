/*
 * Captures the player state, a nullable index, a loop id, two nullable Double values, many
 * callbacks, two two-argument blocks, a second flag and four Ints. It replays them to content35
 * whenever it is invoked as a (Composer?, Int) -> Unit function, the shape Compose uses for
 * composable lambdas. No field is reassigned, so repeated invocations differ only in the composer
 * and Int passed in.
 */
package com.obsano.loopsbycdub.ui.player

import androidx.compose.runtime.Composer
import com.obsano.loopsbycdub.audioengine.AudioEngine

/**
 * Nullable fields such as index, value4 and value5 are passed through as they are, and any null
 * handling happens in content35, not here. Function-typed fields are star-projected and never
 * called by this class.
 */
class PlayerScreenContentLambda35(
    private val flag: Boolean,
    private val state: PlayerState,
    private val index: Int?,
    private val loopId: AudioEngine.LoopId,
    private val value4: Double?,
    private val value5: Double?,
    private val action6: Function0<*>,
    private val action7: Function0<*>,
    private val onValue8: Function1<*, *>,
    private val action9: Function0<*>,
    private val action10: Function0<*>,
    private val action11: Function0<*>,
    private val action12: Function0<*>,
    private val action13: Function0<*>,
    private val onValue14: Function1<*, *>,
    private val action15: Function0<*>,
    private val action16: Function0<*>,
    private val action17: Function0<*>,
    private val action18: Function0<*>,
    private val action19: Function0<*>,
    private val action20: Function0<*>,
    private val action21: Function0<*>,
    private val action22: Function0<*>,
    private val action23: Function0<*>,
    private val action24: Function0<*>,
    private val action25: Function0<*>,
    private val block26: Function2<*, *, *>,
    private val block27: Function2<*, *, *>,
    private val flag28: Boolean,
    private val value29: Int,
    private val value30: Int,
    private val value31: Int,
    private val value32: Int,
) : Function2<Composer?, Int, Unit> {
    /**
     * Each field goes to the content35 parameter of the same name, followed by p1 and p2 from the
     * caller.
     */
    override operator fun invoke(p1: Composer?, p2: Int): Unit =
        content35(
            flag = flag,
            state = state,
            index = index,
            loopId = loopId,
            value4 = value4,
            value5 = value5,
            action6 = action6,
            action7 = action7,
            onValue8 = onValue8,
            action9 = action9,
            action10 = action10,
            action11 = action11,
            action12 = action12,
            action13 = action13,
            onValue14 = onValue14,
            action15 = action15,
            action16 = action16,
            action17 = action17,
            action18 = action18,
            action19 = action19,
            action20 = action20,
            action21 = action21,
            action22 = action22,
            action23 = action23,
            action24 = action24,
            action25 = action25,
            block26 = block26,
            block27 = block27,
            flag28 = flag28,
            value29 = value29,
            value30 = value30,
            value31 = value31,
            value32 = value32,
            p1 = p1,
            p2 = p2,
        )
}
