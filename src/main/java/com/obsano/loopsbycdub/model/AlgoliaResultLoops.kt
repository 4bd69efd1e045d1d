/*
 * Holds one page of loops with its paging counts.
 */
package com.obsano.loopsbycdub.model

data class AlgoliaResultLoops(
    val loops: ArrayList<LoopModel>,
    val numResultsTotal: Int? = 0,
    val page: Int?,
    val numPages: Int?
) {
    var numResults = loops.size
    /**
     * Treats page as zero-based: page 2 with numPages 3 gives 3 >= 3, so final; a null page or
     * numPages counts as 0.
     */
    var isFinalPage = (page ?: 0) + 1 >= (numPages ?: 0)
}
