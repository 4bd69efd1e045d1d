package com.obsano.loopsbycdub.ui.browse

import androidx.paging.PagingData
import androidx.paging.map
import com.obsano.loopsbycdub.model.FirebaseLoopModel

class PagingDataMapCollector(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<PagingData<BrowseLoopState>>
) : kotlinx.coroutines.flow.FlowCollector<PagingData<FirebaseLoopModel>> {
    /**
     * toBrowseLoopState converts each item as its page loads; the paging structure reaches downstream
     * unchanged.
     */
    override suspend fun emit(value: PagingData<FirebaseLoopModel>) {
        val pagedData = value.map { it.toBrowseLoopState() }
        downstream.emit(pagedData)
    }
}
