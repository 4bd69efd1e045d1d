/*
 * Captures fifteen values and, on each two-argument call, passes them with a Composer and an Int
 * to SearchBarKt.`$r8$lambda$eV1j_jQlpI_sN1JIgfPiJUDN9jA`, returning its result unchanged. Nothing
 * is stored beyond the constructor arguments.
 */
package androidx.compose.material3

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

/**
 * f$1 and f$3 are both Function2, f$7 and f$8 are both Float, and f$12 to f$14 are all Int. Within
 * each group a swap compiles but misroutes values.
 */
class `SearchBarKt$$ExternalSyntheticLambda5`(
    val `f$0`: SearchBarState,
    val `f$1`: Function2<*, *, *>,
    val `f$2`: Modifier,
    val `f$3`: Function2<*, *, *>,
    val `f$4`: Function3<*, *, *, *>,
    val `f$5`: Shape,
    val `f$6`: AppBarWithSearchColors,
    val `f$7`: Float,
    val `f$8`: Float,
    val `f$9`: PaddingValues,
    val `f$10`: WindowInsets,
    val `f$11`: SearchBarScrollBehavior,
    val `f$12`: Int,
    val `f$13`: Int,
    val `f$14`: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        // A null obj or obj2 is passed on as null. A non-null value of the wrong type throws
        // ClassCastException.
        return SearchBarKt.`$r8$lambda$eV1j_jQlpI_sN1JIgfPiJUDN9jA`(
            this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, this.`f$4`, this.`f$5`, this.`f$6`,
            this.`f$7`, this.`f$8`, this.`f$9`, this.`f$10`, this.`f$11`, this.`f$12`, this.`f$13`, this.`f$14`,
            obj as Composer?, obj2 as Int?
        )
    }
}
