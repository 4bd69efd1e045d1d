/*
 * Chooses one of the view model's two browse flows by source and forwards its pages to the
 * collector.
 */
package com.obsano.loopsbycdub.ui.browse

import androidx.paging.PagingData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

suspend fun flatMapBrowseSource(collector: FlowCollector<PagingData<BrowseLoopState>>, source: BrowseViewModel.BrowseSource, model: BrowseViewModel) {
    val flow = when (source) {
        BrowseViewModel.BrowseSource.Firebase -> model.authFbBrowseFlow
        BrowseViewModel.BrowseSource.Algolia -> model.algoliaBrowseFlow
    }

    // Returns only once the chosen flow completes or the collector is cancelled.
    collector.emitAll(flow)
}
