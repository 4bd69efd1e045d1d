/*
 * Wraps a loop with its list item id, such as "73_2" built by toPlayListLoop.
 */
package com.obsano.loopsbycdub.model

data class PlayListLoop(
    val listLoopId: String,
    val loop: LoopModel
)
