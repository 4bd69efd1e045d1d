/*
 * List diffing for loop rows: two rows are the same item when objectID matches, and a matched row
 * is redrawn only when equals reports that its contents changed.
 */
package com.obsano.loopsbycdub.adapters

import androidx.recyclerview.widget.DiffUtil
import com.obsano.loopsbycdub.model.AlgoliaLoop

class BrowseDiffCallback : DiffUtil.ItemCallback<AlgoliaLoop>() {
    override fun areItemsTheSame(oldItem: AlgoliaLoop, newItem: AlgoliaLoop): Boolean =
        oldItem.objectID == newItem.objectID

    override fun areContentsTheSame(oldItem: AlgoliaLoop, newItem: AlgoliaLoop): Boolean =
        oldItem == newItem
}
