/*
 * Replays browseSectionContent with values captured at construction: a browse state, a 4-lines
 * loop list, song and album lists, user state and two loop click callbacks. It adds the Composer
 * and Int supplied on each call.
 */
package com.obsano.loopsbycdub.ui.browse

import androidx.compose.runtime.Composer
import com.obsano.loopsbycdub.UserState

internal class BrowseScreenLambda49(
    private val `$loops`: BrowseState,
    private val `$loops4Lines`: List<Loop4Lines?>?,
    private val `$songsMap`: List<Song?>?,
    private val `$albumsMap`: List<Album?>?,
    private val `$userState`: UserState,
    private val `$onLoopCardClick`: Function1<Loop, Unit>,
    private val `$onLoopCardClick4Lines`: Function1<Loop, Unit>,
    private val `$$changed`: Int
) : Function2<Composer?, Int, Unit> {
    /**
     * Argument order, not field names, decides what browseSectionContent receives. The BrowseState
     * held as `$loops` goes first, and the captured `$$changed` comes before the Composer and the
     * per-call `$changed`.
     */
    override fun invoke(`$composer`: Composer?, `$changed`: Int) {
        browseSectionContent(
            `$loops`,
            `$loops4Lines`,
            `$songsMap`,
            `$albumsMap`,
            `$userState`,
            `$onLoopCardClick`,
            `$onLoopCardClick4Lines`,
            `$$changed`,
            `$composer`,
            `$changed`
        )
    }
}
