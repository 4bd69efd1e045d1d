/*
 * Holds ten values and forwards them, together with a Composer and an Int from each call, to
 * SearchBarKt.`$r8$lambda$qa5uGLILtWHwNnG__mjSSxxFOuQ`. Its first five fields have the same types
 * in the same order as those in SearchBarKt$$ExternalSyntheticLambda40.
 */
package androidx.compose.material3

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

/**
 * The Animatable and state fields are shared references. f$6 to f$8 are all Function2 and must
 * stay in order.
 */
class `SearchBarKt$$ExternalSyntheticLambda7`(
    val `f$0`: Animatable<*, *>,
    val `f$1`: MutableFloatState,
    val `f$2`: MutableState<*>,
    val `f$3`: MutableState<*>,
    val `f$4`: Modifier,
    val `f$5`: WindowInsets,
    val `f$6`: Function2<*, *, *>,
    val `f$7`: Function2<*, *, *>,
    val `f$8`: Function2<*, *, *>,
    val `f$9`: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        // A single Int field, f$9, precedes the call's own obj and obj2. The casts accept null and
        // throw ClassCastException on a wrong non-null type.
        return SearchBarKt.`$r8$lambda$qa5uGLILtWHwNnG__mjSSxxFOuQ`(
            this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, this.`f$4`, this.`f$5`,
            this.`f$6`, this.`f$7`, this.`f$8`, this.`f$9`, obj as Composer?, obj2 as Int?
        )
    }
}
