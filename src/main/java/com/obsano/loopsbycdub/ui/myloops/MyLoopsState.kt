/*
 * Screen state for My Loops: either Loading, or Loaded with the sort tab, search text, loop list,
 * the loops picked for delete or update, and the sort sheet flag.
 */
package com.obsano.loopsbycdub.ui.myloops

import com.obsano.loopsbycdub.model.LoopModel
import com.obsano.loopsbycdub.ui.browse.BrowseTabs

sealed interface MyLoopsState {
    object Loading : MyLoopsState

    /**
     * The defaults describe a fresh launch sorted by New.
     */
    data class Loaded(
        val browseTabs: BrowseTabs = BrowseTabs.NEW,
        val searchText: String? = null,
        val loopList: List<LoopModel> = emptyList(),
        val justLaunched: Boolean = true,
        val deleteLoop: LoopModel? = null,
        val updateLoop: LoopModel? = null,
        val showSortBottomSheet: Boolean = false,
    ) : MyLoopsState
}
