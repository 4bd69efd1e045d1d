/*
 * Captures one loop so each no-argument call passes it to the callback.
 */
package com.obsano.loopsbycdub.ui.myloops

import com.obsano.loopsbycdub.model.LoopModel

class PlayLoopAction(
    private val onPlayClicked: (LoopModel) -> Unit,
    private val loop: LoopModel
): () -> Unit
{
    override fun invoke() {
        onPlayClicked(loop)
    }
}
