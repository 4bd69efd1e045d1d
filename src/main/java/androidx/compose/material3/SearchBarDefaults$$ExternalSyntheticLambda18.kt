/*
 * Holds eight values and, when called with three arguments, forwards them all to
 * SearchBarDefaults.`$r8$lambda$9KW2sVyofYU3F912HRZz9i9heGM` and returns its result unchanged.
 */
package androidx.compose.material3

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer

class `SearchBarDefaults$$ExternalSyntheticLambda18`(
    val `f$0`: String?,
    val `f$1`: Boolean,
    val `f$2`: MutableInteractionSource,
    val `f$3`: Function2<*, *, *>,
    val `f$4`: Function2<*, *, *>,
    val `f$5`: Function2<*, *, *>,
    val `f$6`: TextFieldColors,
    val `f$7`: Boolean
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(obj: Any?, obj2: Any?, obj3: Any?): Any? {
        // The stored fields come first, in order. They are followed by obj cast to a Function2,
        // obj2 cast to a Composer and obj3 cast to an Int. Each cast lets null through, and a
        // non-null argument of the wrong type throws ClassCastException at this point.
        return SearchBarDefaults.`$r8$lambda$9KW2sVyofYU3F912HRZz9i9heGM`(
            this.`f$0`,
            this.`f$1`,
            this.`f$2`,
            this.`f$3`,
            this.`f$4`,
            this.`f$5`,
            this.`f$6`,
            this.`f$7`,
            obj as Function2<*, *, *>?,
            obj2 as Composer?,
            obj3 as Int?
        )
    }
}
