/*
 * Gives the collector the view model's browse pages only to signed-in or anonymous users.
 */
package com.obsano.loopsbycdub.ui.browse

import androidx.paging.PagingData

import com.obsano.loopsbycdub.SignInState

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

suspend fun flatMapSignIn(collector: FlowCollector<PagingData<BrowseLoopState>>, state: SignInState, model: BrowseViewModel) {
    // Any other sign-in state gets one empty page, and that flow then completes at once.
    val flow = if (state == SignInState.SignedIn || state == SignInState.Anonymous)
        model.fbBrowseFlow
    else
        flowOf(PagingData.empty())

    collector.emitAll(flow)
}
