/*
 * Holds two lambdas, and the row layout calls onClick or onAdd, each passing the clicked view and
 * its LoopModel.
 */
package com.obsano.loopsbycdub.adapters

import android.view.View
import com.obsano.loopsbycdub.model.LoopModel

class PlayClickListener(
    val clickListener: (view: View, loop: LoopModel) -> Unit,
    val addListener: (view: View, loop: LoopModel) -> Unit
) {
    fun onClick(view: View, loop: LoopModel) {
        clickListener.invoke(view, loop)
    }

    fun onAdd(view: View, loop: LoopModel) {
        addListener.invoke(view, loop)
    }
}
