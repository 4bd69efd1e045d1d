/*
 * Captures eight values and, on a two-argument call, passes them to
 * SearchBarKt.`$r8$lambda$pZeiTA0btLsAGWQ43g_hl5GoiFw`, followed by a Composer and an Int,
 * returning that method's result.
 */
package androidx.compose.material3

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

class `SearchBarKt$$ExternalSyntheticLambda1`(
    val `f$0`: SearchBarState,
    val `f$1`: Modifier,
    val `f$2`: Shape,
    val `f$3`: SearchBarColors,
    val `f$4`: Float,
    val `f$5`: Float,
    val `f$6`: Function3<*, *, *, *>,
    val `f$7`: Function2<*, *, *>
) : Function2<Any?, Any?, Any?> {
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        // f$4 and f$5 are both Float, so their order must match the target's parameters. A
        // non-null obj or obj2 of the wrong type throws ClassCastException.
        return SearchBarKt.`$r8$lambda$pZeiTA0btLsAGWQ43g_hl5GoiFw`(
            this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, this.`f$4`, this.`f$5`, this.`f$6`, this.`f$7`,
            obj as Composer?, obj2 as Int?
        )
    }
}
