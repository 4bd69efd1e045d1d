/*
 * Wraps a call to browseScreenContent as a function of a Composer and an Int. The browse state,
 * open-menu pair, loop lists, user state and click callbacks fixed at construction are replayed on
 * each invocation.
 */
package com.obsano.loopsbycdub.ui.browse

import androidx.compose.runtime.Composer
import com.obsano.loopsbycdub.UserState

internal class BrowseScreenLambda12(
    private val `$books`: BrowseState,
    private val `$currentOpenMenuCardId`: Pair<String?, MenuAnchorType?>,
    private val `$loops4LinesMap`: List<Loop4Lines?>?,
    private val `$trendingLoops`: List<Loop?>?,
    private val `$userState`: UserState,
    private val `$onLoopCardClick`: Function1<Loop, Unit>,
    private val `$onLoopCardClick4Lines`: Function1<Loop, Unit>,
    private val `$$changed`: Int
) : Function2<Composer?, Int, Unit> {
    /**
     * The captured `$$changed` and the `$changed` argument are different values: the first is
     * fixed when this object is built, the second arrives with each call, and both are forwarded
     * with the Composer.
     */
    override fun invoke(`$composer`: Composer?, `$changed`: Int) {
        browseScreenContent(
            `$books`,
            `$currentOpenMenuCardId`,
            `$loops4LinesMap`,
            `$trendingLoops`,
            `$userState`,
            `$onLoopCardClick`,
            `$onLoopCardClick4Lines`,
            `$$changed`,
            `$composer`,
            `$changed`
        )
    }
}
