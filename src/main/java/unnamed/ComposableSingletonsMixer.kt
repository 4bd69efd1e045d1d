/*
 * Builds four composable lambdas once, when the object is first loaded, so every caller shares the
 * same instance of each.
 */
package unnamed

import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambdas for the mixer screen, each created once under a fixed key.
@OptIn(ComposeCompilerApi::class)
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$MixerKt` {

	/**
	 * The false argument marks the lambda as untracked, and the cast exposes it as a plain
	 * function of a Composer and an Int.
	 */
	internal val lambda_1: Function2<Composer, Int, Unit> =
		composableLambdaInstance(-290275701, false, `ComposableSingletons$MixerKt$1`.INSTANCE) as Function2<Composer, Int, Unit>

	internal val lambda_2: Function2<Composer, Int, Unit> =
		composableLambdaInstance(1670755974, false, `ComposableSingletons$MixerKt$2`.INSTANCE) as Function2<Composer, Int, Unit>

	internal val lambda_3: Function2<Composer, Int, Unit> =
		composableLambdaInstance(-1943571760, false, `ComposableSingletons$MixerKt$3`.INSTANCE) as Function2<Composer, Int, Unit>

	/**
	 * All four fields are read-only, so each keeps the same instance for the object's lifetime.
	 */
	internal val lambda_4: Function2<Composer, Int, Unit> =
		composableLambdaInstance(937264245, false, `ComposableSingletons$MixerKt$4`.INSTANCE) as Function2<Composer, Int, Unit>

}
