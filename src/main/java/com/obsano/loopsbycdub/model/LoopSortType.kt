/*
 * Pairs each sort option with the matching LoopModel field name.
 */
package com.obsano.loopsbycdub.model

enum class LoopSortType(val value: String) {
    DATE("publishDate"),
    TITLE("title"),
    ARTIST("artist")
}
