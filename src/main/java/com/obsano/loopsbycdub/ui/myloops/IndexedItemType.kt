package com.obsano.loopsbycdub.ui.myloops

// Content type for a lazy list index; all items share the null type.
class IndexedItemType(
    private val items: List<Any>,
) : Function1<Int, Any?> {
    /**
     * The item is read so that an out-of-range index throws as in IndexedItemKey; the result is
     * always null.
     */
    override fun invoke(index: Int): Any? {
        @Suppress("unused") val item = items[index]
        return null
    }
}
