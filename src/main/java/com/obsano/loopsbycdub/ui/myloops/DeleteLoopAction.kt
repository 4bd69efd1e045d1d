/*
 * Function object that hands every loop it is invoked with to the held callback.
 */
package com.obsano.loopsbycdub.ui.myloops

import com.obsano.loopsbycdub.model.LoopModel

class DeleteLoopAction(
    private val onDeleteClicked: (LoopModel) -> Unit
):(LoopModel) -> Unit
{
    override fun invoke(it: LoopModel) {
        onDeleteClicked(it)
    }
}
