/*
 * Pairs one loop category with whether it is switched on.
 */
package com.obsano.loopsbycdub.model

data class LoopFilterCategoryState(
        val category: LoopFilterCategory,
        val enabled: Boolean
)
