/*
 * Wraps two lambdas for a playlist loop row: one for an open click and one for delete, both
 * receiving the loop's string ID.
 */
package com.obsano.loopsbycdub.adapters

import android.view.View

class PlayListLoopClickListener(
    val clickListener: (view: View, id: String) -> Unit,
    val deleteListener: (view: View, id: String) -> Unit
) {
    fun onClick(view: View, listLoopId: String) {
        clickListener.invoke(view, listLoopId)
    }

    fun onDelete(view: View, listLoopId: String) {
        deleteListener.invoke(view, listLoopId)
    }
}
