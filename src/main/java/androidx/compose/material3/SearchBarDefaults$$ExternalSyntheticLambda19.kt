/*
 * Captures sixteen values so that a two-argument call can run
 * SearchBarDefaults.`$r8$lambda$10IXL8HiiCKLT4hBxxu9dIIXpNQ` with them. Each invoke adds a
 * Composer and an Int taken from its arguments and returns the method's result. The captured
 * values never change after construction.
 */
package androidx.compose.material3

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * Order matters more than names here. f$2, f$3 and f$5 are all Function1. f$8 to f$10 are all
 * Function2. f$13 to f$15 are all Int. A reordering among same-typed fields compiles silently but
 * passes each value to a different parameter.
 */
class `SearchBarDefaults$$ExternalSyntheticLambda19`(
    val `f$0`: SearchBarDefaults,
    val `f$1`: String?,
    val `f$2`: Function1<*, *>,
    val `f$3`: Function1<*, *>,
    val `f$4`: Boolean,
    val `f$5`: Function1<*, *>,
    val `f$6`: Modifier,
    val `f$7`: Boolean,
    val `f$8`: Function2<*, *, *>,
    val `f$9`: Function2<*, *, *>,
    val `f$10`: Function2<*, *, *>,
    val `f$11`: TextFieldColors,
    val `f$12`: MutableInteractionSource,
    val `f$13`: Int,
    val `f$14`: Int,
    val `f$15`: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        // The sixteen fields are passed in declaration order, ahead of obj and obj2. A null call
        // argument stays null. A non-null obj that is not a Composer, or an obj2 that is not an
        // Int, fails its cast with ClassCastException.
        return SearchBarDefaults.`$r8$lambda$10IXL8HiiCKLT4hBxxu9dIIXpNQ`(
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
            obj as Composer?,
            obj2 as Int?
        )
    }
}
