/*
 * Holds a fixed loop and passes it to the callback whenever the action is invoked.
 */
package com.obsano.loopsbycdub.ui.myloops

import com.obsano.loopsbycdub.model.LoopModel

class PlayLoopListAction(
    private val onPlayListClicked: (LoopModel) -> Unit,
    private val loop: LoopModel
): () -> Unit
{
    override fun invoke() {
        onPlayListClicked(loop)
    }
}
