/*
 * Bundles twenty-two fixed values into an object that can be called as a two-argument function,
 * and each call runs SearchBarDefaults.`$r8$lambda$IMM3vYTUrcEqSkD9Imqm3W9wkxo` with them. The
 * constructor stores the values once. invoke then appends its own two arguments, cast to Composer?
 * and Int?, and returns whatever that method returns. The object keeps no other state, so repeated
 * calls differ only in the two arguments they receive.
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
 * The fields are read-only, so every call passes the same captured objects. Several fields share a
 * type: f$8 to f$12 are all Function2, f$5 and f$6 are both Boolean, and f$19 to f$21 are all Int.
 * Swapping any two of them would still compile but would hand values to the wrong parameters.
 */
class `SearchBarDefaults$$ExternalSyntheticLambda10`(
    val `f$0`: SearchBarDefaults,
    val `f$1`: TextFieldState?,
    val `f$2`: SearchBarState,
    val `f$3`: Function1<*, *>,
    val `f$4`: Modifier,
    val `f$5`: Boolean,
    val `f$6`: Boolean,
    val `f$7`: TextStyle,
    val `f$8`: Function2<*, *, *>,
    val `f$9`: Function2<*, *, *>,
    val `f$10`: Function2<*, *, *>,
    val `f$11`: Function2<*, *, *>,
    val `f$12`: Function2<*, *, *>,
    val `f$13`: InputTransformation,
    val `f$14`: OutputTransformation,
    val `f$15`: ScrollState,
    val `f$16`: Shape,
    val `f$17`: TextFieldColors,
    val `f$18`: MutableInteractionSource,
    val `f$19`: Int,
    val `f$20`: Int,
    val `f$21`: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        // Arguments go by position: f$0 through f$21 in field order, then obj and obj2. A null obj
        // or obj2 is passed on as null. A non-null value of another type makes the cast throw
        // ClassCastException before the method runs.
        return SearchBarDefaults.`$r8$lambda$IMM3vYTUrcEqSkD9Imqm3W9wkxo`(
            this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, this.`f$4`, this.`f$5`, this.`f$6`, this.`f$7`,
            this.`f$8`, this.`f$9`, this.`f$10`, this.`f$11`, this.`f$12`, this.`f$13`, this.`f$14`, this.`f$15`,
            this.`f$16`, this.`f$17`, this.`f$18`, this.`f$19`, this.`f$20`, this.`f$21`, obj as Composer?, obj2 as Int?
        )
    }
}
