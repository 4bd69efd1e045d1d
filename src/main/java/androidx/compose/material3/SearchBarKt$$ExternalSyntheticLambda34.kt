/*
 * Captures nine values and acts as a three-argument function. It forwards them, along with a
 * PredictiveBackState, a Composer and an Int taken from the call, to
 * SearchBarKt.`$r8$lambda$ou_5CM6Jj1jxY8lVLxLxJ1gT2hU`, and returns that method's result.
 */
package androidx.compose.material3

import androidx.compose.material3.internal.PredictiveBackState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

class `SearchBarKt$$ExternalSyntheticLambda34`(
    val `f$0`: SearchBarState,
    val `f$1`: Modifier,
    val `f$2`: Shape,
    val `f$3`: SearchBarColors,
    val `f$4`: Float,
    val `f$5`: Float,
    val `f$6`: Function2<*, *, *>,
    val `f$7`: Function3<*, *, *, *>,
    val `f$8`: Function2<*, *, *>
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(obj: Any?, obj2: Any?, obj3: Any?): Any? {
        // The call arguments follow the nine fields in order: obj becomes the PredictiveBackState,
        // obj2 the Composer and obj3 the Int. Each cast accepts null and throws ClassCastException
        // on a wrong non-null type.
        return SearchBarKt.`$r8$lambda$ou_5CM6Jj1jxY8lVLxLxJ1gT2hU`(
            this.`f$0`,
            this.`f$1`,
            this.`f$2`,
            this.`f$3`,
            this.`f$4`,
            this.`f$5`,
            this.`f$6`,
            this.`f$7`,
            this.`f$8`,
            obj as PredictiveBackState?,
            obj2 as Composer?,
            obj3 as Int?
        )
    }
}
