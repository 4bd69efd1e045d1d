/*
 * Bundles everything browseScreenFull needs and forwards it when invoked with a Composer and an
 * Int. That includes browse state, paged loops, book and loop lists, search query, connection
 * state, theme mode, the open-menu pair, and search, subscription, account, billing and toast
 * callbacks. Every field is fixed at construction, so each invocation passes the same values and
 * only the Composer and the `$changed` argument vary. Three Int values travel with the callbacks:
 * `$$changed`, `$$changed1` and `$$default`.
 */
package com.obsano.loopsbycdub.ui.browse

import androidx.compose.runtime.Composer
import androidx.paging.compose.LazyPagingItems
import com.obsano.loopsbycdub.UserState
import com.obsano.loopsbycdub.ui.theme.ThemeMode
import com.obsano.loopsbycdub.utilities.connectivity.ConnectionState

/**
 * `$loops` is a LazyPagingItems handle that is passed through as is. `$loopsList` carries a
 * separate nullable list of loops alongside it.
 */
internal class BrowseScreenLambda52(
    private val `$books`: BrowseState,
    private val `$loops`: LazyPagingItems<Loop?>,
    private val `$loopsMap`: List<Book?>?,
    private val `$trendingLoops`: List<Loop?>?,
    private val `$userState`: UserState,
    private val `$query`: String,
    private val `$connectionState`: ConnectionState,
    private val `$themeMode`: ThemeMode,
    private val `$loopsList`: List<Loop?>?,
    private val `$trendingLoops4Lines`: List<Loop?>?,
    private val `$loops4LinesMap`: List<Loop4Lines?>?,
    private val `$currentOpenMenuCardId`: Pair<String?, MenuAnchorType?>,
    private val `$onBrowseSearchChange`: Function1<String, Unit>,
    private val `$onSubscribe`: Function1<String, Unit>,
    private val `$onIncrementLoopCount`: Function1<Id<Loop>, Unit>,
    private val `$onBookClick`: Function1<Id<Book?>, Unit>,
    private val `$onLoopCardClick`: Function1<Loop, Unit>,
    private val `$onShowSignInToastCallback`: Function0<Unit>,
    private val `$onBillingCheckoutCallback`: Function0<Unit>,
    private val `$onLinkAccountCallback`: Function1<LinkGoogleAccountDestination, Unit>,
    private val `$onDeleteAccount`: Function0<Unit>,
    private val `$onRestorePurchaseCallback`: Function0<Unit>,
    private val `$onPasswordChangeCallback`: Function0<Unit>,
    private val `$onSignOutCallback`: Function0<Unit>,
    private val `$onAddToCollection`: Function0<Unit>,
    private val `$onShowShareToast`: Function0<Unit>,
    private val `$$changed`: Int,
    private val `$$changed1`: Int,
    private val `$$default`: Int
) : Function2<Composer?, Int, Unit> {
    // This class never reads or alters `$$changed`, `$$changed1` or `$$default`. Its only effect
    // is the call to browseScreenFull with the given Composer.
    override fun invoke(`$composer`: Composer?, `$changed`: Int) {
        // The twenty-six captured values come first in browseScreenFull's order, then the three
        // Int flags, then the Composer and the per-call `$changed`. Many neighbours share a type:
        // eight Function0 callbacks, three List<Loop?>? values and two Function1<String, Unit>
        // callbacks. A reordering here would still compile but would wire the wrong value.
        browseScreenFull(
            `$books`,
            `$loops`,
            `$loopsMap`,
            `$trendingLoops`,
            `$userState`,
            `$query`,
            `$connectionState`,
            `$themeMode`,
            `$loopsList`,
            `$trendingLoops4Lines`,
            `$loops4LinesMap`,
            `$currentOpenMenuCardId`,
            `$onBrowseSearchChange`,
            `$onSubscribe`,
            `$onIncrementLoopCount`,
            `$onBookClick`,
            `$onLoopCardClick`,
            `$onShowSignInToastCallback`,
            `$onBillingCheckoutCallback`,
            `$onLinkAccountCallback`,
            `$onDeleteAccount`,
            `$onRestorePurchaseCallback`,
            `$onPasswordChangeCallback`,
            `$onSignOutCallback`,
            `$onAddToCollection`,
            `$onShowShareToast`,
            `$$changed`,
            `$$changed1`,
            `$$default`,
            `$composer`,
            `$changed`
        )
    }
}
