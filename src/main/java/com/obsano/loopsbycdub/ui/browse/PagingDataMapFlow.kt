/*
 * Wraps a paging flow of Firebase loop records, so each collector receives PagingData whose items
 * are converted to BrowseLoopState.
 */
package com.obsano.loopsbycdub.ui.browse

import androidx.paging.PagingData
import com.obsano.loopsbycdub.model.FirebaseLoopModel
import kotlinx.coroutines.flow.Flow

class PagingDataMapFlow(
    private val upstream: Flow<PagingData<FirebaseLoopModel>>
) : Flow<PagingData<BrowseLoopState>> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<PagingData<BrowseLoopState>>) {
        upstream.collect(PagingDataMapCollector(collector))
    }
}
