/*
 * Builds a pager for the given tabs, six items per page, from the view model's source factory, and
 * forwards its pages.
 */
package com.obsano.loopsbycdub.ui.browse

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.obsano.loopsbycdub.model.FirebaseLoopModel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

suspend fun flatMapTabsPager(collector: FlowCollector<PagingData<FirebaseLoopModel>>, tabs: BrowseTabs, model: BrowseViewModel) {
    // Each call makes a new pager, so paging starts over from the first page.
    val flow = Pager(
        config = PagingConfig(pageSize = 6),
        pagingSourceFactory = model.fbBrowseFlowFactory(tabs)
    ).flow

    collector.emitAll(flow)
}
