/*
 * Holds six browse values captured at construction. When run as a LazyColumn content block, it
 * passes them, followed by the receiving LazyListScope, to browseLazyContent, so every run sees
 * the same values.
 */
package com.obsano.loopsbycdub.ui.browse

import androidx.compose.foundation.lazy.LazyListScope
import com.obsano.loopsbycdub.UserState

internal class BrowseScreenLambda10(
    private val `$currentOpenMenuCardId`: Pair<String?, MenuAnchorType?>,
    private val `$loops4LinesMap`: List<Loop4Lines?>?,
    private val `$trendingLoops`: List<Loop?>?,
    private val `$userState`: UserState,
    private val `$onLoopCardClick`: Function1<Loop, Unit>,
    private val `$onLoopCardClick4Lines`: Function1<Loop, Unit>
) : Function1<LazyListScope, Unit> {
    /**
     * The scope argument goes last, after the six captured values, in the order browseLazyContent
     * takes them.
     */
    override fun invoke(`$this$LazyColumn`: LazyListScope) {
        browseLazyContent(
            `$currentOpenMenuCardId`,
            `$loops4LinesMap`,
            `$trendingLoops`,
            `$userState`,
            `$onLoopCardClick`,
            `$onLoopCardClick4Lines`,
            `$this$LazyColumn`
        )
    }
}
