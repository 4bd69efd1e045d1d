/*
 * Stores twenty-three values and exposes them as a two-argument function whose call runs
 * SearchBarDefaults.`$r8$lambda$IUQPGcnJye2j3z69YIwALI_qQ2s`. Construction fixes every value. Each
 * invoke only contributes a Composer and an Int and returns the target's result as is. Its fields
 * match those of SearchBarDefaults$$ExternalSyntheticLambda10, except that a SearchBarState is
 * absent and two Function1 values and two extra Booleans are present.
 */
package androidx.compose.material3

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.OutputTransformation
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle

/**
 * The values are held as read-only references, and the objects they point to are shared rather
 * than copied. The same TextFieldState, ScrollState and MutableInteractionSource reach the target
 * on every call, so changes made through them are visible to other holders. Same-typed runs such
 * as f$9 to f$13 (Function2) and f$20 to f$22 (Int) must stay in order.
 */
class `SearchBarDefaults$$ExternalSyntheticLambda2`(
    val `f$0`: SearchBarDefaults,
    val `f$1`: TextFieldState?,
    val `f$2`: Function1<*, *>,
    val `f$3`: Boolean,
    val `f$4`: Function1<*, *>,
    val `f$5`: Modifier,
    val `f$6`: Boolean,
    val `f$7`: Boolean,
    val `f$8`: TextStyle,
    val `f$9`: Function2<*, *, *>,
    val `f$10`: Function2<*, *, *>,
    val `f$11`: Function2<*, *, *>,
    val `f$12`: Function2<*, *, *>,
    val `f$13`: Function2<*, *, *>,
    val `f$14`: InputTransformation,
    val `f$15`: OutputTransformation,
    val `f$16`: ScrollState,
    val `f$17`: Shape,
    val `f$18`: TextFieldColors,
    val `f$19`: MutableInteractionSource,
    val `f$20`: Int,
    val `f$21`: Int,
    val `f$22`: Int
) : Function2<Any?, Any?, Any?> {
    /**
     * Receives the two call arguments untyped. They are cast only when the forwarding call is
     * built, so any type error surfaces inside invoke.
     */
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        // The positional layout is f$0 through f$22, then obj as Composer? and obj2 as Int?. Null
        // passes through both casts, while a wrong non-null type throws ClassCastException before
        // the target runs.
        return SearchBarDefaults.`$r8$lambda$IUQPGcnJye2j3z69YIwALI_qQ2s`(
            this.`f$0`,
            this.`f$1`,
            this.`f$2`,
            this.`f$3`,
            this.`f$4`,
            this.`f$5`,
            this.`f$6`,
            this.`f$7`,
            this.`f$8`,
            this.`f$9`,
            this.`f$10`,
            this.`f$11`,
            this.`f$12`,
            this.`f$13`,
            this.`f$14`,
            this.`f$15`,
            this.`f$16`,
            this.`f$17`,
            this.`f$18`,
            this.`f$19`,
            this.`f$20`,
            this.`f$21`,
            this.`f$22`,
            obj as Composer?,
            obj2 as Int?
        )
    }
}
