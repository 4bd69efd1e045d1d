package com.obsano.loopsbycdub.adapters

import com.obsano.loopsbycdub.model.LoopFilterCategoryState

/**
 * Interface for interacting with this custom click listener
 */
interface FilterCategoryItemClickListener {
    /**
     * Called when a category item is clicked
     *
     * @param category Loop Category that was clicked
     * @param checked isActive
     */
    fun onCategoryItemClicked(category: LoopFilterCategoryState, checked: Boolean)
}
