/*
 * Binds fifteen values, among them an Animatable and three mutable state holders, and forwards
 * them on each two-argument call to SearchBarKt.`$r8$lambda$_1XmTN2lhR5ZR62rSnJBeYcN6Kc` along
 * with a Composer and an Int. The state objects are passed by reference, so the target works on
 * the same instances as every other holder.
 */
package androidx.compose.material3

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

/**
 * f$2 and f$3 are both MutableState<*>, so only their position tells them apart. The same holds
 * for f$8 and f$9 (Float) and for f$12 to f$14 (Int).
 */
class `SearchBarKt$$ExternalSyntheticLambda40`(
    val `f$0`: Animatable<*, *>,
    val `f$1`: MutableFloatState,
    val `f$2`: MutableState<*>,
    val `f$3`: MutableState<*>,
    val `f$4`: Modifier,
    val `f$5`: Function2<*, *, *>,
    val `f$6`: Shape,
    val `f$7`: SearchBarColors,
    val `f$8`: Float,
    val `f$9`: Float,
    val `f$10`: WindowInsets,
    val `f$11`: Function3<*, *, *, *>,
    val `f$12`: Int,
    val `f$13`: Int,
    val `f$14`: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        // Fields are passed in declaration order, then obj cast to Composer? and obj2 cast to
        // Int?. A wrongly typed non-null argument throws ClassCastException.
        return SearchBarKt.`$r8$lambda$_1XmTN2lhR5ZR62rSnJBeYcN6Kc`(
            this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, this.`f$4`, this.`f$5`, this.`f$6`,
            this.`f$7`, this.`f$8`, this.`f$9`, this.`f$10`, this.`f$11`, this.`f$12`, this.`f$13`, this.`f$14`,
            obj as Composer?, obj2 as Int?
        )
    }
}
