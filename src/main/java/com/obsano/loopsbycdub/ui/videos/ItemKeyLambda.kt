/*
 * Turns a key function of index and item into an index-only lookup.
 */
package com.obsano.loopsbycdub.ui.videos

class ItemKeyLambda<T>(
    private val key: (Int, T) -> Any,
    private val items: List<T>
): (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
