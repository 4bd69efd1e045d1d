/*
 * Captures the trending loop lists, the book list, user state and two click callbacks. When
 * applied to a LazyListScope, it passes them with that scope to browseLazyItems.
 */
package com.obsano.loopsbycdub.ui.browse

import androidx.compose.foundation.lazy.LazyListScope
import com.obsano.loopsbycdub.UserState

internal class BrowseScreenLambda48(
    private val `$trendingLoops`: List<Loop?>?,
    private val `$trendingLoops4Lines`: List<Loop?>?,
    private val `$loopsMap`: List<Book?>?,
    private val `$userState`: UserState,
    private val `$onBookClick`: Function1<Id<Book?>, Unit>,
    private val `$onLoopCardClick`: Function1<Loop, Unit>
) : Function1<LazyListScope, Unit> {
    override fun invoke(`$this$LazyColumn`: LazyListScope) {
        // Only onBookClick and onLoopCardClick reach browseLazyItems: no 4-lines click callback
        // and no open-menu pair are captured here.
        browseLazyItems(
            `$trendingLoops`,
            `$trendingLoops4Lines`,
            `$loopsMap`,
            `$userState`,
            `$onBookClick`,
            `$onLoopCardClick`,
            `$this$LazyColumn`
        )
    }
}
