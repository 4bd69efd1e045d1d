/*
 * Holds twenty values and forwards them, plus a Composer and an Int from each call, to
 * SearchBarKt.`$r8$lambda$EOcdT5rvgvam4cv71OSaCbjU4rE`, returning its result. The fields match
 * those of SearchBarKt$$ExternalSyntheticLambda17 except for the WindowInsets at f$14, which
 * shifts every later field by one position.
 */
package androidx.compose.material3

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

/**
 * Same-typed groups make the order fragile. f$1, f$2 and f$4 are Function1; f$7 to f$9 are
 * Function2; f$12 and f$13 are Float; and f$17 to f$19 are Int. A swap within a group still
 * compiles.
 */
class `SearchBarKt$$ExternalSyntheticLambda15`(
    val `f$0`: String?,
    val `f$1`: Function1<*, *>,
    val `f$2`: Function1<*, *>,
    val `f$3`: Boolean,
    val `f$4`: Function1<*, *>,
    val `f$5`: Modifier,
    val `f$6`: Boolean,
    val `f$7`: Function2<*, *, *>,
    val `f$8`: Function2<*, *, *>,
    val `f$9`: Function2<*, *, *>,
    val `f$10`: Shape,
    val `f$11`: SearchBarColors,
    val `f$12`: Float,
    val `f$13`: Float,
    val `f$14`: WindowInsets,
    val `f$15`: MutableInteractionSource,
    val `f$16`: Function3<*, *, *, *>,
    val `f$17`: Int,
    val `f$18`: Int,
    val `f$19`: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        // Fields go first in declaration order, then obj cast to Composer? and obj2 cast to Int?.
        // A null argument passes through as null.
        return SearchBarKt.`$r8$lambda$EOcdT5rvgvam4cv71OSaCbjU4rE`(
            this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, this.`f$4`, this.`f$5`, this.`f$6`,
            this.`f$7`, this.`f$8`, this.`f$9`, this.`f$10`, this.`f$11`, this.`f$12`, this.`f$13`, this.`f$14`,
            this.`f$15`, this.`f$16`, this.`f$17`, this.`f$18`, this.`f$19`, obj as Composer?, obj2 as Int?
        )
    }
}
