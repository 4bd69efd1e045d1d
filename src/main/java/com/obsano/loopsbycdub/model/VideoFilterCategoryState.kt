/*
 * Pairs a filter category with whether it is switched on.
 */
package com.obsano.loopsbycdub.model

data class VideoFilterCategoryState(
    val category: VideoFilterCategory,
    val enabled: Boolean)
