/*
 * Stores thirteen browse inputs and two Int flags, and forwards them unchanged to browseScreenBody
 * whenever it is invoked with a Composer and an Int. Nothing is computed here. The argument order
 * in the call must stay aligned with browseScreenBody's parameters, because several share a type
 * and a swap would still compile.
 */
package com.obsano.loopsbycdub.ui.browse

import androidx.compose.runtime.Composer
import com.obsano.loopsbycdub.UserState

/**
 * `$loops4LinesMap` is typed List<Loop?>? here, not List<Loop4Lines?>? as in some other browse
 * wrappers. It is passed straight through, so its type must match what browseScreenBody declares.
 */
internal class BrowseScreenLambda25(
    private val `$books`: BrowseState,
    private val `$loopsMap`: List<Book?>?,
    private val `$loops4LinesMap`: List<Loop?>?,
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
        // The two Int flags fixed at construction, `$$changed` and `$$changed1`, are passed before
        // the Composer and the per-call `$changed`.
        browseScreenBody(
            `$books`,
            `$loopsMap`,
            `$loops4LinesMap`,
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
