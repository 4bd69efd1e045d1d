/*
 * Forwards each loop passed to this function object straight to the stored callback.
 */
package com.obsano.loopsbycdub.ui.myloops

import com.obsano.loopsbycdub.model.LoopModel

class RenameLoopAction(
    private val onRenameClicked: (LoopModel) -> Unit
):(LoopModel) -> Unit
{
    override fun invoke(it: LoopModel) {
        onRenameClicked(it)
    }
}
