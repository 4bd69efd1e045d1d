/*
 * For any category other than Discover, the collector gets nothing. Otherwise it emits at most one
 * pair: an artist name and that artist's loops that are not in the date snapshot. Repository reads
 * run on Dispatchers.IO.
 */
package com.obsano.loopsbycdub.ui.browse

import com.obsano.loopsbycdub.model.LoopModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.withContext

internal suspend fun BrowseViewModel.otherLoopFlowTransform(collector: kotlinx.coroutines.flow.FlowCollector<Pair<String, List<BrowseLoopState>>>, state: BrowseState, discoverRepository: DiscoverRepository) {
    collector.emitAll(
        if (state.browseCategory != BrowseCategory.Discover) {
            emptyFlow()
        } else {
            val artists = repository.getMoreByArtists()
            val downloadedLoops = withContext(Dispatchers.IO) {
                repository.getLoopsByDateSnapshot()
            }
            val info = mutableListOf<LoopModel>()
            var artist = ""
            // Take the loops of the first artist that still has loops which are not downloaded yet
            artists?.forEach { (name, _) ->
                if (info.isNotEmpty()) return@forEach
                // Artists are tried in order. Once info holds loops, the remaining iterations
                // return early, so artist keeps the name whose loops were kept.
                artist = name
                val artistLoops = withContext(Dispatchers.IO) {
                    discoverRepository.getLoopsByArtistAwait(name)
                }
                // Subtraction removes loops equal to snapshot entries. If nothing remains, the
                // next artist is tried.
                info.addAll(artistLoops - downloadedLoops)
            }
            if (info.isEmpty()) {
                emptyFlow()
            } else {
                flowOf(artist to info.toBrowseLoopState())
            }
        }
    )
}
