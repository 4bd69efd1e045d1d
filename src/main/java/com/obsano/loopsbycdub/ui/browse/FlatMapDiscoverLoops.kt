/*
 * For the Discover category, fetches the newest loops once, drops free loops, and emits them as a
 * single browse list; other categories emit nothing.
 */
package com.obsano.loopsbycdub.ui.browse

import com.obsano.loopsbycdub.model.idsFreeLoops

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf

suspend fun flatMapDiscoverLoops(collector: FlowCollector<List<BrowseLoopState>>, state: BrowseState, discoverRepository: DiscoverRepository) {
    val flow = if (state.browseCategory == BrowseCategory.Discover) {
        // The fetch suspends on the IO dispatcher before any flow exists, so a failure propagates
        // out of this call.
        val loops = withContext(Dispatchers.IO) { discoverRepository.getNewestLoopsAwait() }
            .filterNot { it.id in idsFreeLoops }
        flowOf(loops.toBrowseLoopState())
    } else {
        emptyFlow()
    }

    collector.emitAll(flow)
}
