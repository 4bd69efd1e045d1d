/*
 * Wraps two lambdas for the row layout to call: a left click passes the loop ID string, and a
 * right click passes the whole AlgoliaLoop.
 */
package com.obsano.loopsbycdub.adapters

import android.view.View
import com.obsano.loopsbycdub.model.AlgoliaLoop

class BrowseItemClickListener(
    val leftClickListener: (view: View, id: String) -> Unit,
    val rightClickListener: (view: View, loop: AlgoliaLoop) -> Unit
) {
    fun onLeftClick(view: View, loopId: String) {
        leftClickListener.invoke(view, loopId)
    }

    fun onRightClick(view: View, loop: AlgoliaLoop) {
        rightClickListener.invoke(view, loop)
    }
}
