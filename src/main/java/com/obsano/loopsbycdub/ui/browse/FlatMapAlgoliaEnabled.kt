/*
 * Forwards paged browse items to the collector: when enabled, the paginator's pages with each item
 * converted to browse state; otherwise a single empty page.
 */
package com.obsano.loopsbycdub.ui.browse

import androidx.paging.PagingData
import androidx.paging.map

import com.algolia.instantsearch.android.paging3.flow
import com.obsano.loopsbycdub.model.AlgoliaLoop

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map

suspend fun flatMapAlgoliaEnabled(collector: FlowCollector<PagingData<BrowseLoopState>>, enabled: Boolean, model: BrowseViewModel) {
    val flow = if (enabled) {
        model.paginator.flow.map { it.map(AlgoliaLoop::toBrowseLoopState) }
    } else {
        // A state flow never completes, so emitAll keeps suspending on this empty page until the
        // collector is cancelled.
        MutableStateFlow<PagingData<BrowseLoopState>>(
            value = PagingData.empty()
        )
    }

    collector.emitAll(flow)
}
