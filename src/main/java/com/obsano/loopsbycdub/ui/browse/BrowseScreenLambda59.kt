/*
 * Forwards a browse state, loop lists, trending lists, user state, the open-menu pair and six
 * callbacks to browseSectionsBody each time it is invoked with a Composer and an Int. Its
 * constructor matches the browseScreenBody wrapper in count and order. Here, however, the second
 * field is a List<Loop?>? rather than a list of books, and the third holds Loop4Lines entries.
 */
package com.obsano.loopsbycdub.ui.browse

import androidx.compose.runtime.Composer
import com.obsano.loopsbycdub.UserState

/**
 * The three Function0 callbacks are adjacent and share a type. Only their position in the call
 * below decides which one browseSectionsBody treats as add-to-collection, share toast or sign-in
 * toast.
 */
internal class BrowseScreenLambda59(
    private val `$books`: BrowseState,
    private val `$loops`: List<Loop?>?,
    private val `$loops4Lines`: List<Loop4Lines?>?,
    private val `$userState`: UserState,
    private val `$trendingLoops`: List<Loop?>?,
    private val `$trendingLoops4Lines`: List<Loop?>?,
    private val `$currentOpenMenuCardId`: Pair<String?, MenuAnchorType?>,
    private val `$onBookClick`: Function1<Id<Book?>, Unit>,
    private val `$onLoopCardClick`: Function1<Loop, Unit>,
    private val `$onLoopCardClick4Lines`: Function1<Loop, Unit>,
    private val `$onAddToCollection`: Function0<Unit>,
    private val `$onShowShareToast`: Function0<Unit>,
    private val `$onShowSignInToastCallback`: Function0<Unit>,
    private val `$$changed`: Int,
    private val `$$changed1`: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(`$composer`: Composer?, `$changed`: Int) {
        // `$$changed` and `$$changed1` are fixed at construction and come before the Composer and
        // the per-call `$changed`, which is the only Int that can differ between invocations.
        browseSectionsBody(
            `$books`,
            `$loops`,
            `$loops4Lines`,
            `$userState`,
            `$trendingLoops`,
            `$trendingLoops4Lines`,
            `$currentOpenMenuCardId`,
            `$onBookClick`,
            `$onLoopCardClick`,
            `$onLoopCardClick4Lines`,
            `$onAddToCollection`,
            `$onShowShareToast`,
            `$onShowSignInToastCallback`,
            `$$changed`,
            `$$changed1`,
            `$composer`,
            `$changed`
        )
    }
}
