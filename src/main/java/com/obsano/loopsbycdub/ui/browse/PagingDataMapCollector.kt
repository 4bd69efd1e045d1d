package com.obsano.loopsbycdub.ui.browse

import androidx.paging.PagingData
import androidx.paging.map

class PagingDataMapCollector<T : Any>(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<PagingData<BrowseLoopState>>
) : kotlinx.coroutines.flow.FlowCollector<PagingData<T>> {
    /**
     * fbBrowseMapper converts each item as its page loads; the paging structure reaches downstream
     * unchanged.
     */
    override suspend fun emit(value: PagingData<T>) {
        val pagedData = value.map(fbBrowseMapper())
        downstream.emit(pagedData)
    }
}
