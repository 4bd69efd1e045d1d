package com.obsano.loopsbycdub.ui.browse

import androidx.paging.PagingData

import com.algolia.instantsearch.android.paging3.flow

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll

suspend fun flatMapAlgoliaEnabled(collector: FlowCollector<Any?>, enabled: Boolean, model: BrowseViewModel) {
    val flow = if (enabled) {
        model.paginator.flow.mapAlgoliaBrowse()
    } else {
        // When disabled, a state flow holding empty data is emitted; it never completes, so
        // emitAll keeps suspending.
        MutableStateFlow<PagingData<BrowseLoopState>>(
            value = PagingData.empty()
        )
    }

    collector.emitAll(flow)
}
