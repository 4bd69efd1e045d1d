/*
 * Position-based callbacks for dismissing an item or moving it; onItemMove returns a Boolean.
 */
package com.obsano.loopsbycdub.helper

interface ItemTouchHelperAdapter {

    fun onItemDismiss(position: Int)

    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean

}
