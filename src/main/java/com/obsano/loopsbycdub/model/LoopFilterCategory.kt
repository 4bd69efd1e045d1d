/*
 * Lists loop categories; each value is the facet text sent for enabled categories.
 */
package com.obsano.loopsbycdub.model

enum class LoopFilterCategory(val value: String) {
    STRAIGHTFEEL("Straight Feel"),
    SWINGFEEL("Swing Feel"),
    PRAISEBREAK("Praise Break"),
    LOOPSWITHMUSIC("Loops w/ Music"),
    FOURONTHEFLOOR("4 On The Floor")
}
