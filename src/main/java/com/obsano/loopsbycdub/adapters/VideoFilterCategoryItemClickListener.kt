/*
 * Callback for a filter category row, given the category's state and a checked flag.
 */
package com.obsano.loopsbycdub.adapters

import com.obsano.loopsbycdub.model.VideoFilterCategoryState

interface VideoFilterCategoryItemClickListener {
    fun onCategoryItemClicked(state: VideoFilterCategoryState, checked: Boolean)
}
